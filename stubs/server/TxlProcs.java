/*
 * The replacement server's directory procedures (DataProc.*): the caller's enterprise directory
 * and the enterprises linked to it.
 */
package stubs.server;

import static stubs.server.ReplacementServer.clear;
import static stubs.server.ReplacementServer.ok;
import static stubs.server.ReplacementServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class TxlProcs {

	static final String[] ENT_TABLES = { "tb_ent_card", "tb_ent_group", "tb_ent_group_card", "tb_ent_user" };

	static void register(ReplacementServer server) {
		Store store = server.store;
		// The whole directory with its modify_date; only modify_date when params modify_date is already that.
		server.registerData("DataProc.updateEntTxl", (user, params) -> {
			JsonObject ent = store.ent(user);
			JsonObject result = ok();
			if (!str(ent, "modify_date").equals(str(params, "modify_date"))) {
				for (String table : ENT_TABLES) {
					result.add(table, ent.get(table));
				}
				clear(result, ENT_TABLES);
			}
			result.addProperty("modify_date", str(ent, "modify_date"));
			return result;
		});
		server.registerData("DataProc.getOtherEnt", (user, params) -> {
			JsonArray rows = new JsonArray();
			for (JsonElement entId : store.ent(user).getAsJsonArray("links")) {
				JsonObject ent = store.ents.get(entId.getAsString());
				JsonObject row = new JsonObject();
				for (String key : new String[] { "ent_id", "ent_name", "ent_simp_name", "ent_logo", "modify_date" }) {
					row.add(key, ent.get(key));
				}
				row.addProperty("card_num", EntcardProcs.cardNum(user, ent));
				rows.add(row);
			}
			return ok("tb_other_ent_info", rows);
		});
	}
}
