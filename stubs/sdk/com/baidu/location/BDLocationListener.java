// Stand-in for the Baidu location SDK's BDLocationListener, under the obfuscated name the app
// uses (com.baidu.location.BDLocationListener): a(location) = onReceiveLocation, b(location) = onReceivePoi.
package com.baidu.location;

public interface BDLocationListener {

	/** A new position fix. */
	void onReceiveLocation(BDLocation location);

	/** Points of interest near a fix; the stand-in finds none and never calls it. */
	void onReceivePoi(BDLocation location);
}
