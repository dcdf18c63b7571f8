// Stand-in for the Umeng social SDK's log switch (com.umeng.socom.Log). When LOG is true the
// social stand-ins write what they do to android.util.Log.
package com.umeng.socom;

public class Log {

	public static boolean LOG = false;

	static final String TAG = "umeng";

	public static void d(String msg) {
		if (LOG) {
			android.util.Log.d(TAG, msg);
		}
	}
}
