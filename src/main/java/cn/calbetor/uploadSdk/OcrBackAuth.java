package cn.calbetor.uploadSdk;

/** 授权结果: code 0 成功 */
public interface OcrBackAuth {

	void onBack(int code, String message);

}
