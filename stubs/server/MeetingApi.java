/*
 * Stand-in for the phone-conference platform (a server that commands phone calls, which cannot be
 * had): its REST API at https://{serverAddress}/rest/..., as the meeting screens call it. It keeps
 * accounts' conferences and their participants in memory, so each reply reflects the earlier
 * calls; no phone is called: an attendee "answers" at once. Verbs: GET reads, POST creates and
 * invites, PUT modifies, signs in, mutes and holds, DELETE cancels, closes, hangs up and undoes.
 * Replies carry "resultcode" ("0" ok, else a code of the app's ErrorMessages table).
 */
package stubs.server;

import static stubs.server.ReplacementServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

final class MeetingApi {

	static final String NO_RIGHT = "11113";
	static final String BAD_PARAM = "11002";
	static final String PAST_START = "11040";
	static final String TOO_MANY = "11043";

	/** One conference: its request fields, its state (Schedule, Created, Destroyed, Cancelled) and live calls. */
	static final class Conference {
		String id, account, subject, timeType, accessNumber, chairPassword, guestPassword, state = "Schedule";
		JsonObject request;
		long startTime, length, factEndTime;
		JsonArray attendees = new JsonArray();
		/** participantId -> {participantId, name, role, state, attendTime, canListen, isMute, isSpeaking}. */
		final Map<String, JsonObject> participants = new LinkedHashMap<String, JsonObject>();
		/** callID -> {callID, name, phone, state}: "0" while the call is on, "1" once hung up. */
		final Map<String, JsonObject> calls = new LinkedHashMap<String, JsonObject>();
	}

	private final Store store;
	/** The platform's conference accounts (seed meeting.json): app_key and username. */
	private final JsonArray accounts;
	/** The sign-in apps of the /rest/fastlogin form (seed meeting.json): app_key, app_secret, password. */
	private final JsonArray apps;
	private final Map<String, String> accessTokens = new HashMap<String, String>();
	private final Map<String, Conference> conferenceTokens = new HashMap<String, Conference>();
	private final Map<String, Conference> conferences = new LinkedHashMap<String, Conference>();
	private final SecureRandom random = new SecureRandom();
	private int serial = 0;

	private MeetingApi(Store store) throws IOException {
		this.store = store;
		this.accounts = store.seed("meeting.json").getAsJsonArray("accounts");
		this.apps = store.seed("meeting.json").getAsJsonArray("apps");
	}

