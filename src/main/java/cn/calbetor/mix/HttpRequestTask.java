/*
 * Runs one client API request from construction to callback. A constructor encodes the sys header,
 * action and data as JSON, compresses it into an HTTP entity and calls start, which picks the
 * queue and URL by request type, registers a RequestState for the type and adds the task to the
 * queue. The queue later calls run, which sends the entity with this task as response handler;
 * handleResponse turns status and body into resultCode and errorLog, and notifyResult delivers
 * them to the listener, on the main thread when the task was built there. Invalid or duplicate
 * requests skip the queue and are reported from start.
 */
package cn.calbetor.mix;

import android.os.Handler;
import android.os.Looper;

import cn.calbetor.ctrl.module.RpBase;
import cn.calbetor.ctrl.module.RqSys;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.InputStreamEntity;

/**
 * Http请求类<br>
 * 客户端API请求，编码请求数据和请求文件<br>
 * 服务端回应解码数据，判定业务逻辑，回调ResultListener<br>
 * 一个实例只能执行一次.<br>
 * 常规请求中限制一个请求类型只能有一个实例在执行
 */
public final class HttpRequestTask implements ResponseHandler, ServerUrls, Runnable {
	/** 请求类型，用于映射请求地址 **/
	private int requestType;
	private RequestQueue queue;
	/**
	 * This task's entry in the client's states; run clears the slot only if it still holds this
	 * object.
	 */
	private RequestState state;
	private HttpEntity entity;
	private String url;
	private Class responseClass;
	/**
	 * True for picture uploads, which bypass the duplicate check and never clear their state slot.
	 */
	private boolean fileUpload;
	private ApiClient client;

	/** 错误描述 **/
	private StringBuilder errorLog;

	/** 结果代码，赋值给回调用 */
	protected int resultCode;
	/** 结果回调接口 **/
	ResultListener listener;
	/** 如果不为空, 则通知会投递到此队列的线程中 */
	private Handler handler;

	/** 常规请求 **/
	public HttpRequestTask(ApiClient client, String action, Object data, int requestType,
			Class responseClass, ResultListener listener) {
		super();
		errorLog = new StringBuilder();

		// If JSON encoding fails content is null, the entity stays null and start reports code 6.
		String content = buildRequestBody(buildSysInfo(client.context), action, data);

		byte[] body = null;
		HttpEntity httpEntity = null;
		if (content != null) {
			body = PayloadCodec.compress(content);
			httpEntity = new ByteArrayEntity(body);
		}

		this.start(client, httpEntity, requestType, responseClass, false, listener);
	}

