/*
 * Sends the current user's latitude and longitude to the server.
 */
package com.lordaria.client.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传当前用户的位置
 */
public class LocationUploader extends BaseEngine {
	public LocationUploader(Context context) {
		super(context);
	}

	public boolean upload(String lat, String lng) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("lat", lat);
		param.put("lng", lng);
		// lat and lng are sent as the strings given, with no parsing or range check on this side;
		// the result is true only when the server answered status 0.
		return post("http://apps.fanclub.example/User/location", param) != null;
	}
}
