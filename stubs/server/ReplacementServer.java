/*
 * Stand-in for the app's servers (none can be had): one small program on 127.0.0.1 that answers
 * what the app calls. Routes: POST /rpc (the RPC procedures, {"method", "params"} ->
 * {"error", "result"}), GET /files/NAME (stored files), POST /upload (stores a file), and the
 * routes that areas add. State is in memory, loaded from the JSON files in stubs/server/seed.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ReplacementServer {

	/** One RPC procedure: the call's params in, its result out (a JsonObject or what Gson writes). */
	public interface Procedure {
		Object call(JsonObject params) throws Exception;
	}

	/** One DataProc procedure: the calling user's tb_ent_user row and the call's params. */
	public interface DataProcedure {
		JsonObject call(JsonObject user, JsonObject params) throws Exception;
	}

	/** Seed files, relative to the working directory (the project's root). */
	public static final String SEED_DIR = "stubs/server/seed";

	static final Gson GSON = new GsonBuilder().serializeNulls().create();

	public final Store store;
	private final Map<String, Procedure> procedures = new ConcurrentHashMap<String, Procedure>();
	private HttpServer http;
	/** The HTTPS listener of the meeting REST API; null until startHttps opens it. */
	HttpServer https;

	ReplacementServer(Store store) {
		this.store = store;
	}

	public static void main(String[] args) throws IOException {
		ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				args.length > 1 ? Integer.parseInt(args[1]) : 8443);
		System.out.println("replacement server on http://127.0.0.1:" + server.httpPort()
				+ (server.https == null ? "" : " and https://127.0.0.1:" + server.httpsPort()));
	}

	/** Starts on 127.0.0.1; port 0 takes a free port (see httpPort() and httpsPort()). */
	public static ReplacementServer start(int httpPort, int httpsPort) throws IOException {
		ReplacementServer server = new ReplacementServer(new Store(new File(SEED_DIR)));
		UserProcs.register(server);
		TxlProcs.register(server);
		StartProcs.register(server);
		CrmProcs.register(server);
		EntcardProcs.register(server);
		SmsProcs.register(server);
		SysProcs.register(server);
		BackupProcs.register(server);
		server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
		server.route("/rpc", server::rpc);
		server.route("/files/", server::file);
		server.route("/upload", server::upload);
		MoreProcs.register(server);
		FeedbackProcs.register(server);
		ScanApi.register(server);
		Mmsc.register(server);
		server.http.start();
		server.startHttps(httpsPort);
		return server;
	}

	/**
	 * The HTTPS listener of the meeting REST API (setting jttxl.server.tls) on 127.0.0.1:port, with
	 * the key pair of seed/meeting.p12 (password meeting-tls; its certificate is for IP 127.0.0.1,
	 * and the runs trust it as their javax.net.ssl.trustStore) and the contexts of MeetingApi.
	 */
	private void startHttps(int port) throws IOException {
		try {
			char[] password = "meeting-tls".toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(new File(SEED_DIR, "meeting.p12"))) {
				keys.load(in, password);
			}
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, password);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(keyManagers.getKeyManagers(), null, null);
			https = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			((HttpsServer) https).setHttpsConfigurator(new HttpsConfigurator(tls));
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		MeetingApi.register(this);
		https.start();
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	/** -1 while there is no HTTPS listener. */
	public int httpsPort() {
		return https == null ? -1 : https.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		if (https != null) {
			https.stop(0);
		}
	}

	public void register(String name, Procedure procedure) {
		procedures.put(name, procedure);
	}

	/**
	 * Registers a DataProc procedure. The caller is looked up from params user_id or mobile; an
	 * unknown caller gets return_code "1", a disabled one "99", both with return_info.
	 */
	public void registerData(String name, DataProcedure procedure) {
		register(name, params -> {
			JsonObject user = store.user(params);
			if (user == null) {
				return answer("1", "用户不存在");
			}
			if (store.disabled.contains(str(user, "user_id"))) {
				return answer("99", "您的账号已被停用，请联系管理员");
			}
			return procedure.call(user, params);
		});
	}

	/** Adds an HTTP route (a path prefix) on the HTTP listener. */
	public void route(String path, HttpHandler handler) {
		http.createContext(path, exchange -> {
			try {
				handler.handle(exchange);
			} catch (Exception e) {
				e.printStackTrace();
				send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} finally {
				exchange.close();
			}
		});
	}

	// ---- results ----

	/** {return_code, return_info}. */
	public static JsonObject answer(String code, String info) {
		JsonObject result = new JsonObject();
		result.addProperty("return_code", code);
		result.addProperty("return_info", info);
		return result;
	}

	/**
	 * The standard result {return_code "0", return_info "", TABLE: rows, ...}, given pairs of a
	 * table name and its rows (a JsonArray of objects whose keys are the table's columns).
	 */
	public static JsonObject ok(Object... tableAndRows) {
		JsonObject result = answer("0", "");
		for (int i = 0; i < tableAndRows.length; i += 2) {
			result.add((String) tableAndRows[i], (JsonElement) tableAndRows[i + 1]);
		}
		return result;
	}

	/** Adds "clear": the tables the client empties before it puts the rows in. */
	public static JsonObject clear(JsonObject result, String... tables) {
		JsonArray clear = new JsonArray();
		for (String table : tables) {
			clear.add(table);
		}
		result.add("clear", clear);
		return result;
	}

	/** The rows whose column has the given value (compared as text). */
	public static JsonArray where(JsonArray rows, String column, String value) {
		JsonArray found = new JsonArray();
		for (JsonElement row : rows) {
			if (value.equals(str(row.getAsJsonObject(), column))) {
				found.add(row);
			}
		}
		return found;
	}

	/** The value of key as text; "" when absent or null. */
	public static String str(JsonObject object, String key) {
		JsonElement value = object.get(key);
		return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
	}

	// ---- routes ----

	private void rpc(HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			send(exchange, 405, "text/plain", new byte[0]);
			return;
		}
		JsonObject reply = new JsonObject();
		reply.add("error", JsonNull.INSTANCE);
		reply.add("result", JsonNull.INSTANCE);
		String method = "";
		try {
			JsonObject request = JsonParser.parseString(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
			method = str(request, "method");
			JsonObject params = request.has("params") && request.get("params").isJsonObject() ? request.getAsJsonObject("params") : new JsonObject();
			System.out.println("rpc " + method + " " + params);
			Procedure procedure = procedures.get(method);
			if (procedure == null) {
				reply.addProperty("error", "unknown method: " + method);
			} else {
				synchronized (store) {
					reply.add("result", GSON.toJsonTree(procedure.call(params)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply.addProperty("error", method + ": " + e);
		}
		send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
	}

	private void file(HttpExchange exchange) throws IOException {
		String name = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/files/".length()), "UTF-8");
		byte[] content = store.files.get(name);
		if (content == null) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else {
			String type = URLConnection.guessContentTypeFromName(name);
			send(exchange, 200, type == null ? "application/octet-stream" : type, content);
		}
	}

	/**
	 * Stores the body, or the file of a multipart/form-data body, under the query's name, else the
	 * part's file name, else a new name. Answers {return_code, return_info, file_name, file_path}.
	 */
	private void upload(HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			send(exchange, 405, "text/plain", new byte[0]);
			return;
		}
		byte[] body = readAll(exchange.getRequestBody());
		String name = "";
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("name=")) {
				name = URLDecoder.decode(pair.substring(5), "UTF-8");
			}
		}
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		int boundaryAt = type.indexOf("boundary=");
		if (type.startsWith("multipart/form-data") && boundaryAt >= 0) {
			byte[] boundary = ("--" + type.substring(boundaryAt + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
			int start = indexOf(body, boundary, 0);
			while (start >= 0) {
				int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
				int next = indexOf(body, boundary, start + boundary.length);
				if (headerEnd < 0 || next < 0) {
					break;
				}
				String header = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
				int fileNameAt = header.indexOf("filename=\"");
				if (fileNameAt >= 0) {
					if (name.length() == 0) {
						name = header.substring(fileNameAt + 10, header.indexOf('"', fileNameAt + 10));
					}
					byte[] content = new byte[next - 2 - (headerEnd + 4)];
					System.arraycopy(body, headerEnd + 4, content, 0, content.length);
					body = content;
					break;
				}
				start = next;
			}
		}
		name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
		if (name.length() == 0) {
			name = "upload_" + System.currentTimeMillis();
		}
		store.files.put(name, body);
		System.out.println("upload " + name + " (" + body.length + " bytes)");
		JsonObject result = answer("0", "");
		result.addProperty("file_name", name);
		result.addProperty("file_path", "/files/" + name);
		send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
	}

	// ---- HTTP helpers ----

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		for (int i = from; i <= data.length - part.length; i++) {
			int j = 0;
			while (j < part.length && data[i + j] == part[j]) {
				j++;
			}
			if (j == part.length) {
				return i;
			}
		}
		return -1;
	}
}