	/** 图片上传请求 **/
	public HttpRequestTask(ApiClient client, String action, Object data, File pictureFile, int requestType,
			Class responseClass, ResultListener listener) {
		super();
		errorLog = new StringBuilder();

		String content = buildRequestBody(buildSysInfo(client.context), action, data);

		// Null when the JSON is missing, the file cannot be opened or the combined stream reports
		// no bytes; start then reports code 6.
		HttpEntity httpEntity = buildFileEntity(content, pictureFile);

		this.start(client, httpEntity, requestType, responseClass, true, listener);
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 设置系统包头信息
	 * 
	 * @param appContext
	 *            上下文
	 * @return 包头信息对象
	 */
	public static RqSys buildSysInfo(AppContext appContext) {
		RqSys request = new RqSys();
		// 准备包头信息
		request.time = System.currentTimeMillis() / 1000;
		request.zone = appContext.device.zone;
		request.os = appContext.device.os;
		request.osno = appContext.device.osno;
		request.model = appContext.device.model;
		request.brand = appContext.device.brand;
		request.channel = "AOM";
		request.ver = "Cooperative";
		request.verno = "01000000";
		request.network = CommonUtils.getNetworkTypeName(appContext.androidContext);
		request.mid = appContext.device.mid;
		request.uid = appContext.account.uid;
		request.token = appContext.account.token;

		return request;
	}

	/**
	 * 根据数据对象编码字符串
	 * 
	 * @param sys
	 *            系统信息
	 * @param action
	 *            值
	 * @param data
	 *            数据对象
	 * @return 编码字符串
	 */
	public static String buildRequestBody(RqSys sys, String action, Object data) {
		String pv = null;
		try {
			JsonBuilder builder = new JsonBuilder();
			Object value = CommonUtils.serialize(sys, null, PayloadCodec.settings);
			builder.put("sys", value);

			builder.put("action", action);

			// A null data object leaves the data key out, so the body has only sys and action.
			if (data != null) {
				Object dataValue = CommonUtils.serialize(data, null, PayloadCodec.settings);
				builder.put("data", dataValue);
			}
			pv = builder.toString();
		} catch (JsonException ignored) {
		}
		return pv;
	}

	/**
	 * 构造压缩编码的包文实体
	 * 
	 * @param data
	 *            编码字符串
	 * @param pictureFile
	 *            二进制图片文件
	 * @return 返回包文实体
	 */
	private static InputStreamEntity buildFileEntity(String data, File pictureFile) {
		InputStreamEntity httpEntity = null;
		if (data != null && pictureFile != null) {
			byte[] fontPart = PayloadCodec.compress(data);
			FileBodyStream stream = null;
			try {
				stream = new FileBodyStream(fontPart, pictureFile);
			} catch (FileNotFoundException ignored) {
			}

			int length = 0;
			try {
				if (stream != null) {
					// The entity length is what available() reports; zero or an IOException leaves
					// no entity.
					length = stream.available();
				}
			} catch (IOException ignored) {
			}

			if (stream != null && length > 0) {
				httpEntity = new InputStreamEntity(stream, length);
			}
		}
		return httpEntity;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 回调结果
	 * 
	 * @param response
	 *            网络返回值,可能为null
	 */
	private void notifyResult(RpBase response) {
		// The log text is captured now; the dispatcher reads the result code again when it runs.
		String description = errorLog.toString();

		if (this.listener != null) {
			if (this.handler != null) {
				Handler callback = this.handler;
				Runnable process = new ResultDispatcher(this, response, description);
				// On the main thread the listener runs at once; otherwise the dispatcher is posted
				// to the handler made in start.
				if (Looper.myLooper() == Looper.getMainLooper()) {
					process.run();
				} else {
					if (callback != null) {
						callback.post(process);
					}
				}
			} else {
				// Without a handler the listener runs on the calling thread, which from run is
				// whichever thread calls run.
				listener.onResult(response, resultCode, description);
			}
		}
	}

	// 信息初始化
	private void start(ApiClient client, HttpEntity httpEntity, int requestType, Class responseClass,
			boolean fileUpload, ResultListener listener) {
		// new Handler() binds to the current thread's Looper, so one is made only on the main
		// thread.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			// 如果是主线程中,则准备一个主线程的handler
			this.handler = new Handler();
		}

		this.client = client;
		this.entity = httpEntity;
		this.requestType = requestType;
		this.responseClass = responseClass;
		this.listener = listener;
		this.fileUpload = fileUpload;

		// 请求分配到的队列
		if (this.fileUpload) {
			this.queue = this.client.pictureQueue;
		} else {
			this.queue = this.client.normalQueue;
		}

		// requestType is also the key into urls, e.g. type 1 selects entry 1.
		this.url = (String) urls.get(this.requestType);

		/* 准备并检查参数, 必须要有请求体, 并且在常规请求队列中不能有同类型请求 */

		boolean check = true;
		check = check && this.entity != null;
		// A normal request is refused while states holds an entry for its type; uploads skip this
		// test.
		check = check && (this.client.states.getState(this.requestType) == null || this.fileUpload);
		if (check) {

			/* 设置excuter参数 */
			RequestStates states = this.client.states;
			int type = this.requestType;
			RequestState value;
			value = (RequestState) states.states.get(type);
			// Uploads may find an earlier state object and reuse it; normal requests always reach
			// here with an empty slot.
			if (value == null) {
				value = new RequestState();
				states.states.put(type, value);
			}
			this.state = value;
			this.state.status = 0;

			/* 加入队列 */
			this.queue.add(this);
		} else {
			// A missing body and a pending same-type request both end here with code 6 and the
			// same message, reported before the constructor returns.
			resultCode = 6;

			String message = "请求" + this.requestType + "不能重复调用";
			errorLog.append(message);

			notifyResult(null);
		}
	}

	@Override
	public final Object handleResponse(String url, int statusCode, InputStream inputStream, Exception exception) {
		RpBase response = null;
		String errorInfo;

		switch (statusCode) {
		case 200:
			/* 解码 */
			String data;
			data = PayloadCodec.decompress(CommonUtils.readStreamBytes(inputStream));

			response = (RpBase) PayloadCodec.decode(this.responseClass, data);
			// A body without a result object counts as a parse failure, code 2.
			boolean decoded = response != null && response.result != null;
			if (decoded) {
				// A non-zero server code gives code 1 with the server's code and message appended;
				// the decoded response is still returned.
				if (response.result.code != 0) {
					resultCode = 1;
					errorLog.append("请求" + this.requestType + "返回值不为0");
					errorInfo = "(errorCode=" + response.result.code + ",errorInfo=" + response.result.message
							+ ")";
					errorLog.append(errorInfo);
				} else {
					resultCode = 0;
				}
			} else {
				resultCode = 2;
				errorLog.append("请求" + this.requestType + "解析异常");
			}
			return response;
		case 0:
			// Status 0 is treated as a transport failure; the exception type picks 5 for a refused
			// host connection, 4 for a socket timeout, else 9.
			if (exception instanceof HttpHostConnectException) {
				resultCode = 5;
				errorInfo = "请求" + this.requestType + "无网络";
				errorLog.append(errorInfo);
			} else if (exception instanceof SocketTimeoutException) {
				resultCode = 4;
				errorInfo = "请求" + this.requestType + "超时";
				errorLog.append(errorInfo);
			} else {
				resultCode = 9;
				errorInfo = "请求" + this.requestType + "未知错误";
				errorLog.append(errorInfo);
			}
			if (exception != null) {
				String stackInfo = "; 异常:";
				errorLog.append(stackInfo);
				errorLog.append(exception);
			}
			break;
		default:
			// Any other status gives code 3 with the status in the log, e.g. 404 logs code=404.
			resultCode = 3;
			errorInfo = "请求" + this.requestType + "返回异常";
			errorLog.append(errorInfo);

			String codeInfo = "; code=" + statusCode;
			errorLog.append(codeInfo);

			if (exception != null) {
				String stackInfo = "; 异常:";
				errorLog.append(stackInfo);
				errorLog.append(exception);
			}

			break;
		}
		return response;
	}

	@Override
	public final void run() {
		RpBase response = null;

		// The value send returns is cast to RpBase, so it must be an RpBase or null.
		response = (RpBase) this.queue.send(this.url, null, this.entity, this);

		if (!this.fileUpload) {
			// Clearing the slot only while it still holds this task's state lets the next request
			// of this type pass start's check.
			if (this.state == client.states.getState(this.requestType)) {
				this.client.states.states.put(this.requestType, null);
			}
		}

		// The listener is called after the slot is cleared, so it can start another request of the
		// same type.
		notifyResult(response);
	}

}
