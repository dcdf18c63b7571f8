// Stand-in for the Baidu location SDK's BDLocation: a position fix (getLatitude(), getLongitude()),
// carried over from Android's LocationManager.
package com.baidu.location;

import android.location.Location;

public class BDLocation {

	private final double latitude;
	private final double longitude;

	BDLocation(Location location) {
		this.latitude = location.getLatitude();
		this.longitude = location.getLongitude();
	}

	/** Latitude in degrees. */
	public double getLatitude() {
		return latitude;
	}

	/** Longitude in degrees. */
	public double getLongitude() {
		return longitude;
	}
}
