package cn.calbetor.mix;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/** 从设备的定位服务取位置, 交给listener; remove后停止 */
public final class LocationService implements android.location.LocationListener, Removable {
	private final LocationManager manager;
	private final LocationListener listener;

	public LocationService(Context context, LocationListener listener) {
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.listener = listener;
		for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
			try {
				if (manager.getProvider(provider) != null) {
					manager.requestLocationUpdates(provider, 5000, 0, this, Looper.getMainLooper());
				}
			} catch (SecurityException e) {
				// 没有定位权限: 不上传位置
			}
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		listener.onLocation(location.getLongitude(), location.getLatitude());
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void remove() {
		manager.removeUpdates(this);
	}
}
