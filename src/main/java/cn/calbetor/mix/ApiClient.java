/*
 * Builds the client's API calls and hands them to the request machinery: each public method fills
 * a request object and constructs an HttpRequestTask, which queues itself, or for card pictures
 * either returns a cached file or pushes a download. Normal requests go to normalQueue and picture
 * uploads to pictureQueue, and both share states, which tracks pending normal requests by type.
 * syncData, initSession and uploadShooting all use request type 0, so while one of them is pending
 * another is refused with result code 6. The AppContext supplies account keys, device info and the
 * download queue.
 */
package cn.calbetor.mix;

import cn.calbetor.ctrl.module.RpBase;
import cn.calbetor.ctrl.module.RpInit;
import cn.calbetor.ctrl.module.RpSync;
import cn.calbetor.ctrl.module.RqInit;
import cn.calbetor.ctrl.module.RqPicture;
import cn.calbetor.ctrl.module.RqSync;
import cn.calbetor.ctrl.module.RqUploadLocation;
import cn.calbetor.ctrl.module.RqUploadPic;
import cn.calbetor.uploadSdk.OcrBackPicture;

import java.io.File;

public final class ApiClient implements ServerUrls {
	RequestQueue normalQueue;
	RequestQueue pictureQueue;
	RequestStates states;
	AppContext context;

	public ApiClient(AppContext context) {
		super();
		this.normalQueue = new RequestQueue(2);
		this.pictureQueue = new RequestQueue(2, 1000 * 60 * 4);
		// Shared by every HttpRequestTask built from this client to detect a pending request of
		// the same type.
		this.states = new RequestStates();
		this.context = context;
	}

	/** 获取服务端更新数据 **/
	public final void syncData(long ptime, String[] carduuid, ResultListener resultListener) {
		// 准备数据对象
		RqSync request = new RqSync();

		request.ptime = ptime;
		request.carduuid = carduuid;

		// 发送请求
		new HttpRequestTask(this, "getdata", request, 0, RpSync.class, resultListener);
	}

	/** 上传名片图片 **/
	public final void uploadPicture(String uuid, long ptime, File pictureFile,
			ResultListener resultListener) {
		// 取用户信息
		String pKey = this.context.account.pkey;
		String uuidKey = this.context.account.secretKey;

		// 准备参数
		long pTime = ptime;
		// The signature is the MD5 of the caller's ptime text followed by the secret key, e.g.
		// ptime 1234 and key k sign the string 1234k.
		String pSign = CommonUtils.md5(new StringBuilder(String.valueOf(pTime)).append(uuidKey).toString());

		// 准备数据对象
		RqUploadPic request = new RqUploadPic();

		request.pkey = pKey;
		request.psign = pSign;
		request.ptime = pTime;

		// 子文件对象
		RqUploadPic.SubFiles object = new RqUploadPic.SubFiles();
		object.uuid = uuid;

		// Only one file entry is sent; its size is the file's byte length.
		object.size = pictureFile.length();
		request.files = new RqUploadPic.SubFiles[] { object };

		// 发送请求
		new HttpRequestTask(this, "upload", request, pictureFile, 1, RpBase.class,
				resultListener);
	}

	/** 获取名片图片 **/
	public final void fetchCardPicture(String uuid, OcrBackPicture share) {
		//本地有图片，直接返回
		File shareFile = CommonUtils.getFileForUuid(this.context, uuid, true);
		// A cached file is returned synchronously on the calling thread and no request is made.
		if (shareFile != null && shareFile.exists()) {
			if (share != null) {
				share.onBack(shareFile);// 成功
			}
		} else {
			//没有请求网络获取图片
			RqPicture request = new RqPicture();

			request.carduuid = uuid;
			// The body is built from sys info and a getcard action; if JSON encoding fails pv is
			// null and share is never called.
			String pv = HttpRequestTask.buildRequestBody(HttpRequestTask.buildSysInfo(this.context),
					"getcard", request);
			if (pv != null) {
				File content = CommonUtils.getFileForUuid(this.context, uuid, false);
				String picUrl = (String) urls.get(3);
				/** 下载异步队列 **/
				DownloadQueue downloadQueue = this.context.downloadQueue;
				// Unlike HttpRequestTask bodies, this is the raw bytes of the JSON text, not
				// compressed.
				byte[] body = pv.getBytes();
				DownloadCallback callback = new DownloadCallback(this, share, content);
				if (picUrl != null && content != null && callback != null) {
					String logMsg;
					// The push result only selects a log message; the worker check below runs
					// whatever it returns.
					switch (downloadQueue.tasks.push(callback, content, picUrl, body)) {
					case 0:
						logMsg = "下载中:" + picUrl;
						break;
					case 1:
						logMsg = "下载入栈:" + picUrl;
						break;
					case 2:
						logMsg = "下载优先:" + picUrl;
						break;
					default:
						break;
					}
					// A worker is started only while fewer than two downloads are running.
					if (downloadQueue.runningCount < 2) {
						downloadQueue.executor.execute(downloadQueue.worker);
					}
				}
			}
		}
	}

	/** 初始化授权 **/
	public final void initSession(String pKey, String uuidKey, String puid, ResultListener resultListener) {
		// 前台做pTime
		long pTime = System.currentTimeMillis() / 1000;
		// pTime is the current epoch time in whole seconds; it is both sent as ptime and signed
		// with uuidKey the same way uploadPicture signs.
		String pSign = CommonUtils.md5(new StringBuilder(String.valueOf(pTime)).append(uuidKey).toString());

		RqInit request = new RqInit();

		request.pkey = pKey;
		request.psign = pSign;
		request.puid = puid;
		request.ptime = pTime;

		// 发送请求
		new HttpRequestTask(this, "init", request, 0, RpInit.class, resultListener);
	}

	public final void uploadShooting(RqUploadLocation[] location, ResultListener resultListener) {
		// The location array itself becomes the data field of the request.
		new HttpRequestTask(this, "shooting", location, 0, RpBase.class, resultListener);
	}

}
