/*
 * Wraps a LocationClient. The constructor registers the listener once, and start and stop switch
 * updates on and off; each instance owns its own client.
 */
package com.lordaria.client.share;

import android.content.Context;

import com.baidu.location.LocationClient;

/**
 * 定位：start后每次得到位置都交给listener，stop结束定位
 */
public class LocationTracker {
	private final LocationClient client;

	public LocationTracker(Context context, com.baidu.location.BDLocationListener listener) {
		client = new LocationClient(context);
		client.registerLocationListener(listener);
	}

	public void start() {
		client.start();
	}

	public void stop() {
		client.stop();
	}
}
