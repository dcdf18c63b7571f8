// Stand-in for the Baidu location SDK's BDLocationListener: onReceiveLocation gets each position
// fix, onReceivePoi the points of interest near one.
package com.baidu.location;

public interface BDLocationListener {

	/** A new position fix. */
	void onReceiveLocation(BDLocation location);

	/** Points of interest near a fix; the stand-in finds none and never calls it. */
	void onReceivePoi(BDLocation location);
}
