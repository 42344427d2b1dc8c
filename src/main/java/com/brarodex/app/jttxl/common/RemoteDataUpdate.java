package com.brarodex.app.jttxl.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.rpc.client.ApiResponse;
import cn.rpc.client.Reply;
import cn.rpc.client.RpcClient;

import com.brarodex.app.jttxl.common.image.Endpoints;
import com.brarodex.app.jttxl.common.image.UserInfoStore;
import com.brarodex.app.jttxl.model.User;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Brings the server's data into the local tables. Each call sends the logged-in user's ids to
 * DataProc.&lt;method&gt;; the reply's tb_* lists are written into the tables of the same name.
 * A method returns "" on success, "___errorCode:99" when the account is disabled, and the
 * server's message otherwise.
 */
public class RemoteDataUpdate {

	public static final String ACCOUNT_DISABLED = "___errorCode:99";
	private static final String NETWORK_ERROR = "您的网络可能存在问题。";
	private static RemoteDataUpdate instance = new RemoteDataUpdate();

	public static RemoteDataUpdate getInstance() {
		return instance;
	}

	/** The logged-in user's ids, which every call carries. */
	private ApiResponse userParams(Context context) {
		User user = UserInfoStore.getUser(context);
		if (user == null) {
			// Logged out (e.g. the account was stopped): the server answers that no such user exists.
			user = new User();
		}
		ApiResponse params = new ApiResponse();
		params.put("user_id", user.getUserId());
		params.put("ent_id", user.getEntId());
		params.put("mobile", user.getMobile());
		return params;
	}

	/** Calls DataProc.method; the reply's result, or null when the call failed. */
	private ApiResponse call(String method, ApiResponse params) {
		try {
			Reply reply = new RpcClient(Endpoints.getRootHost()).call("DataProc." + method, params);
			if (reply.error != null && reply.error.length() > 0) {
				ApiResponse failed = new ApiResponse();
				failed.put("return_code", "-1");
				failed.put("return_info", reply.error);
				return failed;
			}
			return (ApiResponse) reply.result;
		} catch (Exception e) {
			return null;
		}
	}

	private String errorOf(ApiResponse result) {
		if (result == null) {
			return NETWORK_ERROR;
		}
		String code = result.getString("return_code");
		if ("0".equals(code)) {
			return "";
		}
		if ("99".equals(code)) {
			return ACCOUNT_DISABLED;
		}
		return result.getString("return_info");
	}

