// Stand-in for the Baidu location SDK's BDLocationListener, under the obfuscated name the app
// uses (com.baidu.location.b): a(location) = onReceiveLocation, b(location) = onReceivePoi.
package com.baidu.location;

public interface b {

	/** A new position fix. */
	void a(a_2 location);

	/** Points of interest near a fix; the stand-in finds none and never calls it. */
	void b(a_2 location);
}
