package cn.calbetor.mix;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.conn.HttpHostConnectException;

/** 请求队列: 固定数目的线程执行请求, 以POST发送请求体 */
public final class RequestQueue {
	private final ExecutorService executor;
	private final int timeout;

	public RequestQueue(int threads) {
		this(threads, 1000 * 30);
	}

	public RequestQueue(int threads, int timeoutMs) {
		this.executor = Executors.newFixedThreadPool(threads);
		this.timeout = timeoutMs;
	}

	public void add(Runnable request) {
		executor.execute(request);
	}

	/** 发送并把回应交给handler, 返回handler的结果 */
	public Object send(String url, Header[] headers, HttpEntity entity, ResponseHandler handler) {
		HttpURLConnection connection = null;
		InputStream in = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			for (int i = 0; headers != null && i < headers.length; i++) {
				connection.setRequestProperty(headers[i].getName(), headers[i].getValue());
			}
			OutputStream out = connection.getOutputStream();
			entity.writeTo(out);
			out.close();
			int status = connection.getResponseCode();
			in = status == 200 ? connection.getInputStream() : connection.getErrorStream();
			return handler.handleResponse(url, status, in, null);
		} catch (ConnectException e) {
			return handler.handleResponse(url, 0, null, new HttpHostConnectException(e, null));
		} catch (IOException e) {
			return handler.handleResponse(url, 0, null, e);
		} finally {
			CommonUtils.closeInputStream(in);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
