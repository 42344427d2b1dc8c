package cn.calbetor.uploadSdk;

import java.io.File;

/** 名片图片: 失败时为null */
public interface OcrBackPicture {

	void onBack(File file);

}
