/*
 * Collects the latest device location and, when the tracker toggles on, stamps it onto every
 * pending record and uploads them in one request. onLocation writes coordinates into the shared
 * store record and raises tracker flag 1; onToggle does the upload and then empties the pending
 * list.
 */
package cn.calbetor.mix;

import cn.calbetor.ctrl.module.RqUploadLocation;

public final class LocationUploader implements LocationListener, ToggleListener {
	public LocationStore store;
	public TrackingTimer tracker;
	private AppContext context;
	public LocationService locationService = null;

	public LocationUploader(AppContext context) {
		super();
		this.context = context;
		this.store = new LocationStore();
		this.tracker = new TrackingTimer(this, 2);
		this.tracker.setRunning(false);
		this.locationService = new LocationService(context.androidContext, this);
	}

	@Override
	public final void onLocation(double longitude, double latitude) {
		RqUploadLocation location = this.store.location;
		location.longitude = longitude;
		location.latitude = latitude;
		this.store.location = location;

		this.tracker.setFlag(1, true);
	}

	@Override
	public final void onToggle(boolean active) {
		if (active) {
			LocationStore store = this.store;
			RqUploadLocation object = store.location;

			RqUploadLocation[] locations = store.locations;
			// Nothing is sent while the longitude is 0 or less, yet the pending list is still
			// emptied below.
			if (locations != null && locations.length > 0 && object.longitude > 0) {
				for (int i = 0; i < locations.length; i++) {
					locations[i].longitude = object.longitude;
					locations[i].latitude = object.latitude;
				}
				ApiClient client = this.context.apiClient;
				client.uploadShooting(locations, new LocationUploadCallback(this, locations));
			}
			store.locations = new RqUploadLocation[0];
		}
	}

}
