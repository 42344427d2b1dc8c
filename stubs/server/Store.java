/*
 * The replacement server's state, in memory: the enterprises (directory, users, notices, ads,
 * conference settings) of seed/enterprises.json, the card holders of seed/crm.json, the files of
 * seed/files, the SMS codes issued and the disabled users.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Store {

	private final File seedDir;
	/** ent_id -> the enterprise: its fields, "links" (linked ent_ids), "conference" and its tb_ rows. */
	public final Map<String, JsonObject> ents = new LinkedHashMap<String, JsonObject>();
	/** tb_crm_card_group, tb_crm_card_group_link and tb_crm_card rows of all users. */
	public final JsonObject crm;
	/** user_id of the users whose account is disabled. */
	public final Set<String> disabled = ConcurrentHashMap.newKeySet();
	/** mobile -> the last SMS code issued to it (the user's pwd: tokens are md5(code + timestamp)). */
	public final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	/** name -> content of the files served under /files/. */
	public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

	Store(File seedDir) throws IOException {
		this.seedDir = seedDir;
		for (JsonElement ent : seed("enterprises.json").getAsJsonArray("enterprises")) {
			JsonObject object = ent.getAsJsonObject();
			ents.put(ReplacementServer.str(object, "ent_id"), object);
			for (JsonElement userId : object.getAsJsonArray("disabled_users")) {
				disabled.add(userId.getAsString());
			}
		}
		crm = seed("crm.json");
		for (File file : new File(seedDir, "files").listFiles()) {
			files.put(file.getName(), Files.readAllBytes(file.toPath()));
		}
	}

	/** A JSON file of the seed directory. */
	public JsonObject seed(String name) throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(new File(seedDir, name).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** The calling user's tb_ent_user row, by params user_id, else by mobile; null when unknown. */
	public JsonObject user(JsonObject params) {
		String userId = ReplacementServer.str(params, "user_id");
		if (userId.length() == 0 || "0".equals(userId)) {
			return userByMobile(ReplacementServer.str(params, "mobile"));
		}
		return find("user_id", userId);
	}

	public JsonObject userByMobile(String mobile) {
		return mobile.length() == 0 ? null : find("mobile", mobile);
	}

	private JsonObject find(String column, String value) {
		for (JsonObject ent : ents.values()) {
			for (JsonElement user : ent.getAsJsonArray("tb_ent_user")) {
				if (value.equals(ReplacementServer.str(user.getAsJsonObject(), column))) {
					return user.getAsJsonObject();
				}
			}
		}
		return null;
	}

	/** The enterprise of a tb_ent_user row. */
	public JsonObject ent(JsonObject user) {
		return ents.get(ReplacementServer.str(user, "ent_id"));
	}

	/** Lower-case hex, as the client's Md5Utils. */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
