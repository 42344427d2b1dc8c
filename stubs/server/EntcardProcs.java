/*
 * The replacement server's procedures for linked enterprises and invitations (DataProc.*): the
 * directory of a linked enterprise, dropping a downloaded one, inviting directory users. It keeps
 * which linked enterprises each user has downloaded and the invitations sent. changeCard edits a
 * card of an enterprise's directory, as its administrator would.
 */
package stubs.server;

import static stubs.server.ReplacementServer.answer;
import static stubs.server.ReplacementServer.ok;
import static stubs.server.ReplacementServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class EntcardProcs {

	/** user_id -> the linked ent_ids whose directory the user has downloaded. */
	static final Map<String, Set<String>> downloads = new HashMap<String, Set<String>>();
	/** The invitations sent: {user_id (inviter), card_name, invitee user_id, mobile, create_date}. */
	public static final JsonArray invitations = new JsonArray();

	static void register(ReplacementServer server) {
		Store store = server.store;
		server.registerData("DataProc.updateOtherEntTxl", (user, params) -> {
			JsonObject other = linked(store, user, str(params, "other_ent_id"));
			if (other == null) {
				return answer("1", "该单位不是您的关联单位");
			}
			downloaded(user).add(str(other, "ent_id"));
			JsonObject result = ok();
			for (String table : TxlProcs.ENT_TABLES) {
				result.add(table.replace("tb_ent_", "tb_other_ent_"), other.get(table));
			}
			JsonArray info = new JsonArray();
			info.add(infoRow(user, other));
			result.add("tb_other_ent_info", info);
			return result;
		});
		server.registerData("DataProc.deleteOtherEnts", (user, params) -> {
			JsonObject other = linked(store, user, str(params, "other_ent_id"));
			if (other == null) {
				return answer("1", "该单位不是您的关联单位");
			}
			downloaded(user).remove(str(other, "ent_id"));
			JsonArray info = new JsonArray();
			info.add(infoRow(user, other));
			return ok("tb_other_ent_info", info);
		});
		// fail_ids: the user_ids of user_ids that are no directory user; count: the users invited.
		server.registerData("DataProc.inviteUser", (user, params) -> {
			StringBuilder failed = new StringBuilder();
			int count = 0;
			for (String userId : str(params, "user_ids").split(",")) {
				JsonObject invitee = userId.trim().length() == 0 ? null : store.user(userParams(userId.trim()));
				if (invitee == null) {
					failed.append(failed.length() == 0 ? "" : ",").append(userId.trim());
					continue;
				}
				JsonObject invitation = new JsonObject();
				invitation.addProperty("user_id", str(user, "user_id"));
				invitation.addProperty("card_name", str(params, "card_name"));
				invitation.addProperty("invitee_id", str(invitee, "user_id"));
				invitation.addProperty("mobile", str(invitee, "mobile"));
				invitation.addProperty("create_date", now());
				invitations.add(invitation);
				count++;
			}
			JsonObject result = ok();
			result.addProperty("fail_ids", failed.toString());
			result.addProperty("count", String.valueOf(count));
			return result;
		});
	}

	/**
	 * Sets column of the card card_id in its enterprise's directory and moves the enterprise's
	 * modify_date, so that the next directory update brings the change.
	 */
	public static void changeCard(ReplacementServer server, String cardId, String column, String value) {
		synchronized (server.store) {
			for (JsonObject ent : server.store.ents.values()) {
				for (JsonElement card : ent.getAsJsonArray("tb_ent_card")) {
					if (cardId.equals(str(card.getAsJsonObject(), "card_id"))) {
						card.getAsJsonObject().addProperty(column, value);
						ent.addProperty("modify_date", now());
						return;
					}
				}
			}
		}
		throw new IllegalArgumentException("no card " + cardId);
	}

	/** card_num of a linked enterprise's tb_other_ent_info row: its card count once the user has downloaded it, else "". */
	static String cardNum(JsonObject user, JsonObject other) {
		return downloaded(user).contains(str(other, "ent_id")) ? String.valueOf(other.getAsJsonArray("tb_ent_card").size()) : "";
	}

	private static JsonObject infoRow(JsonObject user, JsonObject other) {
		JsonObject row = new JsonObject();
		for (String key : new String[] { "ent_id", "ent_name", "ent_simp_name", "ent_logo", "modify_date" }) {
			row.add(key, other.get(key));
		}
		row.addProperty("card_num", cardNum(user, other));
		return row;
	}

	/** The enterprise ent_id when it is linked to the user's enterprise; else null. */
	private static JsonObject linked(Store store, JsonObject user, String entId) {
		for (JsonElement link : store.ent(user).getAsJsonArray("links")) {
			if (link.getAsString().equals(entId)) {
				return store.ents.get(entId);
			}
		}
		return null;
	}

	private static Set<String> downloaded(JsonObject user) {
		Set<String> ents = downloads.get(str(user, "user_id"));
		if (ents == null) {
			ents = new LinkedHashSet<String>();
			downloads.put(str(user, "user_id"), ents);
		}
		return ents;
	}

	private static JsonObject userParams(String userId) {
		JsonObject params = new JsonObject();
		params.addProperty("user_id", userId);
		return params;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
