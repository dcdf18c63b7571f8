// Stand-in for the Baidu location SDK's BDLocation, under the obfuscated name the app uses
// (com.baidu.location.a_2): a() = getLatitude(), b() = getLongitude(). It carries a fix from
// Android's LocationManager.
package com.baidu.location;

import android.location.Location;

public class a_2 {

	private final double latitude;
	private final double longitude;

	a_2(Location location) {
		this.latitude = location.getLatitude();
		this.longitude = location.getLongitude();
	}

	/** Latitude in degrees. */
	public double a() {
		return latitude;
	}

	/** Longitude in degrees. */
	public double b() {
		return longitude;
	}
}
