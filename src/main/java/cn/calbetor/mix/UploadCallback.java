package cn.calbetor.mix;

import cn.calbetor.ctrl.module.RpBase;

/** 图片上传结束: 成功报告3, 失败报告2(等待重新上传) */
final class UploadCallback implements ResultListener {
	private final AppContext app;
	private final String uuid;

	UploadCallback(AppContext app, String uuid) {
		this.app = app;
		this.uuid = uuid;
	}

	@Override
	public void onResult(RpBase response, int resultCode, String errorDetail) {
		if (app.callback != null) {
			app.callback.onBack(resultCode, errorDetail, uuid, resultCode == 0 ? 3 : 2);
		}
	}
}
