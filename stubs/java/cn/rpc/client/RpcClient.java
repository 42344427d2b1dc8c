/*
 * Stand-in for the RPC client library cn.rpc.client (served by no registry): JSON over HTTP.
 * POST url, body {"method": proc, "params": {...}} in UTF-8; the answer is 200 with
 * {"error": null | "text", "result": {...}}.
 */
package cn.rpc.client;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RpcClient {

	private final URL url;

	public RpcClient(String url) throws MalformedURLException {
		this.url = new URL(url);
	}

	public Reply call(String proc, ApiResponse params) throws IOException, ApiException {
		JsonObject request = new JsonObject();
		request.addProperty("method", proc);
		request.add("params", new Gson().toJsonTree(params == null ? new ApiResponse() : params));
		byte[] body = request.toString().getBytes(StandardCharsets.UTF_8);

		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new ApiException("HTTP " + status);
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				answer.write(buffer, 0, n);
			}
			in.close();
			JsonElement json;
			try {
				json = JsonParser.parseString(answer.toString("UTF-8"));
			} catch (JsonParseException e) {
				throw new ApiException("bad answer: " + e.getMessage());
			}
			if (!json.isJsonObject()) {
				throw new ApiException("bad answer");
			}
			ApiResponse map = (ApiResponse) toValue(json);
			Reply reply = new Reply();
			reply.error = map.get("error") == null ? null : map.get("error").toString();
			reply.result = map.get("result");
			return reply;
		} finally {
			connection.disconnect();
		}
	}

	/** JSON objects become ApiResponse, arrays List, numbers Integer, Long or Double. */
	private static Object toValue(JsonElement json) {
		if (json.isJsonObject()) {
			ApiResponse map = new ApiResponse();
			for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
				map.put(entry.getKey(), toValue(entry.getValue()));
			}
			return map;
		} else if (json.isJsonArray()) {
			List<Object> list = new ArrayList<Object>();
			for (JsonElement item : (JsonArray) json) {
				list.add(toValue(item));
			}
			return list;
		} else if (json.isJsonNull()) {
			return null;
		}
		JsonPrimitive value = json.getAsJsonPrimitive();
		if (value.isBoolean()) {
			return value.getAsBoolean();
		} else if (!value.isNumber()) {
			return value.getAsString();
		}
		BigDecimal number = value.getAsBigDecimal();
		if (value.getAsString().matches(".*[.eE].*")) {
			return number.doubleValue();
		}
		try {
			return number.intValueExact();
		} catch (ArithmeticException e) {
			return number.longValue();
		}
	}
}
