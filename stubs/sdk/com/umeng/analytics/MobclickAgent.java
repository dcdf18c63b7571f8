// Stand-in for the Umeng analytics SDK's MobclickAgent (page statistics). Nothing is counted or
// sent: the calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
