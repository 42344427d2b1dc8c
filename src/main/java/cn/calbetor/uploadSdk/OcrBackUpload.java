package cn.calbetor.uploadSdk;

/**
 * 拍摄与上传进度. kind: 0 开始上传, 1 新拍摄的名片(已存于本地), 2 等待上传(新拍摄或上传失败, code为错误代码),
 * 3 上传完成
 */
public interface OcrBackUpload {

	void onBack(int code, String message, String uuid, int kind);

}
