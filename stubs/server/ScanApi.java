/*
 * The replacement server's card-scan service, standing in for the OCR vendor's servers (the hosts
 * of cn.calbetor.mix.ServerUrlTable, pointed here by the setting jttxl.server), and the app's
 * DataProc procedures of scanned cards.
 *
 * POST /index.php speaks the SDK's protocol: the body is Appencrypt(gzip(JSON)), where the
 * stand-in Appencrypt passes bytes through, so it is gzip(JSON) here; "getcard" sends the plain
 * JSON. The JSON is {"sys": {..., uid, token}, "action": A, "data": D}; the answer is
 * gzip(JSON) {"result": {"code", "message"}, ...} (code 0 ok), and for "getcard" the picture.
 * - init {pkey, psign = md5(ptime + key), puid, ptime}: the partner account is this server's own
 *   address, pkey "http://127.0.0.1:PORT" with key "http://127.0.0.1:PORT/upload" (what the app's
 *   Endpoints give when their hidden hosts are empty); answers uid (one per puid) and a new token.
 * - upload {pkey, psign, ptime, files [{uuid, size}]} followed by the picture: keeps the picture
 *   and makes the card's record. Recognition is not rebuilt: the record is finished at once
 *   (fields "100") with empty text fields, and audit 1 when the picture is a readable image of
 *   at least 200 x 120 pixels, else 0 (blurred or not a card).
 * - getdata {ptime, carduuid []}: the records of those cards ("cards"); a card whose picture has
 *   not arrived yet has fields "0".
 * - getcard {carduuid}: the picture.   - shooting [{carduuid, longitude, latitude}]: where each
 *   card was shot, kept on its record; the app may send it before the picture, so it is also kept
 *   by carduuid and put on the record when the picture arrives.
 * The records live in store.crm "ocr_cards" (carduuid -> record).
 *
 * DataProc.updateScanCard (op_type A/E/D), moveScanCard and updateScanCardList keep each user's
 * scanned cards (store.crm "tb_crm_card_scan"; crm_is_valid V listed, D deleted, C moved). Moving
 * a scan makes it a card of the card holder; operateCrmCard "A" of a scan (params scan_id) makes
 * or updates that same card, so a scan becomes one card only.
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
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

final class ScanApi {

	static final String[] SCAN_COLUMNS = { "scan_id", "flag", "scan_card_id", "user_id", "ent_id", "user_mobile",
			"crm_card_chn_name", "crm_card_en_name", "crm_card_headImage", "crm_card_mobile", "crm_card_mobile2",
			"crm_card_workPhone", "crm_card_workPhone2", "crm_card_email", "crm_card_duty", "crm_card_company",
			"crm_card_com_web", "crm_card_com_fax", "crm_card_com_addr", "crm_card_name_PY_J", "crm_card_name_PY_Q",
			"crm_is_valid", "create_date", "modify_date" };
	static final String[] OCR_FIELDS = { "name", "duty", "mobile1", "mobile2", "email", "tel1", "tel2", "fax", "cname",
			"address", "website", "logo" };

	private final ReplacementServer server;
	private final JsonObject cards;
	/** pkey -> key of the partner accounts. */
	private final Map<String, String> partners = new ConcurrentHashMap<String, String>();
	/** puid -> uid, and token -> uid of the sessions given. */
	private final Map<String, String> uids = new ConcurrentHashMap<String, String>();
	private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	private final Map<String, byte[]> pictures = new ConcurrentHashMap<String, byte[]>();
	/** carduuid -> where the card was shot, with the uid of the session that sent it. */
	private final Map<String, JsonObject> shots = new ConcurrentHashMap<String, JsonObject>();

	private ScanApi(ReplacementServer server) {
		this.server = server;
		JsonObject crm = server.store.crm;
		for (String key : new String[] { "ocr_cards", "tb_crm_card_scan" }) {
			if (!crm.has(key)) {
				crm.add(key, key.startsWith("tb_") ? new JsonArray() : new JsonObject());
			}
		}
		cards = crm.getAsJsonObject("ocr_cards");
		String self = "http://127.0.0.1:" + server.httpPort();
		partners.put(self, self + "/upload");
	}

	static void register(ReplacementServer server) {
		server.route("/index.php", new ScanApi(server)::serve);
		JsonObject crm = server.store.crm;
		JsonArray scans = crm.getAsJsonArray("tb_crm_card_scan");
		server.registerData("DataProc.updateScanCardList", (user, params) -> scans(crm, user));
		server.registerData("DataProc.updateScanCard", (user, params) -> {
			String op = str(params, "op_type");
			JsonObject scan = find(scans, user, params);
			if ("A".equals(op)) {
				if (scan == null || !"V".equals(str(scan, "crm_is_valid"))) {
					scan = new JsonObject();
					scan.addProperty("scan_id", String.valueOf(CrmProcs.nextId(scans, "scan_id")));
					scan.addProperty("flag", "A");
					scan.addProperty("scan_card_id", str(params, "scan_card_id"));
					scan.add("user_id", user.get("user_id"));
					scan.add("ent_id", user.get("ent_id"));
					scan.add("user_mobile", user.get("mobile"));
					scan.addProperty("crm_is_valid", "V");
					scan.addProperty("create_date", CrmProcs.now());
					scans.add(scan);
				}
				fill(scan, params);
			} else if (scan == null) {
				return answer("1", "该扫描名片已经不存在！");
			} else if ("E".equals(op)) {
				scan.addProperty("flag", "E");
				fill(scan, params);
			} else if ("D".equals(op)) {
				scan.addProperty("flag", "D");
				scan.addProperty("crm_is_valid", "D");
				scan.addProperty("modify_date", CrmProcs.now());
			} else {
				return answer("1", "未知操作：" + op);
			}
			return scans(crm, user);
		});
		server.registerData("DataProc.moveScanCard", (user, params) -> {
			JsonObject scan = find(scans, user, params);
			if (!"C".equals(str(params, "op_type"))) {
				return answer("1", "未知操作：" + str(params, "op_type"));
			}
			if (scan == null || "D".equals(str(scan, "crm_is_valid"))) {
				return answer("1", "该扫描名片已经不存在！");
			}
			if (params.has("audit") && !"1".equals(str(params, "audit"))) {
				return answer("1", "此名片拍摄模糊，或者拍摄的不是名片。");
			}
			fill(scan, params);
			intoHolder(crm, user, scan, scan);
			JsonObject result = scans(crm, user);
			JsonObject holder = CrmProcs.holder(crm, user);
			for (String table : CrmProcs.HOLDER_TABLES) {
				result.add(table, holder.get(table));
				result.getAsJsonArray("clear").add(table);
			}
			return result;
		});
	}

	/**
	 * operateCrmCard "A": a card of the card holder from params; when params name a scan of the
	 * user (scan_id), the card made of that scan, made now or updated.
	 */
	static JsonObject addCard(JsonObject crm, JsonObject user, JsonObject params) {
		JsonObject scan = params.has("scan_id") && crm.has("tb_crm_card_scan")
				? CrmProcs.own(crm.getAsJsonArray("tb_crm_card_scan"), "scan_id", str(params, "scan_id"), user) : null;
		return scan == null ? CrmProcs.addCard(crm, user, params) : intoHolder(crm, user, scan, params);
	}

	/** The card of the card holder made of the scan, made now or updated from fields; the scan is moved. */
	private static JsonObject intoHolder(JsonObject crm, JsonObject user, JsonObject scan, JsonObject fields) {
		JsonObject card = CrmProcs.own(crm.getAsJsonArray("tb_crm_card"), "crm_card_id", str(scan, "crm_card_id"), user);
		if (card == null || "1".equals(str(card, "crm_card_is_del"))) {
			card = CrmProcs.addCard(crm, user, fields);
		} else {
			CrmProcs.fillCard(card, fields);
		}
		scan.add("crm_card_id", card.get("crm_card_id"));
		scan.addProperty("flag", "C");
		scan.addProperty("crm_is_valid", "C");
		scan.addProperty("modify_date", CrmProcs.now());
		return card;
	}

	/** The user's scan named by params scan_id, else by scan_card_id. */
	private static JsonObject find(JsonArray scans, JsonObject user, JsonObject params) {
		String scanId = str(params, "scan_id");
		return scanId.length() > 0 ? CrmProcs.own(scans, "scan_id", scanId, user)
				: str(params, "scan_card_id").length() == 0 ? null
						: CrmProcs.own(where(scans, "crm_is_valid", "V"), "scan_card_id", str(params, "scan_card_id"), user);
	}

	private static void fill(JsonObject scan, JsonObject params) {
		for (String field : CrmProcs.CARD_FIELDS) {
			if (params.has(field)) {
				scan.addProperty(field, str(params, field));
			}
		}
		String name = str(scan, "crm_card_chn_name");
		scan.addProperty("crm_card_name_PY_J", PinyinUtil.getInitials(name));
		scan.addProperty("crm_card_name_PY_Q", PinyinUtil.getFullPinyin(name));
		scan.addProperty("modify_date", CrmProcs.now());
	}

	/** The user's listed scans (crm_is_valid V), replacing the client's. */
	private static JsonObject scans(JsonObject crm, JsonObject user) {
		JsonArray rows = new JsonArray();
		for (JsonElement element : where(where(crm.getAsJsonArray("tb_crm_card_scan"), "user_id", str(user, "user_id")),
				"crm_is_valid", "V")) {
			JsonObject row = new JsonObject();
			for (String column : SCAN_COLUMNS) {
				row.addProperty(column, str(element.getAsJsonObject(), column));
			}
			rows.add(row);
		}
		return clear(ok("tb_crm_card_scan", rows), "tb_crm_card_scan");
	}

	// ---- the card-scan service ----

	private void serve(HttpExchange exchange) throws IOException {
		byte[] body = ReplacementServer.readAll(exchange.getRequestBody());
		boolean zipped = body.length > 1 && body[0] == (byte) 0x1f && body[1] == (byte) 0x8b;
		JsonObject request = JsonParser.parseString(zipped ? gunzip(body) : new String(body, StandardCharsets.UTF_8))
				.getAsJsonObject();
		String action = str(request, "action");
		JsonObject sys = request.getAsJsonObject("sys");
		JsonElement data = request.get("data");
		System.out.println("card-scan " + action + " " + (data == null ? "" : data));
		JsonObject reply;
		synchronized (server.store) {
			if ("getcard".equals(action)) {
				String uid = sessions.get(str(sys, "token"));
				byte[] picture = pictures.get(str(data.getAsJsonObject(), "carduuid"));
				JsonObject card = cards.getAsJsonObject(str(data.getAsJsonObject(), "carduuid"));
				if (uid == null || picture == null || !uid.equals(str(card, "uid"))) {
					ReplacementServer.send(exchange, 404, "text/plain", new byte[0]);
				} else {
					ReplacementServer.send(exchange, 200, "image/jpeg", picture);
				}
				return;
			}
			reply = "init".equals(action) ? init(data.getAsJsonObject())
					: sessions.containsKey(str(sys, "token")) ? act(action, sessions.get(str(sys, "token")), data, body)
							: result(2, "未授权或授权已过期");
		}
		ReplacementServer.send(exchange, 200, "application/octet-stream", gzip(ascii(ReplacementServer.GSON.toJson(reply))));
	}

	private JsonObject init(JsonObject data) {
		String key = partners.get(str(data, "pkey"));
		if (key == null || !Store.md5(str(data, "ptime") + key).equals(str(data, "psign"))) {
			return result(1, "授权失败");
		}
		String puid = str(data, "puid");
		String uid = uids.computeIfAbsent(puid, p -> String.valueOf(uids.size() + 1));
		String token = UUID.randomUUID().toString();
		sessions.put(token, uid);
		JsonObject reply = result(0, "");
		reply.addProperty("uid", uid);
		reply.addProperty("token", token);
		return reply;
	}

	private JsonObject act(String action, String uid, JsonElement data, byte[] body) {
		if ("upload".equals(action)) {
			JsonObject request = data.getAsJsonObject();
			String key = partners.get(str(request, "pkey"));
			if (key == null || !Store.md5(str(request, "ptime") + key).equals(str(request, "psign"))) {
				return result(1, "签名错误");
			}
			JsonObject file = request.getAsJsonArray("files").get(0).getAsJsonObject();
			int size = file.get("size").getAsInt();
			if (size <= 0 || size > body.length) {
				return result(3, "图片不完整");
			}
			byte[] picture = new byte[size];
			System.arraycopy(body, body.length - size, picture, 0, size);
			String uuid = str(file, "uuid");
			pictures.put(uuid, picture);
			JsonObject card = new JsonObject();
			card.addProperty("uid", uid);
			card.addProperty("carduuid", uuid);
			card.addProperty("fields", "100");
			for (String field : OCR_FIELDS) {
				card.addProperty(field, "");
			}
			card.addProperty("audit", readable(picture) ? 1 : 0);
			cards.add(uuid, card);
			locate(card);
			return result(0, "");
		}
		if ("getdata".equals(action)) {
			JsonArray found = new JsonArray();
			for (JsonElement uuid : data.getAsJsonObject().getAsJsonArray("carduuid")) {
				JsonObject card = cards.getAsJsonObject(uuid.getAsString());
				if (card == null || !uid.equals(str(card, "uid"))) {
					card = new JsonObject();
					card.addProperty("carduuid", uuid.getAsString());
					card.addProperty("fields", "0");
				}
				found.add(card);
			}
			JsonObject reply = result(0, "");
			reply.add("cards", found);
			return reply;
		}
		if ("shooting".equals(action)) {
			for (JsonElement element : data.getAsJsonArray()) {
				JsonObject location = element.getAsJsonObject();
				location.addProperty("uid", uid);
				shots.put(str(location, "carduuid"), location);
				locate(cards.getAsJsonObject(str(location, "carduuid")));
			}
			return result(0, "");
		}
		return result(3, "未知请求：" + action);
	}

	/** Puts where the card was shot on its record, when the card's own user sent it. */
	private void locate(JsonObject card) {
		JsonObject shot = card == null ? null : shots.get(str(card, "carduuid"));
		if (shot != null && str(shot, "uid").equals(str(card, "uid"))) {
			card.add("longitude", shot.get("longitude"));
			card.add("latitude", shot.get("latitude"));
		}
	}

	/** A picture the size of a card photo or larger. */
	private static boolean readable(byte[] picture) {
		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
			return image != null && image.getWidth() >= 200 && image.getHeight() >= 120;
		} catch (IOException e) {
			return false;
		}
	}

	private static JsonObject result(int code, String message) {
		JsonObject result = new JsonObject();
		result.addProperty("code", code);
		result.addProperty("message", message);
		JsonObject reply = new JsonObject();
		reply.add("result", result);
		return reply;
	}

	/** JSON text with every non-ASCII character written \\uXXXX, as the SDK writes it. */
	private static String ascii(String json) {
		StringBuilder out = new StringBuilder();
		for (char c : json.toCharArray()) {
			out.append(c > 0x7e ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return out.toString();
	}

	/** The first gzip member; the bytes after it (an upload's picture) are left out. */
	private static String gunzip(byte[] body) throws IOException {
		try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
			return new String(ReplacementServer.readAll(in), StandardCharsets.UTF_8);
		}
	}

	private static byte[] gzip(String text) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
			zip.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return out.toByteArray();
	}
}
