/*
 * Tracks the device location and uploads it while the user is logged in and the position changes.
 * Each start resets the stored position to 0, 0 and starts the tracker if the network is up. Each
 * fix reaches onReceiveLocation, which saves it to the "location.data" preferences and runs a
 * LocationUploadTask when the position is new. Because of the reset, the first fix after a start
 * always counts as new.
 */
package com.lordaria.client.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.IBinder;

import com.lordaria.client.api.LocationUploader;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.LocationTracker;
import com.lordaria.client.share.NetworkUtil;

public class UpdateLocationService extends Service implements com.baidu.location.BDLocationListener
{
	
	private static String LATITUDE_KEY = "KEY_REST_MSG_LAT";
	private static String LONGITUDE_KEY = "KEY_REST_MSG_LNG";
	private String tag = "UpdateLocationService";
	LocationUploader locationUploader;
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		locationUploader = new LocationUploader(UpdateLocationService.this);
	}
	
	private void stopRequest()
	{
		super.onDestroy();
		if (locationTracker != null)
		{
			locationTracker.stop();
			locationTracker = null;
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		stopRequest();
	}
	
	public int updateCount = 0;
	private LocationTracker locationTracker;
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		// The stored values become "0.0", which onReceiveLocation reads back as 0 and treats as no
		// previous position.
		saveLocation(0, 0);
		requesting = false;
		updateCount = 0;
		if (NetworkUtil.isNetworkAvailable(UpdateLocationService.this))
		{
			// The tracker is created once and reused; later starts only restart it.
			if (locationTracker == null)
			{
				locationTracker = new LocationTracker(UpdateLocationService.this, UpdateLocationService.this);
				locationTracker.start();
			}
			else
			{
				locationTracker.start();
			}
		}
	}
	
	public String getLatitude()
	{
		SharedPreferences preferences = getSharedPreferences("location.data", Context.MODE_PRIVATE);
		return preferences.getString(LATITUDE_KEY, "");
	}
	
	public String getLongitude()
	{
		SharedPreferences preferences = getSharedPreferences("location.data", Context.MODE_PRIVATE);
		return preferences.getString(LONGITUDE_KEY, "");
	}
	
	public void saveLocation(double lat, double lng)
	{
		SharedPreferences preferences = getSharedPreferences("location.data", Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Values are stored as strings, so 30.5 becomes "30.5", and Double.parseDouble reads them
		// back.
		editor.putString(LATITUDE_KEY, lat + "");
		editor.putString(LONGITUDE_KEY, lng + "");
		editor.commit();
	}
	
	@Override
	public void onReceivePoi(com.baidu.location.BDLocation location)
	{}
	
	private boolean requesting = false;
	
	@Override
	public void onReceiveLocation(com.baidu.location.BDLocation location)
	{
		double lat = location.getLatitude();
		double lng = location.getLongitude();
		
		// A fix with either coordinate exactly 0.0 is dropped without being saved.
		if (lat == 0.0 || lng == 0.0)
			return;
		
		double oldlat = Double.parseDouble(getLatitude());
		double oldlng = Double.parseDouble(getLongitude());
		// Saved before the login and change checks, so the stored position follows every fix even
		// when nothing is uploaded.
		saveLocation(lat, lng);// save anyway
		
		if (GlobalState.isLogin)
		{
			if ((oldlat == 0) || isLocationChanged(oldlat, oldlng, lat, lng))
			{
				if (!NetworkUtil.isNetworkAvailable(this))
					return;
				// Counts the uploads started since the last onStart.
				updateCount++;
				LocationUploadTask updateTask = new LocationUploadTask(this);
				updateTask.execute(new String[] { String.valueOf(lat), String.valueOf(lng) });
			}// end isLocationChanged
		}
	}
	
	private boolean isLocationChanged(double oldLat, double oldLng, double newLat, double newLng)
	{
		// The threshold is 0.00001 degrees on either axis. An old latitude of 30.00000 and a new
		// one of 30.000015 differ by 0.000015, so that fix is uploaded; 30.000005 is not.
		return (Math.abs(oldLat - newLat) > 0.00001 || Math.abs(oldLng - newLng) > 0.00001);
	}
	
}
