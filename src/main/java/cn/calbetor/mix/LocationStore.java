/*
 * Keeps pending location records, starting empty, and one shared record updated with the latest
 * coordinates.
 */
package cn.calbetor.mix;

import cn.calbetor.ctrl.module.RqUploadLocation;

public final class LocationStore {
	public RqUploadLocation[] locations = new RqUploadLocation[0];
	RqUploadLocation location = new RqUploadLocation();
}
