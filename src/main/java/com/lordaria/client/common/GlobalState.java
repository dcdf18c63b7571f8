/*
 * Process-wide static fields that any code can read and overwrite, with no locking except on the
 * three wrapped collections. MyApplication.initDeviceInfo fills the device fields at application
 * start. AppConstants reads loginUid once, when that interface is initialized, so changing
 * loginUid later does not change sixinStateKey.
 */
package com.lordaria.client.common;

import android.view.View;

import com.lordaria.client.bean.UserInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalState {
	public static String pageTitle;
	public static int pageIndex;
	/**
	 * Starts at 0 and true respectively; every other primitive field here starts at its Java
	 * default of 0 or false.
	 */
	public static int unreadCount =0;
	public static UserInfoBean currentUser;
	public static boolean isOffline;
	public static boolean autoPlay=true;
	public static boolean isFirstLaunch;
	
	public static int screenWidth;
	public static int screenHeight;
	public static float screenDensity;
	public static int statusBarHeight;
	
	public static boolean isScrolling;
	public static boolean isRefreshing;
	
	public static File cacheFile;

	public static String deviceId;
	public static String deviceModel;
	public static String deviceBrand;
	public static String releaseVersion;
	public static String sdkVersion;

	public static View currentView;
	/**
	 * Starts as "-1", like resetId; both are plain mutable strings.
	 */
	public static String noneId="-1";
	public static String loginUid = "0";
	public static UserInfoBean loginUser;
	/**
	 * The synchronized wrappers lock each single get, put or add call, but iterating any of these
	 * three still needs a manual synchronized block on the collection, as the Collections contract
	 * requires.
	 */
	public static Map<View, Integer> viewPositions = Collections.synchronizedMap(new HashMap<View, Integer>());
	public static Map<Integer, Boolean> viewStates = Collections.synchronizedMap(new HashMap<Integer, Boolean>());
	public static List<Integer> recentIds = Collections.synchronizedList(new ArrayList<Integer>());
	public static String pendingTag ="";

	
	public static String apiKey;
	public static String sessionToken;
	public static boolean isLogin;
	public static String uid;
	public static String actorUid;
	public static boolean onlineEnabled;
	public static int sourceFlag;
	public static String avatarPath;
	public static String appCode;
	public static String resetId = "-1";
	

}
