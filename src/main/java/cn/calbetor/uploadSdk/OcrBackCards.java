package cn.calbetor.uploadSdk;

/** 名片识别结果: code 0 成功 */
public interface OcrBackCards {

	void onBack(int code, String message, OcrCard[] cards);

}
