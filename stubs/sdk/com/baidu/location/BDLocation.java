// Stand-in for the Baidu location SDK's BDLocation, under the obfuscated name the app uses
// (com.baidu.location.BDLocation): a() = getLatitude(), b() = getLongitude(). It carries a fix from
// Android's LocationManager.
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
