/*
 * The replacement server's SMS procedures (DataProc.*): each user's custom SMS groups with their
 * members, and the SMS library's template types and texts, loaded from seed/sms.json. A group
 * belongs to the user who made it (its user_id); members get the pinyin of their names, which
 * the group screens sort and search by.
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

import java.io.IOException;

final class SmsProcs {

	static void register(ReplacementServer server) throws IOException {
		JsonObject sms = server.store.seed("sms.json");
		JsonArray groups = sms.getAsJsonArray("tb_sms_group");
		JsonArray members = sms.getAsJsonArray("tb_sms_group_members");
		server.registerData("DataProc.getMessageGroupAll", (user, params) -> groupsOf(groups, members, user));
		server.registerData("DataProc.addMessageGroup", (user, params) -> {
			String name = str(params, "group_name").trim();
			if (name.length() == 0) {
				return answer("1", "分组名称不能为空!");
			}
			if (where(where(groups, "user_id", str(user, "user_id")), "group_name", name).size() > 0) {
				return answer("1", "分组“" + name + "”已经存在。");
			}
			JsonObject group = new JsonObject();
			group.addProperty("group_id", String.valueOf(CrmProcs.nextId(groups, "group_id")));
			group.addProperty("group_name", name);
			group.addProperty("user_id", str(user, "user_id"));
			groups.add(group);
			JsonObject result = answer("0", "");
			result.add("group_id", group.get("group_id"));
			return result;
		});
		server.registerData("DataProc.updateMessageGroup", (user, params) -> {
			JsonObject group = CrmProcs.own(groups, "group_id", str(params, "group_id"), user);
			if (group == null) {
				return answer("1", "该分组已经不存在！");
			}
			group.addProperty("group_name", str(params, "group_name").trim());
			return answer("0", "");
		});
		server.registerData("DataProc.deleteMessageGroup", (user, params) -> {
			JsonObject group = CrmProcs.own(groups, "group_id", str(params, "group_id"), user);
			if (group == null) {
				return answer("1", "该分组已经不存在！");
			}
			groups.remove(group);
			for (JsonElement member : where(members, "group_id", str(group, "group_id"))) {
				members.remove(member);
			}
			return answer("0", "");
		});
		// Lines "A,,user_id,display_name,number,source" add a member, "D,group_user_id,..." removes one.
		server.registerData("DataProc.manageMessageGroupUsers", (user, params) -> {
			String groupId = str(params, "group_id");
			if (CrmProcs.own(groups, "group_id", groupId, user) == null) {
				return answer("1", "该分组已经不存在！");
			}
			for (String line : str(params, "group_users").split("\r?\n")) {
				String[] fields = line.split(",", -1);
				if (fields.length < 6) {
					continue;
				}
				if ("A".equals(fields[0])) {
					JsonObject member = new JsonObject();
					member.addProperty("group_id", groupId);
					member.addProperty("group_user_id", String.valueOf(CrmProcs.nextId(members, "group_user_id")));
					member.addProperty("user_id", fields[2]);
					member.addProperty("display_name", fields[3]);
					member.addProperty("py_j", PinyinUtil.getInitials(fields[3]));
					member.addProperty("py_q", PinyinUtil.getFullPinyin(fields[3]));
					member.addProperty("number", fields[4]);
					member.addProperty("source", fields[5]);
					members.add(member);
				} else if ("D".equals(fields[0])) {
					for (JsonElement member : where(where(members, "group_id", groupId), "group_user_id", fields[1])) {
						members.remove(member);
					}
				}
			}
			return groupsOf(groups, members, user);
		});
		server.registerData("DataProc.syncSmsTypes",
				(user, params) -> clear(ok("tb_sms_type", sms.getAsJsonArray("tb_sms_type")), "tb_sms_type"));
		server.registerData("DataProc.updateSmsStore",
				(user, params) -> ok("tb_sms_store", where(sms.getAsJsonArray("tb_sms_store"), "sms_type", str(params, "sms_type"))));
	}

	/** The user's groups (tb_sms_group's columns) and their members, in place of the client's. */
	static JsonObject groupsOf(JsonArray groups, JsonArray members, JsonObject user) {
		JsonArray ownGroups = new JsonArray();
		JsonArray ownMembers = new JsonArray();
		for (JsonElement row : where(groups, "user_id", str(user, "user_id"))) {
			JsonObject group = new JsonObject();
			group.add("group_id", row.getAsJsonObject().get("group_id"));
			group.add("group_name", row.getAsJsonObject().get("group_name"));
			ownGroups.add(group);
			ownMembers.addAll(where(members, "group_id", str(group, "group_id")));
		}
		return clear(ok("tb_sms_group", ownGroups, "tb_sms_group_members", ownMembers), "tb_sms_group", "tb_sms_group_members");
	}
}
