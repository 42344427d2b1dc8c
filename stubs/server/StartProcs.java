/*
 * The replacement server's DataProc procedures of the app's start: user info, notices, ads,
 * conference settings and the user's card holder.
 */
package stubs.server;

import static stubs.server.ReplacementServer.clear;
import static stubs.server.ReplacementServer.ok;
import static stubs.server.ReplacementServer.str;
import static stubs.server.ReplacementServer.where;

import com.google.gson.JsonObject;

final class StartProcs {

	static void register(ReplacementServer server) {
		Store store = server.store;
		server.registerData("DataProc.refreshUserInfo", (user, params) -> {
			JsonObject result = UserProcs.userInfo(store, user);
			result.addProperty("sms_share", str(store.ent(user), "sms_share"));
			return result;
		});
		server.registerData("DataProc.getNoticeNew",
				(user, params) -> clear(ok("tb_notice_new", store.ent(user).get("tb_notice_new")), "tb_notice_new"));
		server.registerData("DataProc.updateSystemAd",
				(user, params) -> clear(ok("tb_system_ad", store.ent(user).get("tb_system_ad")), "tb_system_ad"));
		// "json": the text {FLAG "Y"/"N", USERNAME, PASSWORD, APP_KEY} of the caller's enterprise.
		server.registerData("DataProc.getEntConference", (user, params) -> {
			JsonObject result = ok();
			result.addProperty("json", store.ent(user).get("conference").toString());
			return result;
		});
		server.registerData("DataProc.getCardHolderZuList", (user, params) -> clear(ok(
				"tb_crm_card_group", where(store.crm.getAsJsonArray("tb_crm_card_group"), "user_id", str(user, "user_id")),
				"tb_crm_card_group_link", where(store.crm.getAsJsonArray("tb_crm_card_group_link"), "user_id", str(user, "user_id"))),
				"tb_crm_card_group", "tb_crm_card_group_link"));
		server.registerData("DataProc.getCrmCardList", (user, params) -> clear(ok(
				"tb_crm_card", where(store.crm.getAsJsonArray("tb_crm_card"), "user_id", str(user, "user_id"))),
				"tb_crm_card"));
	}
}
