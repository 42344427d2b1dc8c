/*
 * Adapts a download result to OcrBackPicture: a true Boolean passes the target file to onBack,
 * false passes null, and nothing happens without a callback.
 */
package cn.calbetor.mix;

import cn.calbetor.uploadSdk.OcrBackPicture;

import java.io.File;

final class DownloadCallback implements DownloadListener {
	private final OcrBackPicture callback;
	private final File file;

	DownloadCallback(ApiClient client, OcrBackPicture share, File content) {
		super();
		this.callback = share;
		this.file = content;
	}

	@Override
	public final void onComplete(Object data) {
		Boolean iSsuccess = (Boolean) data;
		if (callback != null) {
			if (iSsuccess) {
				callback.onBack(file);
			} else {
				callback.onBack(null);// 失败
			}
		}

	}
}
