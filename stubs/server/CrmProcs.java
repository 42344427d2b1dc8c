/*
 * The replacement server's card holder and visit procedures (DataProc.*): each user's CRM cards
 * and groups (kept in Store.crm, seed/crm.json) and visits. A visit shows in its author's list
 * (link_type "0") and in the lists of the users it is copied to (cc_user_card_id, link_type "1").
 */
package stubs.server;

import static stubs.server.ReplacementServer.answer;
import static stubs.server.ReplacementServer.clear;
import static stubs.server.ReplacementServer.ok;
import static stubs.server.ReplacementServer.str;
import static stubs.server.ReplacementServer.where;

import com.brarodex.app.jttxl.util.PinyinUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

final class CrmProcs {

	static final String[] CARD_FIELDS = { "crm_card_chn_name", "crm_card_en_name", "crm_card_headImage", "crm_card_mobile",
			"crm_card_mobile2", "crm_card_workPhone", "crm_card_workPhone2", "crm_card_email", "crm_card_duty", "crm_card_company",
			"crm_card_com_web", "crm_card_com_fax", "crm_card_com_addr" };
	static final String[] VISIT_COLUMNS = { "visit_id", "user_id", "ent_id", "user_name", "visit_card_id", "visit_type",
			"crm_card_headImage", "visit_custom_name", "visit_custom_mobile", "visit_custom_company", "visit_custom_duty",
			"visit_purpose", "visit_start_time", "visit_end_time", "visit_scene", "visit_remark", "create_date", "modify_date",
			"cc_user_card_id", "visit_custom_face", "visit_source" };
	static final String[] HOLDER_TABLES = { "tb_crm_card", "tb_crm_card_group", "tb_crm_card_group_link" };

