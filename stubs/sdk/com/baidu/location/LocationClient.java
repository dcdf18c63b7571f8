// Stand-in for the Baidu location SDK's LocationClient: hands the request on to Android's
// LocationManager. start() asks every enabled provider for updates (at most one per provider
// every 5 s) and passes each fix to the registered listeners (BDLocationListener) on the main
// thread; stop() ends the updates. Without location permission a provider gives no fixes.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private static final long MIN_TIME_MS = 5000;

	private final LocationManager manager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	private final LocationListener relay = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			BDLocation fix = new BDLocation(location);
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(fix);
			}
		}
	};

	public LocationClient(Context context) {
		manager = (LocationManager) context.getApplicationContext().getSystemService(
				Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		for (String provider : manager.getProviders(true)) {
			try {
				manager.requestLocationUpdates(provider, MIN_TIME_MS, 0, relay, Looper.getMainLooper());
			} catch (SecurityException e) {
				android.util.Log.w("LocationClient", provider + ": " + e.getMessage());
			}
		}
	}

	public void stop() {
		started = false;
		manager.removeUpdates(relay);
	}
}
