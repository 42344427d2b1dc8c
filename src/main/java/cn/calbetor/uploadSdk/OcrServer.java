package cn.calbetor.uploadSdk;

import android.app.Application;

import cn.calbetor.ctrl.module.RpInit;
import cn.calbetor.ctrl.module.RpSync;
import cn.calbetor.mix.AppContext;
import cn.calbetor.mix.CommonUtils;

/**
 * 名片扫描服务入口: 授权, 图片上传, 识别结果和名片图片. 每个应用一个实例.
 */
public class OcrServer {
	private static OcrServer server;
	final AppContext app;

	private OcrServer(Application application) {
		app = new AppContext(application);
	}

	public static synchronized OcrServer getServer(Application application) {
		if (server == null || server.app.context != application) {
			server = new OcrServer(application);
		}
		return server;
	}

	/** 是否已授权 */
	public boolean isAuth() {
		return app.account.token.length() > 0;
	}

	/** 以合作方帐号和密钥授权, puid为用户标识 */
	public void auth(String account, String key, String puid, final OcrBackAuth back) {
		app.account.pkey = account;
		app.account.secretKey = key;
		app.apiClient.initSession(account, key, puid, (response, code, detail) -> {
			if (code == 0) {
				app.account.uid = ((RpInit) response).uid;
				app.account.token = ((RpInit) response).token;
			}
			if (back != null) {
				back.onBack(code, detail);
			}
		});
	}

	/** 拍摄的图片存于sdcard下的此目录 */
	public void setSdcardPath(String path) {
		app.config.picturePath = path;
	}

	/** 取这些名片的识别结果 */
	public void getDataWithUUID(String[] uuids, final OcrBackCards back) {
		app.apiClient.syncData(System.currentTimeMillis() / 1000, uuids,
				(response, code, detail) -> back.onBack(code, detail, code == 0 ? ((RpSync) response).cards : new OcrCard[0]));
	}

	public void setUploadListener(OcrBackUpload listener) {
		app.callback = listener;
	}

	/** 上传拍摄的名片图片 */
	public void uploadImage(String uuid) {
		CommonUtils.uploadImage(app, uuid, CommonUtils.getFileForUuid(app, uuid, true).length());
	}

	/** 名片图片, 本地没有时从服务端下载 */
	public void getCardImage(String uuid, OcrBackPicture back) {
		app.apiClient.fetchCardPicture(uuid, back);
	}
}
