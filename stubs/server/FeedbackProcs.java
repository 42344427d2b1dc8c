/*
 * The replacement server's feedback and FAQ procedures: the question categories, the questions
 * with their authors and replies (DataProc.getFeedbackTypes, loadAllFeedbacks, fetchMyFeedbacks,
 * getFeedbackInfo, searchFeedbacks), new questions (SysProc.writeFeedback), plain feedback
 * (SysProc.feedback) and replies (SysProc.postReply), and the common-problems page
 * client_pages/faq.jsp. Seed: seed/feedback.json.
 */
package stubs.server;

import static stubs.server.ReplacementServer.answer;
import static stubs.server.ReplacementServer.ok;
import static stubs.server.ReplacementServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class FeedbackProcs {

	/** Questions per page of the lists. */
	static final int PAGE = 10;

	static JsonArray types;
	/** {feedback_id, user_id, type_id, title, feedback_info, create_date}, oldest first. */
	public static JsonArray feedbacks;
	/** {feedback_id, user_id, is_manager, reply_info, create_date}, oldest first. */
	public static JsonArray replies;

	static void register(ReplacementServer server) throws IOException {
		Store store = server.store;
		JsonObject seed = store.seed("feedback.json");
		types = seed.getAsJsonArray("types");
		feedbacks = seed.getAsJsonArray("feedbacks");
		replies = seed.getAsJsonArray("replies");

		server.registerData("DataProc.getFeedbackTypes", (user, params) -> json(types));
		// Newest first; load_mode "2" gives the page below feedback_id; type_id and query_user_id filter unless "0".
		server.registerData("DataProc.loadAllFeedbacks", (user, params) -> page(store, params, str(params, "query_user_id"), str(params, "type_id")));
		server.registerData("DataProc.fetchMyFeedbacks", (user, params) -> page(store, params, str(user, "user_id"), "0"));
		server.registerData("DataProc.getFeedbackInfo", (user, params) -> {
			JsonArray rows = new JsonArray();
			for (JsonElement each : replies) {
				JsonObject reply = each.getAsJsonObject();
				if (str(reply, "feedback_id").equals(str(params, "feedback_id"))) {
					JsonObject row = new JsonObject();
					row.addProperty("is_manager", str(reply, "is_manager"));
					row.addProperty("reply_info", str(reply, "reply_info"));
					row.addProperty("create_date", str(reply, "create_date"));
					row.addProperty("user_mobile", mobile(store, str(reply, "user_id")));
					rows.add(row);
				}
			}
			return json(rows);
		});
		server.registerData("DataProc.searchFeedbacks", (user, params) -> {
			String keyword = str(params, "keyword");
			JsonArray rows = new JsonArray();
			for (JsonObject each : newestFirst(str(params, "type_id"), "0")) {
				if (str(each, "title").contains(keyword) || str(each, "feedback_info").contains(keyword)) {
					rows.add(row(store, each));
				}
			}
			return json(rows);
		});

		server.register("SysProc.writeFeedback", params -> store(store, params, str(params, "title"), str(params, "feedback_type")));
		server.register("SysProc.feedback", params -> store(store, params, "", ""));
		server.register("SysProc.postReply", params -> {
			JsonObject user = store.user(params);
			JsonObject refused = refused(store, user, str(params, "reply_info"));
			if (refused != null) {
				return refused;
			}
			if (find(str(params, "feedback_id")) == null) {
				return answer("1", "问题不存在");
			}
			JsonObject reply = new JsonObject();
			reply.addProperty("feedback_id", str(params, "feedback_id"));
			reply.addProperty("user_id", str(user, "user_id"));
			reply.addProperty("is_manager", "0");
			reply.addProperty("reply_info", str(params, "reply_info"));
			reply.addProperty("create_date", String.valueOf(System.currentTimeMillis()));
			replies.add(reply);
			return answer("0", "");
		});

		server.route("/client_pages/faq.jsp", exchange -> {
			StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>常见问题</title></head><body><h3>常见问题</h3>");
			for (JsonElement each : seed.getAsJsonArray("faq")) {
				html.append("<p><b>").append(str(each.getAsJsonObject(), "q")).append("</b><br>").append(str(each.getAsJsonObject(), "a")).append("</p>");
			}
			ReplacementServer.send(exchange, 200, "text/html; charset=UTF-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
		});
	}

	/** The answer refusing a call of user with this text, or null. */
	private static JsonObject refused(Store store, JsonObject user, String text) {
		if (user == null) {
			return answer("1", "用户不存在");
		}
		if (store.disabled.contains(str(user, "user_id"))) {
			return answer("99", "您的账号已被停用，请联系管理员");
		}
		return text.trim().length() == 0 ? answer("1", "内容不能为空") : null;
	}

	/** Stores a new question of the caller (SysProc.writeFeedback, SysProc.feedback). */
	private static JsonObject store(Store store, JsonObject params, String title, String typeId) {
		JsonObject user = store.user(params);
		JsonObject refused = refused(store, user, str(params, "feedback_info"));
		if (refused != null) {
			return refused;
		}
		JsonObject feedback = new JsonObject();
		feedback.addProperty("feedback_id", String.valueOf(feedbacks.size() + 1));
		feedback.addProperty("user_id", str(user, "user_id"));
		feedback.addProperty("type_id", typeId);
		feedback.addProperty("title", title);
		feedback.addProperty("feedback_info", str(params, "feedback_info"));
		feedback.addProperty("create_date", String.valueOf(System.currentTimeMillis()));
		feedbacks.add(feedback);
		return answer("0", "");
	}

	/**
	 * One page of the questions of userId and category typeId ("0" or "" for all); an empty first
	 * page is "-1", an empty next page an empty list.
	 */
	private static JsonObject page(Store store, JsonObject params, String userId, String typeId) {
		List<JsonObject> all = newestFirst(typeId, userId);
		boolean next = "2".equals(str(params, "load_mode"));
		JsonArray rows = new JsonArray();
		for (JsonObject each : all) {
			if (rows.size() < PAGE && (!next || Integer.parseInt(str(each, "feedback_id")) < Integer.parseInt(str(params, "feedback_id")))) {
				rows.add(row(store, each));
			}
		}
		return rows.size() == 0 && !next ? answer("-1", "-1") : json(rows);
	}

	private static List<JsonObject> newestFirst(String typeId, String userId) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (int i = feedbacks.size() - 1; i >= 0; i--) {
			JsonObject each = feedbacks.get(i).getAsJsonObject();
			if ((all(typeId) || typeId.equals(str(each, "type_id"))) && (all(userId) || userId.equals(str(each, "user_id")))) {
				found.add(each);
			}
		}
		return found;
	}

	private static boolean all(String id) {
		return id.length() == 0 || "0".equals(id);
	}

	/** A question as the lists show it: with its author's mobile, category name and reply count. */
	private static JsonObject row(Store store, JsonObject feedback) {
		JsonObject row = feedback.deepCopy();
		row.addProperty("user_mobile", mobile(store, str(feedback, "user_id")));
		String typeName = "";
		for (JsonElement type : types) {
			if (str(type.getAsJsonObject(), "type_id").equals(str(feedback, "type_id"))) {
				typeName = str(type.getAsJsonObject(), "type_name");
			}
		}
		row.addProperty("type_name", typeName);
		int count = 0;
		for (JsonElement reply : replies) {
			if (str(reply.getAsJsonObject(), "feedback_id").equals(str(feedback, "feedback_id"))) {
				count++;
			}
		}
		row.addProperty("reply_num", String.valueOf(count));
		return row;
	}

	private static JsonObject find(String feedbackId) {
		for (JsonElement each : feedbacks) {
			if (str(each.getAsJsonObject(), "feedback_id").equals(feedbackId)) {
				return each.getAsJsonObject();
			}
		}
		return null;
	}

	private static String mobile(Store store, String userId) {
		JsonObject params = new JsonObject();
		params.addProperty("user_id", userId);
		JsonObject user = userId.length() == 0 ? null : store.user(params);
		return user == null ? "" : str(user, "mobile");
	}

	private static JsonObject json(JsonArray rows) {
		JsonObject result = ok();
		result.addProperty("json", rows.toString());
		return result;
	}
}