	/** Empties the tables listed under "clear", then writes the rows of every tb_* key. */
	public void fillTables(Context context, ApiResponse result) {
		synchronized (DatabaseHelper.LOCK) {
			DatabaseHelper helper = new DatabaseHelper(context);
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			try {
				for (Object table : (List<?>) (result.has("clear") ? result.get("clear") : new java.util.ArrayList<Object>())) {
					db.delete(table.toString(), null, null);
				}
				for (String key : result.keySet()) {
					if (!key.startsWith("tb_")) {
						continue;
					}
					for (ApiResponse row : result.getList(key)) {
						ContentValues values = new ContentValues();
						for (String column : row.keySet()) {
							values.put(column, row.getString(column));
						}
						db.insertWithOnConflict(key, null, values, SQLiteDatabase.CONFLICT_REPLACE);
					}
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				db.close();
			}
		}
	}

	/** One round trip: call, fill the tables on success, and give the error text. */
	private String sync(Context context, String method, ApiResponse params) {
		ApiResponse result = call(method, params);
		String error = errorOf(result);
		if (error.length() == 0) {
			fillTables(context, result);
		}
		return error;
	}

	/** sync, then the time of this successful check kept under stampKey. */
	private String syncAndStamp(Context context, String method, String stampKey) {
		String error = sync(context, method, userParams(context));
		if (error.length() == 0) {
			new PrefsHelper(context).putLong(stampKey, System.currentTimeMillis());
		}
		return error;
	}

	/** sync of the changes since the stamp kept under modifyKey; the reply's new stamp is kept there. */
	private String syncSince(Context context, String method, String modifyKey) {
		PrefsHelper prefs = new PrefsHelper(context);
		ApiResponse params = userParams(context);
		params.put("modify_date", prefs.getString(modifyKey, ""));
		ApiResponse result = call(method, params);
		String error = errorOf(result);
		if (error.length() == 0) {
			fillTables(context, result);
			prefs.putString(modifyKey, result.getString("modify_date"));
		}
		return error;
	}

	// ---- start path and home ----

	public String updateEntTxl(Context context) {
		String error = syncSince(context, "updateEntTxl", "p_ent_txl_modify_date");
		if (error.length() == 0) {
			PrefsHelper prefs = new PrefsHelper(context);
			long now = System.currentTimeMillis();
			prefs.putLong("p_ent_txl_check_date", now);
			prefs.putLong("p_ent_txl_change_date", now);
			prefs.putLong("p_ent_user_change_date", now);
		}
		return error;
	}

	public String getOtherEnt(Context context) {
		return syncAndStamp(context, "getOtherEnt", "p_check_other_ent_date");
	}

	public String getCardHolderZuList(Context context) {
		String error = syncSince(context, "getCardHolderZuList", "p_crm_card_zu_modify_date");
		if (error.length() == 0) {
			new PrefsHelper(context).putLong("p_crm_card_change_date", System.currentTimeMillis());
		}
		return error;
	}

	public String getCrmCardList(Context context) {
		String error = syncSince(context, "getCrmCardList", "p_crm_card_modify_date");
		if (error.length() == 0) {
			PrefsHelper prefs = new PrefsHelper(context);
			long now = System.currentTimeMillis();
			prefs.putLong("p_crm_card_check_date", now);
			prefs.putLong("p_crm_card_change_date", now);
		}
		return error;
	}

	/** Refreshes the stored user and enterprise from the server. */
	public String refreshUserInfo(Context context) {
		ApiResponse result = call("refreshUserInfo", userParams(context));
		String error = errorOf(result);
		if (error.length() == 0) {
			User user = UserInfoStore.getUser(context);
			user.setUserName(result.getString("user_name"));
			user.setUserFace(result.getString("user_face"));
			user.setUserSign(result.getString("user_sign"));
			user.setUserBg(result.getString("user_bg"));
			user.setEntName(result.getString("ent_name"));
			user.setEntSimpName(result.getString("ent_simp_name"));
			user.setEntAddress(result.getString("ent_address"));
			user.setEntLogo(result.getString("ent_logo"));
			user.setManagerMobile(result.getString("manager_phone"));
			UserInfoStore.saveUser(context, user);
			PrefsHelper prefs = new PrefsHelper(context);
			prefs.putString("p_sms_share", result.getString("sms_share"));
			prefs.putLong("p_check_user_info_date", System.currentTimeMillis());
		}
		return error;
	}

	public String getNoticeNew(Context context) {
		return syncAndStamp(context, "getNoticeNew", "p_check_notice_date");
	}

	public String updateSystemAd(Context context) {
		return syncAndStamp(context, "updateSystemAd", "p_check_ad_date");
	}

	/** {error, the enterprise's conference settings as JSON text}. */
	public String[] getEntConference(Context context) {
		ApiResponse result = call("getEntConference", userParams(context));
		String error = errorOf(result);
		return new String[] { error, error.length() == 0 ? result.getString("json") : "" };
	}

	// ---- entcard ----

	/** Downloads a linked enterprise's directory into the tb_other_ent_* tables, in place of its earlier rows. */
	public String updateOtherEntTxl(Context context, int entId) {
		ApiResponse params = userParams(context);
		params.put("other_ent_id", entId);
		ApiResponse result = call("updateOtherEntTxl", params);
		String error = errorOf(result);
		if (error.length() == 0) {
			deleteOtherEntRows(context, String.valueOf(entId));
			fillTables(context, result);
		}
		return error;
	}

	/** Drops a downloaded linked enterprise's directory; its tb_other_ent_info row comes back without card_num. */
	public String deleteOtherEnts(Context context, String entId) {
		ApiResponse params = userParams(context);
		params.put("other_ent_id", entId);
		ApiResponse result = call("deleteOtherEnts", params);
		String error = errorOf(result);
		if (error.length() == 0) {
			deleteOtherEntRows(context, entId);
			fillTables(context, result);
		}
		return error;
	}

	private void deleteOtherEntRows(Context context, String entId) {
		DatabaseHelper helper = new DatabaseHelper(context);
		for (String table : new String[] { "tb_other_ent_card", "tb_other_ent_group", "tb_other_ent_group_card", "tb_other_ent_user" }) {
			helper.execSql("delete from " + table + " where ent_id = ?", new Object[] { entId });
		}
	}

	/** Invites the directory users userIds (comma-separated) in cardName's name: {error, user_ids not invited, invited count}. */
	public String[] inviteUser(Context context, String cardName, String userIds) {
		ApiResponse params = userParams(context);
		params.put("card_name", cardName);
		params.put("user_ids", userIds);
		ApiResponse result = call("inviteUser", params);
		String error = errorOf(result);
		boolean ok = error.length() == 0;
		return new String[] { error, ok ? result.getString("fail_ids") : "", ok ? result.getString("count") : "" };
	}

	// ---- crm ----

	/** sync, then marks the given change dates so the screens that watch them reload. */
	private String syncChanged(Context context, String method, ApiResponse params, String... changeDates) {
		String error = sync(context, method, params);
		if (error.length() == 0) {
			PrefsHelper prefs = new PrefsHelper(context);
			for (String key : changeDates) {
				prefs.putLong(key, System.currentTimeMillis());
			}
		}
		return error;
	}

	/** The map's entries, then the logged-in user's ids. */
	private ApiResponse mapParams(Context context, HashMap<String, String> map) {
		ApiResponse params = new ApiResponse();
		for (String key : map.keySet()) {
			params.put(key, map.get(key));
		}
		ApiResponse user = userParams(context);
		for (String key : user.keySet()) {
			params.put(key, user.get(key));
		}
		return params;
	}

	/** Adds ("A"), edits ("E") or deletes ("D") a card of the card holder. */
	public String operateCrmCard(Context context, HashMap<String, String> card, String opType) {
		ApiResponse params = mapParams(context, card);
		params.put("op_type", opType);
		return syncChanged(context, "operateCrmCard", params, "p_crm_card_change_date");
	}

	/** Adds ("A", by name) or deletes ("D", by id) a card group. */
	public String operateCardGroup(Context context, String groupId, String groupName, String opType) {
		ApiResponse params = userParams(context);
		params.put("crm_group_id", groupId);
		params.put("crm_group_name", groupName);
		params.put("op_type", opType);
		return syncChanged(context, "operateCardGroup", params, "p_crm_card_change_date");
	}

	/** Stores a picture on the server under fileName; it is then served at Endpoints.joinUploadPath(fileName). */
	public String uploadFile(Context context, String fileName, String fileType, byte[] content) {
		HttpURLConnection connection = null;
		try {
			User user = UserInfoStore.getUser(context);
			connection = (HttpURLConnection) new URL(Endpoints.getUploadHost() + "?name="
					+ URLEncoder.encode(fileName, "UTF-8") + "&type=" + fileType + "&user_id=" + user.getUserId()).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = connection.getOutputStream();
			try {
				out.write(content);
			} finally {
				out.close();
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			try {
				for (int n; (n = in.read(buffer)) > 0;) {
					reply.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			JSONObject result = new JSONObject(reply.toString("UTF-8"));
			return "0".equals(result.optString("return_code")) ? "" : result.optString("return_info");
		} catch (Exception e) {
			return NETWORK_ERROR;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** The user's visits and those copied to the user (link_type "1"). */
	public String getVisitRecordList(Context context) {
		ApiResponse result = call("getVisitRecordList", userParams(context));
		String error = errorOf(result);
		if (error.length() == 0) {
			fillTables(context, result);
			new PrefsHelper(context).putLong("p_visit_record_change_date", Long.parseLong(result.getString("change_date")));
		}
		return error;
	}

	/** Adds (op_type "A") or edits ("E") a visit; a visit to a customer not yet in the card holder adds the card. */
	public String saveVisitRecord(Context context, HashMap<String, String> visit) {
		return syncChanged(context, "saveVisitRecord", mapParams(context, visit), "p_visit_record_change_date", "p_crm_card_change_date");
	}

	// ---- scan ----

	/** The user's scanned cards (tb_crm_card_scan); called by the guide's refresh. */
	public String updateScanCardList(Context context) {
		return syncAndStamp(context, "updateScanCardList", "p_scan_card_change_date");
	}

	/** Adds ("A"), edits ("E") or deletes ("D") a scanned card. */
	public String updateScanCard(Context context, HashMap<String, String> card, String opType) {
		ApiResponse params = mapParams(context, card);
		params.put("op_type", opType);
		return syncChanged(context, "updateScanCard", params, "p_scan_card_change_date");
	}

	/** Moves the scanned card scan_id into the card holder ("C"). */
	public String moveScanCard(Context context, String scanId, String opType) {
		HashMap<String, String> card = new HashMap<String, String>();
		card.put("scan_id", scanId);
		return moveScanCard(context, card, opType);
	}

	/** Moves a scanned card into the card holder ("C"), taking the fields the map gives. */
	public String moveScanCard(Context context, HashMap<String, String> card, String opType) {
		ApiResponse params = mapParams(context, card);
		params.put("op_type", opType);
		return syncChanged(context, "moveScanCard", params, "p_scan_card_change_date", "p_crm_card_change_date");
	}

	// ---- sms ----

	/** The user's SMS groups and their members, in place of the local ones. */
	public String getMessageGroupAll(Context context) {
		return sync(context, "getMessageGroupAll", userParams(context));
	}

	/** Creates an SMS group: "groupId=&lt;id&gt;" on success (the caller stores the group), else the error. */
	public String addMessageGroup(Context context, String groupName) {
		ApiResponse params = userParams(context);
		params.put("group_name", groupName);
		ApiResponse result = call("addMessageGroup", params);
		String error = errorOf(result);
		return error.length() == 0 ? "groupId=" + result.getString("group_id") : error;
	}

	/** Renames an SMS group on the server; the caller renames it locally. */
	public String updateMessageGroup(Context context, String groupId, String groupName) {
		ApiResponse params = userParams(context);
		params.put("group_id", groupId);
		params.put("group_name", groupName);
		return errorOf(call("updateMessageGroup", params));
	}

	/** Deletes an SMS group on the server; the caller deletes it locally. */
	public String deleteMessageGroup(Context context, String groupId) {
		ApiResponse params = userParams(context);
		params.put("group_id", groupId);
		return errorOf(call("deleteMessageGroup", params));
	}

	/** Adds ("A,...") and removes ("D,...") group members, one line each; the reply brings the groups' members. */
	public String manageMessageGroupUsers(Context context, String groupId, String groupUsers) {
		ApiResponse params = userParams(context);
		params.put("group_id", groupId);
		params.put("group_users", groupUsers);
		return sync(context, "manageMessageGroupUsers", params);
	}

	/** The SMS library's template types, in place of the local ones. */
	public String syncSmsTypes(Context context) {
		return syncAndStamp(context, "syncSmsTypes", "p_sms_type_check_date");
	}

	/** The SMS library's texts of one template type, in place of the local ones. */
	public String updateSmsStore(Context context, int typeId) {
		ApiResponse params = userParams(context);
		params.put("sms_type", typeId);
		ApiResponse result = call("updateSmsStore", params);
		String error = errorOf(result);
		if (error.length() == 0) {
			new DatabaseHelper(context).execSql("delete from tb_sms_store where sms_type = ?", new Object[] { typeId });
			fillTables(context, result);
		}
		return error;
	}

	// ---- more ----

	/** {error, the reply's "json" text} of DataProc.method. */
	private String[] callJson(String method, ApiResponse params) {
		ApiResponse result = call(method, params);
		String error = errorOf(result);
		return new String[] { error, error.length() == 0 ? result.getString("json") : "" };
	}

	/** The rows of a JSON array of objects, each as column -> text; no rows when the text is no such array. */
	private ArrayList<HashMap<String, String>> parseRows(String json) {
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				HashMap<String, String> row = new HashMap<String, String>();
				for (Iterator<String> keys = object.keys(); keys.hasNext();) {
					String key = keys.next();
					row.put(key, object.optString(key));
				}
				rows.add(row);
			}
		} catch (Exception e) {
			rows.clear();
		}
		return rows;
	}

	/** Saves the user's name, signature and face (a file name of uploadFile) on the server, then in the stored user. */
	public String updatePersonalCard(Context context, User user) {
		ApiResponse params = userParams(context);
		params.put("user_name", user.getUserName());
		params.put("user_sign", user.getUserSign());
		params.put("user_face", user.getUserFace());
		String error = errorOf(call("updatePersonalCard", params));
		if (error.length() == 0) {
			UserInfoStore.saveUser(context, user);
		}
		return error;
	}

	/** "" before today's sign-in, the server's note ("已签到") after it, else the error. */
	public String checkSignIn(Context context) {
		ApiResponse result = call("checkSignIn", userParams(context));
		String error = errorOf(result);
		return error.length() > 0 ? error : result.getString("return_info");
	}

	/** Signs in for today: {error, the points as for getSignInMessage}; a second time the error is the server's message. */
	public String[] signIn(Context context) {
		return callJson("signIn", userParams(context));
	}

	/** {error, JSON text of [{total_score, exchange_score, signin_score (points left), signin_count (days in a row)}]}. */
	public String[] getSignInMessage(Context context) {
		return callJson("getSignInMessage", userParams(context));
	}

	/** {error, JSON text of the month's top five [{user_mobile, signin_score}]}. */
	public String[] getScoreBoard(Context context) {
		return callJson("getScoreBoard", userParams(context));
	}

	/** {error, JSON text of the exchange rules [{type_id, type (credit), score}]}. */
	public String[] getExchangeRule(Context context) {
		return callJson("getExchangeRule", userParams(context));
	}

	public ArrayList<HashMap<String, String>> parseSigninList(String json) {
		return parseRows(json);
	}

	public ArrayList<HashMap<String, String>> parseUserList(String json) {
		return parseRows(json);
	}

	public ArrayList<HashMap<String, String>> parseTypeList2(String json) {
		return parseRows(json);
	}

	/** {error, the comma-separated mobiles of enterprise entId's users that the user may invite}. */
	public String[] getInviteMobiles(Context context, int entId) {
		ApiResponse params = userParams(context);
		params.put("invite_ent_id", entId);
		ApiResponse result = call("getInviteMobiles", params);
		String error = errorOf(result);
		return new String[] { error, error.length() == 0 ? result.getString("mobiles") : "" };
	}

	/** {error, invited count, their amount, rewarded count, reward amount, invited user_ids or "-1"}. */
	public String[] queryInvite(Context context) {
		ApiResponse result = call("queryInvite", userParams(context));
		String error = errorOf(result);
		if (error.length() > 0) {
			return new String[] { error, "", "", "", "", "" };
		}
		return new String[] { "", result.getString("invite_count"), result.getString("invite_amount"),
				result.getString("reward_count"), result.getString("reward_amount"), result.getString("invite_ids") };
	}

	/** Replaces tb_app_box with the server's app list and keeps the time in p_app_list_check_date. */
	public String updateAppList(Context context) {
		return syncAndStamp(context, "updateAppList", "p_app_list_check_date");
	}


	// ---- feedback ----

	/** {error, JSON text of the feedback categories [{type_id, type_name}]}. */
	public String[] getFeedbackTypes(Context context) {
		return callJson("getFeedbackTypes", userParams(context));
	}

	/**
	 * {error ("-1" when there are no more), JSON text of the questions [{feedback_id, title, feedback_info,
	 * create_date, reply_num, type_name, user_mobile}]}: loadMode "1" the newest page, "2" the page
	 * older than lastId; of user queryUserId only unless it is "0", of category typeId unless it is "0".
	 */
	public String[] loadAllFeedbacks(Context context, String lastId, String loadMode, String queryUserId, String typeId) {
		ApiResponse params = userParams(context);
		params.put("feedback_id", lastId);
		params.put("load_mode", loadMode);
		params.put("query_user_id", queryUserId);
		params.put("type_id", typeId);
		return callJson("loadAllFeedbacks", params);
	}

	/** As loadAllFeedbacks, for the questions of the logged-in user. */
	public String[] fetchMyFeedbacks(Context context, String lastId, String loadMode, String userId) {
		ApiResponse params = userParams(context);
		params.put("feedback_id", lastId);
		params.put("load_mode", loadMode);
		return callJson("fetchMyFeedbacks", params);
	}

	/** {error, JSON text of the question's replies [{is_manager, reply_info, create_date, user_mobile}]}. */
	public String[] getFeedbackInfo(Context context, String feedbackId) {
		ApiResponse params = userParams(context);
		params.put("feedback_id", feedbackId);
		return callJson("getFeedbackInfo", params);
	}

	/** {error, JSON text of the questions (of category typeId unless "0") whose title or text holds keyword}. */
	public String[] searchFeedbacks(Context context, String keyword, String typeId) {
		ApiResponse params = userParams(context);
		params.put("keyword", keyword);
		params.put("type_id", typeId);
		return callJson("searchFeedbacks", params);
	}

	public ArrayList<HashMap<String, String>> parseTypeList(String json) {
		return parseRows(json);
	}

	public ArrayList<HashMap<String, String>> parseFeedbackList(String json) {
		return parseRows(json);
	}

	public ArrayList<HashMap<String, String>> parseReplies(String json) {
		return parseRows(json);
	}

	// ---- meeting ----

	/** Records a meeting made on this phone (tb_conference); the meeting lists show only these. */
	public void saveConference(Context context, String conferenceId, String confType) {
		new DatabaseHelper(context).execSql("insert into tb_conference(conference_id, conf_type) values(?, ?)",
				new Object[] { conferenceId, confType });
	}

	// ---- backup ----

	/** Adds the user's contact backups on the server, newest first: {file_name, file_path, file_size, card_num, backup_date}. */
	public String getBackupList(Context context, List<String[]> entries) {
		ApiResponse result = call("getBackupList", userParams(context));
		String error = errorOf(result);
		if (error.length() == 0) {
			for (ApiResponse row : result.getList("backups")) {
				entries.add(new String[] { row.getString("file_name"), row.getString("file_path"), row.getString("file_size"),
						row.getString("card_num"), row.getString("backup_date") });
			}
		}
		return error;
	}

	// ---- services ----

}
