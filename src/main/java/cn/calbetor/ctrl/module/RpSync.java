package cn.calbetor.ctrl.module;

import cn.calbetor.uploadSdk.OcrCard;

/** 识别结果回应 */
public class RpSync extends RpBase {
	public OcrCard[] cards;
}