	static void register(ReplacementServer server) throws IOException {
		MeetingApi api = new MeetingApi(server.store);
		server.https.createContext("/rest/", exchange -> {
			try {
				api.handle(exchange);
			} catch (Exception e) {
				e.printStackTrace();
				ReplacementServer.send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} finally {
				exchange.close();
			}
		});
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath().replace("/v1.0", "");
		Map<String, String> query = new HashMap<String, String>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			int at = pair.indexOf('=');
			if (at > 0) {
				query.put(pair.substring(0, at), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
			}
		}
		String text = new String(ReplacementServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		JsonObject body = text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
		System.out.println("meeting " + method + " " + path + " " + query.keySet() + " " + text);
		JsonObject reply;
		if (path.equals("/rest/fastlogin")) {
			reply = login(query);
		} else if (path.equals("/rest/conference/signin")) {
			reply = signIn(body);
		} else if (path.startsWith("/rest/conference/")) {
			Conference conference = live(query.containsKey("conferenceToken") ? query : toStrings(body));
			reply = conference == null ? code(BAD_PARAM) : call(path.substring("/rest/conference/".length()), method, conference, query, body);
		} else if (path.equals("/rest/conference")) {
			String account = accessTokens.get(String.valueOf(query.get("access_token")));
			reply = account == null || !account.startsWith(query.get("app_key") + "/") ? code(NO_RIGHT)
					: conference(method, account, query, body);
		} else {
			reply = code(BAD_PARAM);
		}
		ReplacementServer.send(exchange, 200, "application/json; charset=UTF-8", ReplacementServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	// ---- sign-in ----

	/**
	 * GET ?app_key&username: a conference account of the platform. The form with &timestamp&sign
	 * signs in a seed user "+86" + mobile of a seed app, the sign being
	 * md5("app_key=K&username=U&password=P&timestamp=T&app_secret=S").
	 */
	private JsonObject login(Map<String, String> query) {
		String appKey = String.valueOf(query.get("app_key"));
		String username = String.valueOf(query.get("username"));
		boolean known = false;
		if (query.containsKey("sign")) {
			for (JsonElement app : apps) {
				JsonObject a = app.getAsJsonObject();
				known |= appKey.equals(str(a, "app_key")) && username.startsWith("+86")
						&& store.userByMobile(username.substring(3)) != null
						&& Store.md5("app_key=" + appKey + "&username=" + username + "&password=" + str(a, "password")
								+ "&timestamp=" + query.get("timestamp") + "&app_secret=" + str(a, "app_secret")).equals(query.get("sign"));
			}
		} else {
			for (JsonElement account : accounts) {
				known |= appKey.equals(str(account.getAsJsonObject(), "app_key")) && username.equals(str(account.getAsJsonObject(), "username"));
			}
		}
		if (!known) {
			return code(NO_RIGHT);
		}
		String token = token();
		accessTokens.put(token, appKey + "/" + username);
		JsonObject reply = code("0");
		reply.addProperty("access_token", token);
		reply.addProperty("refresh_token", token());
		reply.addProperty("expires_in", "86400");
		return reply;
	}

	/** {conferenceId, password}: a conferenceToken for a running conference. */
	private JsonObject signIn(JsonObject body) {
		Conference conference = conferences.get(str(body, "conferenceId"));
		if (conference == null || !"Created".equals(refresh(conference).state)) {
			return code(BAD_PARAM);
		}
		String token = token();
		conferenceTokens.put(token, conference);
		JsonObject reply = code("0");
		reply.addProperty("conferenceToken", token);
		return reply;
	}

	// ---- conferences of an account (access_token) ----

	private JsonObject conference(String method, String account, Map<String, String> query, JsonObject body) {
		if ("POST".equals(method)) {
			return create(account, body);
		}
		if ("GET".equals(method) && query.containsKey("listType")) {
			return list(account, query.get("listType"));
		}
		String id = "PUT".equals(method) ? str(body, "conferenceId") : String.valueOf(query.get("conferenceId"));
		Conference conference = conferences.get(id);
		if (conference == null || !account.equals(conference.account) || "Cancelled".equals(conference.state)) {
			return code(BAD_PARAM);
		}
		refresh(conference);
		if ("DELETE".equals(method)) {
			conference.state = "Cancelled";
			conference.participants.clear();
			return code("0");
		}
		if ("PUT".equals(method)) {
			if (!"Schedule".equals(conference.state)) {
				return code(BAD_PARAM);
			}
			String error = take(conference, body);
			if (error != null) {
				return code(error);
			}
		}
		return detail(conference);
	}

	private JsonObject create(String account, JsonObject body) {
		Conference conference = new Conference();
		conference.account = account;
		String error = take(conference, body);
		if (error != null) {
			return code(error);
		}
		conference.id = String.valueOf(81000000 + ++serial);
		conference.accessNumber = "1259" + String.format("%04d", serial);
		conference.chairPassword = String.format("%06d", random.nextInt(1000000));
		conference.guestPassword = String.format("%06d", random.nextInt(1000000));
		conferences.put(conference.id, conference);
		refresh(conference);
		JsonObject reply = code("0");
		reply.addProperty("conferenceId", conference.id);
		reply.addProperty("accessNumber", conference.accessNumber);
		reply.add("passwords", passwords(conference));
		return reply;
	}

	/** Takes the request fields of a create or modify; an error code when they are not acceptable. */
	private String take(Conference conference, JsonObject body) {
		JsonArray attendees = body.has("attendees") ? body.getAsJsonArray("attendees") : new JsonArray();
		String timeType = str(body, "timeTypes");
		JsonObject params = body.getAsJsonObject("instant".equals(timeType) ? "instantParams"
				: "cycle".equals(timeType) ? "cycleParams" : "appointmentParams");
		if (attendees.size() == 0 || params == null || str(params, "length").length() == 0) {
			return BAD_PARAM;
		}
		if (attendees.size() > Integer.parseInt(str(body, "size"))) {
			return TOO_MANY;
		}
		if (conference.request != null && "cycle".equals(timeType)) {
			// a modify sends no time of day: the conference keeps its own
			params.add("startTime", conference.request.getAsJsonObject("cycleParams").get("startTime"));
		}
		long now = System.currentTimeMillis();
		long start = now;
		if ("appointment".equals(timeType)) {
			start = Long.parseLong(str(params, "startTime"));
		} else if ("cycle".equals(timeType)) {
			// the first occurrence: the start date at the time of day of startTime (on 1970-01-01, local)
			start = Long.parseLong(str(params, "startDate")) + Long.parseLong(str(params, "startTime"))
					+ TimeZone.getDefault().getOffset(0);
			if (Long.parseLong(str(params, "endDate")) <= Long.parseLong(str(params, "startDate"))) {
				return BAD_PARAM;
			}
		}
		if (start < now - 60000 && conference.request == null) {
			return PAST_START;
		}
		conference.request = body;
		conference.subject = str(body, "subject");
		conference.timeType = timeType;
		conference.startTime = start;
		conference.length = Long.parseLong(str(params, "length"));
		conference.attendees = attendees;
		return null;
	}

	/** The conferences of an account in one state, as entry lists {"key": K, "value": V}. */
	private JsonObject list(String account, String listType) {
		JsonArray data = new JsonArray();
		for (Conference conference : conferences.values()) {
			if (account.equals(conference.account) && listType.equals(refresh(conference).state)) {
				JsonArray entry = new JsonArray();
				entry(entry, "ConferenceID", conference.id);
				entry(entry, "SubConferenceID", "0");
				entry(entry, "Subject", conference.subject);
				entry(entry, "StartTime", String.valueOf(conference.startTime));
				entry(entry, "Length", String.valueOf(conference.length));
				entry(entry, "TimeZone", str(conference.request, "timeZone"));
				entry(entry, "ConferenceState", conference.state);
				entry(entry, "mediaTypes", str(conference.request, "mediaTypes"));
				entry(entry, "accessNumber", conference.accessNumber);
				entry(entry, "totalSize", str(conference.request, "size"));
				entry(entry, "factEndTime", conference.factEndTime == 0 ? "" : String.valueOf(conference.factEndTime));
				JsonObject item = new JsonObject();
				item.add("entry", entry);
				data.add(item);
			}
		}
		JsonObject conferenceList = new JsonObject();
		conferenceList.add("data", data);
		JsonObject reply = code("0");
		reply.add("conferenceList", conferenceList);
		return reply;
	}

	/** One conference as created: its fields, passwords, attendees and time parameters. */
	private JsonObject detail(Conference conference) {
		JsonObject reply = code("0");
		reply.addProperty("conferenceId", conference.id);
		reply.addProperty("subConferenceId", "0");
		reply.addProperty("subject", conference.subject);
		reply.addProperty("accessNumber", conference.accessNumber);
		reply.add("passwords", passwords(conference));
		for (String key : new String[] { "mediaTypes", "size", "timeZone", "language", "autoInvite" }) {
			reply.addProperty(key, str(conference.request, key));
		}
		reply.add("attendees", attendees(conference));
		JsonObject params = new JsonObject();
		if ("cycle".equals(conference.timeType)) {
			JsonObject cycle = conference.request.getAsJsonObject("cycleParams");
			for (String key : new String[] { "startDate", "endDate", "cycle", "startTime" }) {
				params.add(key, cycle.get(key));
			}
			params.add("point", cycle.get("point"));
		} else {
			params.addProperty("startTime", conference.startTime);
		}
		params.addProperty("length", conference.length);
		reply.add("cycle".equals(conference.timeType) ? "cycleParams" : "instant".equals(conference.timeType) ? "instantParams" : "appointmentParams", params);
		return reply;
	}

	// ---- a running conference (conferenceToken) ----

	private JsonObject call(String resource, String method, Conference conference, Map<String, String> query, JsonObject body) {
		Map<String, String> target = toStrings(body);
		target.putAll(query);
		if ("onlinemeeting".equals(resource)) {
			if ("DELETE".equals(method)) {
				end(conference, System.currentTimeMillis());
				return code("0");
			}
			JsonObject reply = code("0");
			reply.add("conference", online(conference));
			return reply;
		}
		if ("participants".equals(resource) && "POST".equals(method)) {
			for (JsonElement invited : body.getAsJsonArray("inviteParas")) {
				JsonObject person = invited.getAsJsonObject();
				join(conference, str(person, "name"), str(person, "phone"), "general", str(person, "isMute"), str(person, "canListen"));
			}
			return code("0");
		}
		JsonObject participant = conference.participants.get(target.get("participantId"));
		if (participant == null) {
			return code(BAD_PARAM);
		}
		boolean on = !"DELETE".equals(method);
		if ("participants".equals(resource)) {
			conference.participants.remove(str(participant, "participantId"));
			conference.calls.get(str(participant, "participantId")).addProperty("state", "1");
		} else if ("participants/mute".equals(resource)) {
			participant.addProperty("isMute", String.valueOf(on));
		} else if ("participants/hold".equals(resource)) {
			participant.addProperty("canListen", String.valueOf(!on));
		} else {
			return code(BAD_PARAM);
		}
		return code("0");
	}

	/** The running conference that the conferenceToken of the parameters signed in to; null when there is none. */
	private Conference live(Map<String, String> parameters) {
		Conference conference = conferenceTokens.get(String.valueOf(parameters.get("conferenceToken")));
		return conference == null || !conference.id.equals(parameters.get("conferenceId"))
				|| !"Created".equals(refresh(conference).state) ? null : conference;
	}

	/** The live state: the conference's fields, attendees, calls (inviteStates) and participants. */
	private JsonObject online(Conference conference) {
		JsonObject live = new JsonObject();
		live.addProperty("conferenceId", conference.id);
		live.addProperty("subject", conference.subject);
		live.addProperty("reportContent", "");
		live.addProperty("size", str(conference.request, "size"));
		live.addProperty("startTime", String.valueOf(conference.startTime));
		live.addProperty("length", conference.length);
		live.addProperty("accessNumber", conference.accessNumber);
		live.addProperty("mediaTypes", str(conference.request, "mediaTypes"));
		live.addProperty("conferenceState", conference.state);
		live.addProperty("lockState", "false");
		boolean allMute = !conference.participants.isEmpty();
		for (JsonObject participant : conference.participants.values()) {
			allMute &= "true".equals(str(participant, "isMute"));
		}
		live.addProperty("isAllMute", String.valueOf(allMute));
		live.addProperty("confVideoMode", "0");
		live.add("attendees", attendees(conference));
		JsonArray calls = new JsonArray();
		for (JsonObject call : conference.calls.values()) {
			calls.add(call);
		}
		live.add("inviteStates", calls);
		JsonArray participants = new JsonArray();
		for (JsonObject participant : conference.participants.values()) {
			participants.add(participant);
		}
		live.add("participants", participants);
		return live;
	}

	// ---- state ----

	/** Starts a scheduled conference whose time has come and ends one whose length has passed. */
	private Conference refresh(Conference conference) {
		long now = System.currentTimeMillis();
		if ("Schedule".equals(conference.state) && "cycle".equals(conference.timeType)) {
			long endDate = Long.parseLong(str(conference.request.getAsJsonObject("cycleParams"), "endDate"));
			if (now >= endDate + 86400000L) {
				end(conference, endDate + 86400000L);
			}
		} else if ("Schedule".equals(conference.state) && now >= conference.startTime) {
			conference.state = "Created";
			String creator = conference.account.substring(conference.account.indexOf('/') + 1);
			for (JsonElement attendee : conference.attendees) {
				String phone = str(attendee.getAsJsonObject(), "phone");
				join(conference, str(attendee.getAsJsonObject(), "name"), phone,
						conference.participants.isEmpty() || creator.endsWith(phone) ? "chair" : "general", "false", "true");
			}
		}
		if ("Created".equals(conference.state) && now >= conference.startTime + conference.length) {
			end(conference, conference.startTime + conference.length);
		}
		return conference;
	}

	/** Calls a phone; it answers at once and takes part. */
	private void join(Conference conference, String name, String phone, String role, String isMute, String canListen) {
		String id = conference.id + "-" + (conference.calls.size() + 1);
		JsonObject call = new JsonObject();
		call.addProperty("callID", id);
		call.addProperty("name", name);
		call.addProperty("phone", phone);
		call.addProperty("state", "0");
		conference.calls.put(id, call);
		JsonObject participant = new JsonObject();
		participant.addProperty("participantId", id);
		participant.addProperty("name", name);
		participant.addProperty("role", role);
		participant.addProperty("state", "0");
		participant.addProperty("attendTime", String.valueOf(System.currentTimeMillis()));
		participant.addProperty("canListen", "false".equals(canListen) ? "false" : "true");
		participant.addProperty("isMute", "true".equals(isMute) ? "true" : "false");
		participant.addProperty("isSpeaking", "false");
		conference.participants.put(id, participant);
	}

	private void end(Conference conference, long at) {
		conference.state = "Destroyed";
		conference.factEndTime = at;
		conference.participants.clear();
		for (JsonObject call : conference.calls.values()) {
			call.addProperty("state", "1");
		}
	}

	// ---- helpers ----

	private JsonArray attendees(Conference conference) {
		JsonArray attendees = new JsonArray();
		for (JsonElement element : conference.attendees) {
			JsonObject given = element.getAsJsonObject();
			JsonObject attendee = new JsonObject();
			attendee.addProperty("name", str(given, "name"));
			attendee.addProperty("phone", str(given, "phone"));
			attendee.addProperty("sms", str(given, "sms").length() > 0 ? str(given, "sms") : str(given, "phone"));
			if (given.has("email")) {
				attendee.addProperty("email", str(given, "email"));
			}
			attendees.add(attendee);
		}
		return attendees;
	}

	private static JsonArray passwords(Conference conference) {
		JsonArray passwords = new JsonArray();
		for (String[] role : new String[][] { { "chair", conference.chairPassword }, { "general", conference.guestPassword } }) {
			JsonObject password = new JsonObject();
			password.addProperty("role", role[0]);
			password.addProperty("password", role[1]);
			passwords.add(password);
		}
		return passwords;
	}

	private static void entry(JsonArray entry, String key, String value) {
		JsonObject pair = new JsonObject();
		pair.addProperty("key", key);
		pair.addProperty("value", value);
		entry.add(pair);
	}

	private static Map<String, String> toStrings(JsonObject body) {
		Map<String, String> values = new HashMap<String, String>();
		for (Map.Entry<String, JsonElement> field : body.entrySet()) {
			values.put(field.getKey(), str(body, field.getKey()));
		}
		return values;
	}

	private static JsonObject code(String resultcode) {
		JsonObject reply = new JsonObject();
		reply.addProperty("resultcode", resultcode);
		return reply;
	}

	/** Letters and digits only: the app puts tokens into URLs unescaped. */
	private String token() {
		String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		StringBuilder token = new StringBuilder();
		for (int i = 0; i < 24; i++) {
			token.append(letters.charAt(random.nextInt(letters.length())));
		}
		return token.toString();
	}
}
