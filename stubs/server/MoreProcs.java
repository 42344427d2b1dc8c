/*
 * The replacement server's procedures of the More tab: daily sign-ins and their points, the
 * points ranking, exchanging points for phone credit (SysProc.exchange), invitations, the personal
 * card, the app center list with its APK files, and the version check (SysProc.updateSys). It also
 * serves the plain web pages the app opens: invite_main.html, invite_events.html,
 * invite_guide.html, invite!inviteCount.action (a user's invitations) and
 * signin!getsigninExchange.action (a user's exchanges). Seed: seed/more.json; the APK and icon
 * files are in seed/files.
 */
package stubs.server;

import static stubs.server.ReplacementServer.answer;
import static stubs.server.ReplacementServer.clear;
import static stubs.server.ReplacementServer.ok;
import static stubs.server.ReplacementServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class MoreProcs {

	/** user_id -> the days the user signed in. */
	static final Map<String, TreeSet<LocalDate>> signins = new HashMap<String, TreeSet<LocalDate>>();
	/** The exchanges made: {user_id, type_id, type, score, mobile, create_date}. */
	static JsonArray exchanges;
	static JsonObject seed;
	/** The version the server offers: {sys_ver, sys_ver_name, sys_ver_desc, file}. */
	static JsonObject release;

	static void register(ReplacementServer server) throws IOException {
		Store store = server.store;
		seed = store.seed("more.json");
		release = seed.getAsJsonObject("release");
		signins.clear();
		exchanges = new JsonArray();
		for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("signins_days_ago").entrySet()) {
			for (JsonElement daysAgo : entry.getValue().getAsJsonArray()) {
				days(entry.getKey()).add(LocalDate.now().minusDays(daysAgo.getAsInt()));
			}
		}

		server.registerData("DataProc.checkSignIn",
				(user, params) -> answer("0", days(str(user, "user_id")).contains(LocalDate.now()) ? "已签到" : ""));
		server.registerData("DataProc.signIn", (user, params) -> {
			if (!days(str(user, "user_id")).add(LocalDate.now())) {
				return answer("1", "您今天已经签过到了，明天再来吧！");
			}
			JsonObject result = points(user);
			result.addProperty("return_info", "签到成功，获得" + seed.get("points_per_signin").getAsInt() + "积分");
			return result;
		});
		server.registerData("DataProc.getSignInMessage", (user, params) -> points(user));
		// The five users with the most sign-in points: [{user_mobile, signin_score}].
		server.registerData("DataProc.getScoreBoard", (user, params) -> {
			List<JsonObject> users = new ArrayList<JsonObject>();
			for (JsonObject ent : store.ents.values()) {
				for (JsonElement each : ent.getAsJsonArray("tb_ent_user")) {
					if (earned(str(each.getAsJsonObject(), "user_id")) > 0) {
						users.add(each.getAsJsonObject());
					}
				}
			}
			users.sort((a, b) -> earned(str(b, "user_id")) - earned(str(a, "user_id")));
			JsonArray rows = new JsonArray();
			for (JsonObject each : users.subList(0, Math.min(5, users.size()))) {
				JsonObject row = new JsonObject();
				row.addProperty("user_mobile", str(each, "mobile"));
				row.addProperty("signin_score", String.valueOf(earned(str(each, "user_id"))));
				rows.add(row);
			}
			return json(rows);
		});
		server.registerData("DataProc.getExchangeRule", (user, params) -> json(seed.getAsJsonArray("exchange_rules")));
		// {type_id, type_score, mobile}: spends the rule's points on credit for a China Mobile number.
		server.register("SysProc.exchange", params -> {
			JsonObject user = store.user(params);
			if (user == null) {
				return answer("1", "用户不存在");
			}
			if (store.disabled.contains(str(user, "user_id"))) {
				return answer("99", "您的账号已被停用，请联系管理员");
			}
			JsonObject rule = null;
			for (JsonElement each : seed.getAsJsonArray("exchange_rules")) {
				if (str(each.getAsJsonObject(), "type_id").equals(str(params, "type_id"))) {
					rule = each.getAsJsonObject();
				}
			}
			if (rule == null || !str(rule, "score").equals(str(params, "type_score"))) {
				return answer("1", "兑换额度不存在，请刷新后重试！");
			}
			if (!str(params, "mobile").matches("1[3-9]\\d{9}")) {
				return answer("1", "兑换号码有误！");
			}
			int score = Integer.parseInt(str(rule, "score"));
			if (earned(str(user, "user_id")) - spent(str(user, "user_id")) < score) {
				return answer("1", "兑换积分不足,无法兑换！");
			}
			JsonObject record = new JsonObject();
			record.addProperty("user_id", str(user, "user_id"));
			record.addProperty("type_id", str(rule, "type_id"));
			record.addProperty("type", str(rule, "type"));
			record.addProperty("score", score);
			record.addProperty("mobile", str(params, "mobile"));
			record.addProperty("create_date", now());
			exchanges.add(record);
			return answer("0", "兑换成功，" + str(rule, "type") + "话费将于3个工作日内充入" + str(params, "mobile") + "。");
		});

		// {invite_ent_id}: "mobiles", the users of the user's or a linked enterprise whom nobody has invited yet.
		server.registerData("DataProc.getInviteMobiles", (user, params) -> {
			JsonObject ent = store.ents.get(str(params, "invite_ent_id"));
			boolean linked = ent != null && (ent == store.ent(user) || store.ent(user).getAsJsonArray("links").contains(ent.get("ent_id")));
			if (!linked) {
				return answer("1", "该单位不是您的关联单位");
			}
			Set<String> invited = new LinkedHashSet<String>();
			for (JsonElement each : EntcardProcs.invitations) {
				invited.add(str(each.getAsJsonObject(), "invitee_id"));
			}
			StringBuilder mobiles = new StringBuilder();
			for (JsonElement each : ent.getAsJsonArray("tb_ent_user")) {
				String userId = str(each.getAsJsonObject(), "user_id");
				if (!userId.equals(str(user, "user_id")) && !invited.contains(userId) && !store.disabled.contains(userId)) {
					mobiles.append(mobiles.length() == 0 ? "" : ",").append(str(each.getAsJsonObject(), "mobile"));
				}
			}
			JsonObject result = ok();
			result.addProperty("mobiles", mobiles.toString());
			return result;
		});
		// The user's invitations; an invitee counts as rewarded once signed in.
		server.registerData("DataProc.queryInvite", (user, params) -> {
			Set<String> invitees = invitees(str(user, "user_id"));
			int rewarded = 0;
			for (String invitee : invitees) {
				rewarded += days(invitee).isEmpty() ? 0 : 1;
			}
			int reward = seed.get("invite_reward").getAsInt();
			JsonObject result = ok();
			result.addProperty("invite_count", String.valueOf(invitees.size()));
			result.addProperty("invite_amount", String.valueOf(invitees.size() * reward));
			result.addProperty("reward_count", String.valueOf(rewarded));
			result.addProperty("reward_amount", String.valueOf(rewarded * reward));
			result.addProperty("invite_ids", invitees.isEmpty() ? "-1" : String.join(",", invitees));
			return result;
		});
		// {user_name, user_sign, user_face}: the user's own fields in the directory, which the next directory update brings.
		server.registerData("DataProc.updatePersonalCard", (user, params) -> {
			for (String key : new String[] { "user_name", "user_sign", "user_face" }) {
				user.addProperty(key, str(params, key));
			}
			store.ent(user).addProperty("modify_date", now());
			return ok();
		});
		server.registerData("DataProc.updateAppList", (user, params) -> {
			JsonArray apps = new JsonArray();
			for (JsonElement each : seed.getAsJsonArray("apps")) {
				JsonObject app = each.getAsJsonObject().deepCopy();
				app.addProperty("app_installpath", base(server) + "/files/" + str(app, "app_installpath"));
				apps.add(app);
			}
			return clear(ok("tb_app_box", apps), "tb_app_box");
		});
		// {sys_ver (version code)}: "1" when it is the current one, else "0" with the current version and its APK url.
		server.register("SysProc.updateSys", params -> {
			if (params.has("sys_ver") && params.get("sys_ver").getAsInt() >= release.get("sys_ver").getAsInt()) {
				return answer("1", "已经是最新版本");
			}
			JsonObject result = answer("0", "");
			result.addProperty("sys_ver_name", str(release, "sys_ver_name"));
			result.addProperty("sys_ver_size", String.valueOf(store.files.get(str(release, "file")).length));
			result.addProperty("sys_ver_desc", str(release, "sys_ver_desc"));
			result.addProperty("url", base(server) + "/files/" + str(release, "file"));
			return result;
		});

		server.route("/invite_main.html", exchange -> page(exchange, "邀请同事",
				"<p>邀请同事一起使用政企通信录：单位同事的电话、职务一查便知。</p><p>点击下方“邀请同事”，选择单位和同事，我们将以短信方式发出邀请。被邀请的同事登录签到后，您可获得"
						+ seed.get("invite_reward").getAsInt() + "元话费奖励。</p>"));
		server.route("/invite_events.html", exchange -> page(exchange, "活动推荐",
				"<p>每日签到送积分：每签到一次得" + seed.get("points_per_signin").getAsInt() + "积分，积分可在“积分兑换”中兑换话费。</p><p>邀请有礼：每邀请一位同事并在其登录签到后，奖励"
						+ seed.get("invite_reward").getAsInt() + "元话费。</p>"));
		server.route("/invite_guide.html", exchange -> page(exchange, "邀请教程",
				"<ol><li>在“更多”页点击邀请图标。</li><li>点击“邀请同事”，选择本单位或关联单位。</li><li>勾选要邀请的同事，确认短信内容后发送。</li><li>点击“查看结果”了解邀请情况。</li></ol>"));
		server.route("/invite!inviteCount.action", exchange -> {
			StringBuilder rows = new StringBuilder();
			synchronized (store) {
				for (JsonElement each : EntcardProcs.invitations) {
					JsonObject invitation = each.getAsJsonObject();
					if (str(invitation, "user_id").equals(query(exchange, "userId"))) {
						JsonObject invitee = store.user(userParams(str(invitation, "invitee_id")));
						rows.append("<tr><td>").append(invitee == null ? "" : str(invitee, "user_name")).append("</td><td><a href=\"tel:")
								.append(str(invitation, "mobile")).append("\">").append(str(invitation, "mobile")).append("</a></td><td>")
								.append(str(invitation, "create_date")).append("</td><td>")
								.append(days(str(invitation, "invitee_id")).isEmpty() ? "未登录" : "已登录").append("</td></tr>");
					}
				}
			}
			page(exchange, "邀请记录", rows.length() == 0 ? "<p>暂无邀请记录</p>"
					: "<table><tr><th>姓名</th><th>号码</th><th>邀请时间</th><th>状态</th></tr>" + rows + "</table>");
		});
		server.route("/signin!getsigninExchange.action", exchange -> {
			StringBuilder rows = new StringBuilder();
			synchronized (store) {
				for (JsonElement each : exchanges) {
					JsonObject record = each.getAsJsonObject();
					if (str(record, "user_id").equals(query(exchange, "userId"))) {
						rows.append("<tr><td>").append(str(record, "create_date")).append("</td><td>").append(str(record, "type"))
								.append("话费</td><td>").append(str(record, "score")).append("积分</td><td>").append(str(record, "mobile"))
								.append("</td></tr>");
					}
				}
			}
			page(exchange, "兑换记录", rows.length() == 0 ? "<p>暂无兑换记录</p>"
					: "<table><tr><th>时间</th><th>兑换</th><th>积分</th><th>号码</th></tr>" + rows + "</table>");
		});
	}

	/** The version the server offers from now on, as its administrator publishes it. */
	public static void publish(ReplacementServer server, int versionCode, String versionName, String description) {
		synchronized (server.store) {
			release.addProperty("sys_ver", versionCode);
			release.addProperty("sys_ver_name", versionName);
			release.addProperty("sys_ver_desc", description);
		}
	}

	/** {return_code "0", json: [{total_score, exchange_score, signin_score (points left), signin_count (days in a row)}]}. */
	private static JsonObject points(JsonObject user) {
		String userId = str(user, "user_id");
		TreeSet<LocalDate> days = days(userId);
		int inRow = 0;
		for (LocalDate day = days.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1); days.contains(day); day = day.minusDays(1)) {
			inRow++;
		}
		JsonObject row = new JsonObject();
		row.addProperty("total_score", String.valueOf(earned(userId)));
		row.addProperty("exchange_score", String.valueOf(spent(userId)));
		row.addProperty("signin_score", String.valueOf(earned(userId) - spent(userId)));
		row.addProperty("signin_count", String.valueOf(inRow));
		JsonArray rows = new JsonArray();
		rows.add(row);
		return json(rows);
	}

	private static int earned(String userId) {
		return days(userId).size() * seed.get("points_per_signin").getAsInt();
	}

	private static int spent(String userId) {
		int spent = 0;
		for (JsonElement each : exchanges) {
			if (str(each.getAsJsonObject(), "user_id").equals(userId)) {
				spent += each.getAsJsonObject().get("score").getAsInt();
			}
		}
		return spent;
	}

	private static TreeSet<LocalDate> days(String userId) {
		TreeSet<LocalDate> days = signins.get(userId);
		if (days == null) {
			days = new TreeSet<LocalDate>();
			signins.put(userId, days);
		}
		return days;
	}

	private static Set<String> invitees(String userId) {
		Set<String> invitees = new LinkedHashSet<String>();
		for (JsonElement each : EntcardProcs.invitations) {
			if (str(each.getAsJsonObject(), "user_id").equals(userId)) {
				invitees.add(str(each.getAsJsonObject(), "invitee_id"));
			}
		}
		return invitees;
	}

	/** The standard result with "json": the rows as JSON text. */
	private static JsonObject json(JsonArray rows) {
		JsonObject result = ok();
		result.addProperty("json", rows.toString());
		return result;
	}

	private static JsonObject userParams(String userId) {
		JsonObject params = new JsonObject();
		params.addProperty("user_id", userId);
		return params;
	}

	private static String base(ReplacementServer server) {
		return "http://127.0.0.1:" + server.httpPort();
	}

	private static String query(HttpExchange exchange, String name) {
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1);
			}
		}
		return "";
	}

	private static void page(HttpExchange exchange, String title, String body) throws IOException {
		String html = "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3>" + body + "</body></html>";
		ReplacementServer.send(exchange, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