	static void register(ReplacementServer server) {
		JsonObject crm = server.store.crm;
		if (!crm.has("tb_crm_visit")) {
			crm.add("tb_crm_visit", new JsonArray());
		}
		server.registerData("DataProc.operateCrmCard", (user, params) -> {
			String op = str(params, "op_type");
			if ("A".equals(op)) {
				ScanApi.addCard(crm, user, params);
				return holder(crm, user);
			}
			JsonObject card = own(crm.getAsJsonArray("tb_crm_card"), "crm_card_id", str(params, "crm_card_id"), user);
			if (card == null) {
				return answer("1", "该客户名片已经不存在！");
			}
			if ("E".equals(op)) {
				fillCard(card, params);
				link(crm, user, card, str(params, "crm_group_id"));
			} else if ("D".equals(op)) {
				card.addProperty("crm_card_is_del", "1");
				card.addProperty("modify_date", now());
				link(crm, user, card, "");
			} else {
				return answer("1", "未知操作：" + op);
			}
			return holder(crm, user);
		});
		server.registerData("DataProc.operateCardGroup", (user, params) -> {
			JsonArray groups = crm.getAsJsonArray("tb_crm_card_group");
			if ("A".equals(str(params, "op_type"))) {
				String name = str(params, "crm_group_name").trim();
				if (name.length() == 0) {
					return answer("1", "分组名称不能为空。");
				}
				if (where(where(groups, "user_id", str(user, "user_id")), "crm_group_name", name).size() > 0) {
					return answer("1", "分组“" + name + "”已经存在。");
				}
				JsonObject group = new JsonObject();
				group.addProperty("crm_group_id", nextId(groups, "crm_group_id"));
				group.add("user_id", user.get("user_id"));
				group.add("ent_id", user.get("ent_id"));
				group.addProperty("crm_group_name", name);
				group.addProperty("crm_group_order", String.valueOf(where(groups, "user_id", str(user, "user_id")).size() + 1));
				group.addProperty("card_num", "0");
				group.addProperty("create_date", now());
				group.addProperty("modify_date", now());
				groups.add(group);
			} else {
				JsonObject group = own(groups, "crm_group_id", str(params, "crm_group_id"), user);
				if (group == null) {
					return answer("1", "该分组已经不存在！");
				}
				groups.remove(group);
				for (JsonElement card : where(crm.getAsJsonArray("tb_crm_card"), "crm_group_id", str(group, "crm_group_id"))) {
					link(crm, user, card.getAsJsonObject(), "");
				}
			}
			return holder(crm, user);
		});
		server.registerData("DataProc.getVisitRecordList", (user, params) -> visits(crm, user));
		server.registerData("DataProc.saveVisitRecord", (user, params) -> {
			JsonArray all = crm.getAsJsonArray("tb_crm_visit");
			JsonObject visit;
			if ("E".equals(str(params, "op_type"))) {
				visit = own(all, "visit_id", str(params, "visit_id"), user);
				if (visit == null) {
					return answer("1", "该拜访记录已经不存在！");
				}
				visit.addProperty("visit_card_id", str(params, "visit_card_id"));
			} else {
				visit = new JsonObject();
				visit.addProperty("visit_id", nextId(all, "visit_id"));
				visit.add("user_id", user.get("user_id"));
				visit.add("ent_id", user.get("ent_id"));
				visit.add("user_name", user.get("user_name"));
				visit.addProperty("create_date", now());
				// A customer that is not a card of the holder yet (new card, phone contact) becomes one.
				String cardId = "M".equals(str(params, "visit_source")) ? str(params, "crm_card_id")
						: str(addCard(crm, user, params), "crm_card_id");
				visit.addProperty("visit_card_id", cardId);
				visit.addProperty("crm_card_headImage", str(params, "crm_card_headImage"));
				visit.addProperty("visit_source", str(params, "visit_source"));
				all.add(visit);
			}
			visit.addProperty("visit_type", str(params, "visit_type"));
			visit.addProperty("visit_custom_name", str(params, "crm_card_chn_name"));
			visit.addProperty("visit_custom_mobile", str(params, "crm_card_mobile"));
			visit.addProperty("visit_custom_company", str(params, "crm_card_company"));
			visit.addProperty("visit_custom_duty", str(params, "crm_card_duty"));
			for (String key : new String[] { "visit_purpose", "visit_start_time", "visit_end_time", "visit_scene", "visit_remark",
					"cc_user_card_id", "visit_custom_face" }) {
				visit.addProperty(key, str(params, key));
			}
			visit.addProperty("modify_date", now());
			JsonObject result = visits(crm, user);
			JsonObject cards = holder(crm, user);
			for (String table : HOLDER_TABLES) {
				result.add(table, cards.get(table));
				result.getAsJsonArray("clear").add(table);
			}
			return result;
		});
	}

	/** The user's cards, groups and group links, replacing the client's. */
	static JsonObject holder(JsonObject crm, JsonObject user) {
		String userId = str(user, "user_id");
		JsonArray groups = where(crm.getAsJsonArray("tb_crm_card_group"), "user_id", userId);
		JsonArray cards = where(crm.getAsJsonArray("tb_crm_card"), "user_id", userId);
		for (JsonElement group : groups) {
			JsonArray members = where(where(cards, "crm_group_id", str(group.getAsJsonObject(), "crm_group_id")), "crm_card_is_del", "0");
			group.getAsJsonObject().addProperty("card_num", String.valueOf(members.size()));
		}
		return clear(ok("tb_crm_card", cards, "tb_crm_card_group", groups,
				"tb_crm_card_group_link", where(crm.getAsJsonArray("tb_crm_card_group_link"), "user_id", userId)), HOLDER_TABLES);
	}

	/** The user's own visits (link_type "0") and those copied to the user ("1"), with the latest change time. */
	static JsonObject visits(JsonObject crm, JsonObject user) {
		String userId = str(user, "user_id");
		JsonArray rows = new JsonArray();
		long changed = 0;
		for (JsonElement element : crm.getAsJsonArray("tb_crm_visit")) {
			JsonObject visit = element.getAsJsonObject();
			String linkType = userId.equals(str(visit, "user_id")) ? "0"
					: Arrays.asList(str(visit, "cc_user_card_id").split(",")).contains(userId) ? "1" : null;
			if (linkType != null) {
				JsonObject row = new JsonObject();
				for (String column : VISIT_COLUMNS) {
					row.add(column, visit.get(column));
				}
				row.addProperty("link_type", linkType);
				rows.add(row);
				changed = Math.max(changed, time(str(visit, "modify_date")));
			}
		}
		JsonObject result = clear(ok("tb_crm_visit", rows), "tb_crm_visit");
		result.addProperty("change_date", String.valueOf(changed));
		return result;
	}

