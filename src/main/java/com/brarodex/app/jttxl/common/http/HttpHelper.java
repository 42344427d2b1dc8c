package com.brarodex.app.jttxl.common.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.util.Log;

/**
 * 电话会议REST接口的HTTP(S)请求：查询用GET，新建/邀请用POST，修改/签到/设置用PUT，
 * 取消/挂断/恢复用DELETE。请求失败时返回空串。
 */
public class HttpHelper {

	private static final String TAG = "HttpHelper";

	/** GET 查询 */
	public String doGet(String url) {
		return request("GET", url, null);
	}

	public String queryRequest(String url) {
		return doGet(url);
	}

	/** POST JSON */
	public String post(String url, String json) {
		return request("POST", url, json);
	}

	public String sendPost(String url, String json) {
		return post(url, json);
	}

	/** PUT JSON */
	public String modifyRequest(String url, String json) {
		return request("PUT", url, json);
	}

	public String sendJsonRequest(String url, String json) {
		return modifyRequest(url, json);
	}

	/** DELETE，参数在URL中 */
	public String sendGet(String url) {
		return request("DELETE", url, null);
	}

	public String sendRequest(String url) {
		return sendGet(url);
	}

	/** 登录应答按密码解码；平台的应答为明文JSON，原样返回。 */
	public String decode(String body, String key) {
		return body == null ? "" : body;
	}

	private String request(String method, String url, String json) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod(method);
			if (json != null) {
				byte[] data = json.getBytes("UTF-8");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				try {
					out.write(data);
				} finally {
					out.close();
				}
			}
			if (conn.getResponseCode() != 200) {
				Log.e(TAG, method + " " + conn.getResponseCode());
				return "";
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
				return body.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e(TAG, method + " failed", e);
			return "";
		}
	}
}
