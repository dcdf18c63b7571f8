// Stand-in for the Umeng social SDK's OauthHelper: the OAuth tokens of the signed-in platforms,
// kept app-wide in the SharedPreferences file "umeng_socialize" (keys <PLATFORM>_uid and
// <PLATFORM>_token).
package com.umeng.socialize.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences("umeng_socialize",
				Context.MODE_PRIVATE);
	}

	public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
		return !TextUtils.isEmpty(prefs(context).getString(platform.name() + "_token", null));
	}

	/** The account id stored for the platform, or null. */
	public static String getUsid(Context context, SHARE_MEDIA platform) {
		return prefs(context).getString(platform.name() + "_uid", null);
	}

	/** Stores the platform's account id and token; returns whether they were written. */
	public static boolean saveAccessToken(Context context, SHARE_MEDIA platform, String uid,
			String token) {
		return prefs(context).edit().putString(platform.name() + "_uid", uid)
				.putString(platform.name() + "_token", token).commit();
	}

	/** Removes the platform's account id and token; returns whether the removal was written. */
	public static boolean remove(Context context, SHARE_MEDIA platform) {
		return prefs(context).edit().remove(platform.name() + "_uid")
				.remove(platform.name() + "_token").commit();
	}
}
