/*
 * Receives the result of a location upload and holds the uploaded batch so its message can report
 * how many records were sent.
 */
package cn.calbetor.mix;

import cn.calbetor.ctrl.module.RpBase;
import cn.calbetor.ctrl.module.RqUploadLocation;

final class LocationUploadCallback implements ResultListener {
	private final RqUploadLocation[] locations;

	LocationUploadCallback(LocationUploader uploader, RqUploadLocation[] locations) {
		super();
		this.locations = locations;
	}

	@Override
	public final void onResult(RpBase response, int resultCode, String description) {
		String message = new StringBuilder("上传").append(locations.length).append("个名片坐标,结果:")
				.append(description).toString();
	}

}
