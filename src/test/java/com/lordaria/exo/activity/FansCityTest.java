/*
 * Tests the fans-by-city screen and the location reporting that opening it starts. The @Before
 * seed grants location permissions and builds server data: provinces and cities, four fans
 * following star 1001 (three with a city in members), and user 3001, who has a city but follows
 * nobody. The first test opens module 8 from the star's home as fan 2001 and checks the rows. It
 * then runs UpdateLocationService from the recorded intent, feeds fixes through the shadow
 * LocationManager and reads the reported position back from the server's users. The second test
 * shows that a fix with nobody logged in lands only in shared preferences.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.service.UpdateLocationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/**
 * Fans by city (FansCityActivity, module 8): the star's fans grouped by the city the server holds for
 * them; opening it starts the location service, which reports a fix when the user is logged in, and
 * then only a move.
 */
@RunWith(RobolectricTestRunner.class)
public class FansCityTest {
	private Application app;

	@Before
	public void seed() {
		app = RuntimeEnvironment.getApplication();
		// Granted before any screen or service starts, so the location code runs with both
		// permissions held.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		// three fans with a city (two in Guangzhou), one without; 3001 follows nobody
		StringBuilder seed = new StringBuilder("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\",\"sixin\":\"0\"},"
				+ "\"home\":{\"modules\":[{\"id\":\"8\",\"type\":\"1\",\"url\":\"\"}]},"
				+ "\"cities\":[{\"cityid\":\"110000\",\"cityname\":\"北京市\",\"pid\":\"0\"},"
				+ "{\"cityid\":\"110100\",\"cityname\":\"北京市\",\"pid\":\"110000\"},"
				+ "{\"cityid\":\"440000\",\"cityname\":\"广东省\",\"pid\":\"0\"},"
				+ "{\"cityid\":\"440100\",\"cityname\":\"广州市\",\"pid\":\"440000\"}],"
				+ "\"members\":[{\"uid\":\"2001\",\"shi\":\"440100\"},{\"uid\":\"2002\",\"shi\":\"110100\"},"
				+ "{\"uid\":\"2003\",\"shi\":\"440100\"},{\"uid\":\"3001\",\"shi\":\"110100\"}],\"users\":[");
		String[] names = { "阿光", "小北", "广广", "无城", "路人" };
		String[] uids = { "2001", "2002", "2003", "2004", "3001" };
		for (int i = 0; i < uids.length; i++) {
			seed.append(i > 0 ? "," : "").append("{\"uid\":\"" + uids[i] + "\",\"asname\":\"" + names[i] + "\"}");
		}
		seed.append("],\"follows\":[");
		// Only the first four uids (2001..2004) follow the star, so 3001's Beijing city never
		// enters a group.
		for (int i = 0; i < 4; i++) {
			seed.append(i > 0 ? "," : "").append("{\"id\":\"" + (50 + i) + "\",\"uid\":\"" + uids[i]
					+ "\",\"fuid\":\"1001\",\"ctime\":\"1700000000\"}");
		}
		StubServer.start(seed.append("]}").toString());
	}

	/** Hands a fix to Android's LocationManager, as a device would. */
	private void fix(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		// Wall time and elapsed realtime are both set so the fix reads as current and complete.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
	}

	/**
	 * Linear search of the server's users dump; it returns null for a missing uid, and the
	 * callers' getString would then throw.
	 */
	private static JSONObject user(String uid) {
		for (Object u : JSON.parseArray(StubServer.call("dump", "users"))) {
			if (uid.equals(((JSONObject) u).getString("uid"))) {
				return (JSONObject) u;
			}
		}
		return null;
	}

	@Test
	public void fansGroupedByCityAndTheUsersFixIsReported() {
		Screens.loginAs("2001");
		Activity fans = Modules.open(Modules.starHome("1001"), "粉丝", FansCityActivity.class);
		// Each group is a province-and-city heading with its count, followed by the members'
		// names. 2004 has no city and 3001 follows nobody, so neither appears.
		assertEquals(List.of("北京市 北京市（1人）", "小北", "广东省 广州市（2人）", "阿光", "广广"), Modules.rows(fans));

		// Opening the screen only records a service start; this checks its target, and the next
		// line runs the service with that intent.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(UpdateLocationService.class.getName(), service.getComponent().getClassName());
		// Robolectric does not run started services itself, so create and startCommand are driven
		// by hand.
		Robolectric.buildService(UpdateLocationService.class, service).create().startCommand(0, 1);
		fix(23.13, 113.26);
		// The report is asynchronous; it ends with user 2001 holding lat 23.13 and lng 113.26 on
		// the server.
		assertTrue(Screens.waitFor(() -> "23.13".equals(user("2001").getString("lat")), 5000));
		assertEquals("113.26", user("2001").getString("lng"));

		// the same place again is not reported again; a move is
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		fix(23.13, 113.26);
		Screens.idle(500);
		// Still one User/location call: the repeated fix sent nothing.
		assertEquals(1, JSON.parseArray(StubServer.call("log", "User/location")).size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		fix(23.13, 113.27);
		assertTrue(Screens.waitFor(() -> "113.27".equals(user("2001").getString("lng")), 5000));
	}

	@Test
	public void aFixIsKeptButNotReportedWhenNobodyIsLoggedIn() {
		// Logged out through the global flag directly; no logout flow runs.
		GlobalState.isLogin = false;
		Robolectric.buildService(UpdateLocationService.class).create().startCommand(0, 1);
		fix(31.23, 121.47);
		Screens.idle(500);
		// The latitude is kept as a string in the location.data preferences even though no report
		// is sent.
		assertEquals("31.23", app.getSharedPreferences("location.data", Context.MODE_PRIVATE)
				.getString("KEY_REST_MSG_LAT", ""));
		assertEquals("[]", StubServer.call("log", "User/location"));
	}
}
