/*
 * The replacement server's contact backups: a backup is a vCard file that the app uploads through
 * POST /upload as "vcard_USERID_yyyyMMddHHmmss.vcf" and restores through GET /files/NAME.
 * DataProc.getBackupList lists the caller's backups, newest first, with their contact count and time.
 */
package stubs.server;

import static stubs.server.ReplacementServer.ok;
import static stubs.server.ReplacementServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class BackupProcs {

	static void register(ReplacementServer server) {
		Store store = server.store;
		// {user_id, ent_id, mobile}: "backups": [{file_name, file_path, file_size, card_num, backup_date}].
		server.registerData("DataProc.getBackupList", (user, params) -> {
			String prefix = "vcard_" + str(user, "user_id") + "_";
			List<String> names = new ArrayList<String>();
			for (String name : store.files.keySet()) {
				if (name.matches(prefix + "\\d{14}\\.vcf")) {
					names.add(name);
				}
			}
			Collections.sort(names, Collections.reverseOrder());
			JsonArray backups = new JsonArray();
			for (String name : names) {
				byte[] content = store.files.get(name);
				String time = name.substring(prefix.length(), prefix.length() + 14);
				JsonObject backup = new JsonObject();
				backup.addProperty("file_name", name);
				backup.addProperty("file_path", "/files/" + name);
				backup.addProperty("file_size", content.length);
				backup.addProperty("card_num", new String(content, StandardCharsets.UTF_8).split("BEGIN:VCARD", -1).length - 1);
				backup.addProperty("backup_date", time.replaceFirst("(\\d{4})(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)(\\d\\d)", "$1-$2-$3 $4:$5:$6"));
				backups.add(backup);
			}
			return ok("backups", backups);
		});
	}
}