	static JsonObject addCard(JsonObject crm, JsonObject user, JsonObject params) {
		JsonArray cards = crm.getAsJsonArray("tb_crm_card");
		JsonObject card = new JsonObject();
		card.addProperty("crm_card_is_del", "0");
		card.addProperty("crm_card_id", nextId(cards, "crm_card_id"));
		card.add("user_id", user.get("user_id"));
		card.add("user_mobile", user.get("mobile"));
		card.add("ent_id", user.get("ent_id"));
		card.addProperty("crm_card_level", "1");
		card.addProperty("create_date", now());
		card.addProperty("is_auto", "0");
		fillCard(card, params);
		cards.add(card);
		link(crm, user, card, str(params, "crm_group_id"));
		return card;
	}

	/** Takes the card fields of params; the names' pinyin (and its keypad digits) are worked out. */
	static void fillCard(JsonObject card, JsonObject params) {
		for (String field : CARD_FIELDS) {
			if (params.has(field)) {
				card.addProperty(field, str(params, field));
			}
		}
		String name = str(card, "crm_card_chn_name");
		card.addProperty("crm_card_name_PY_J", PinyinUtil.getInitials(name));
		card.addProperty("crm_card_name_PY_Q", PinyinUtil.getFullPinyin(name));
		card.addProperty("py_j_num", keypad(PinyinUtil.getInitials(name)));
		card.addProperty("py_q_num", keypad(PinyinUtil.getFullPinyin(name)));
		card.addProperty("modify_date", now());
	}

	/** Puts the card in the group (none for ""), in the card row and in the link table. */
	static void link(JsonObject crm, JsonObject user, JsonObject card, String groupId) {
		JsonArray links = crm.getAsJsonArray("tb_crm_card_group_link");
		for (JsonElement old : where(links, "crm_card_id", str(card, "crm_card_id"))) {
			links.remove(old);
		}
		card.addProperty("crm_group_id", groupId);
		if (groupId.length() > 0) {
			JsonObject link = new JsonObject();
			link.addProperty("ccg_id", nextId(links, "ccg_id"));
			link.addProperty("crm_group_id", groupId);
			link.add("crm_card_id", card.get("crm_card_id"));
			link.addProperty("link_status", 1);
			link.add("user_id", user.get("user_id"));
			link.addProperty("ccg_order", where(links, "crm_group_id", groupId).size() + 1);
			link.addProperty("flag", "A");
			link.addProperty("modify_date", now());
			links.add(link);
		}
	}

	/** The row with that id, if it is the user's. */
	static JsonObject own(JsonArray rows, String idColumn, String id, JsonObject user) {
		for (JsonElement row : where(rows, idColumn, id)) {
			if (str(row.getAsJsonObject(), "user_id").equals(str(user, "user_id"))) {
				return row.getAsJsonObject();
			}
		}
		return null;
	}

	static int nextId(JsonArray rows, String idColumn) {
		int max = 0;
		for (JsonElement row : rows) {
			max = Math.max(max, Integer.parseInt(str(row.getAsJsonObject(), idColumn)));
		}
		return max + 1;
	}

	/** The digits of a phone keypad for the letters: "sl" -> "75". */
	static String keypad(String letters) {
		StringBuilder digits = new StringBuilder();
		for (char c : letters.toLowerCase().toCharArray()) {
			int at = "abcdefghijklmnopqrstuvwxyz".indexOf(c);
			if (at >= 0) {
				digits.append("22233344455566677778889999".charAt(at));
			} else if (Character.isDigit(c)) {
				digits.append(c);
			}
		}
		return digits.toString();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static long time(String dateTime) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime).getTime();
		} catch (Exception e) {
			return 0;
		}
	}
}
