/*
 * Drives the API classes against StubServer under Robolectric, seeded with star 1001 and fan 2001.
 * Each test reseeds the server and resets the static GlobalState login fields before running.
 * Business errors show as status 4 with a specific status code, and a call made while logged out
 * shows as status 1.
 */
package com.lordaria.client.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.common.GlobalState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The api base against the stub server: the answer envelope and its error status, the session user
 * sent as "u" and restored at start, follow then the lists, like then unlike.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiBaseTest {
	/**
	 * Star 1001 is the account that gets followed and that is restored as actorUid. Fan 2001 is
	 * the only user, and its email and password are the ones loginFan uses.
	 */
	private static final String SEED = "{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
			+ "\"users\":[{\"uid\":\"2001\",\"email\":\"fan@x.example\",\"password\":\"secret1\",\"asname\":\"Fan\"}]}";

	private Context context;

	@Before
	public void seed() {
		// GlobalState is static and shared by every test in the JVM, so it is reset here along
		// with the server data to stop one test's login leaking into the next.
		StubServer.start(SEED);
		context = RuntimeEnvironment.getApplication();
		GlobalState.loginUid = "0";
		GlobalState.sessionToken = null;
		GlobalState.isLogin = false;
	}

	/** Logs in as the seeded fan through UserApi, as EmailLoginTask does. */
	private String loginFan() {
		// The uid returned by login goes into GlobalState.loginUid, and later API calls send it as
		// the session user.
		String uid = new UserApi(context).login("fan@x.example", "secret1", "1");
		GlobalState.loginUid = uid;
		return uid;
	}

	@Test
	public void wrongPasswordAndSecondRegistrationAnswerBusinessErrors() {
		UserApi api = new UserApi(context);
		// A wrong password yields null, status 4 and code 405.
		assertNull(api.login("fan@x.example", "wrong", "1"));
		assertEquals(4, api.getStatus());
		assertEquals(405, api.getStatusCode());

		RegisterBean reg = new RegisterBean();
		reg.setEmail("new@x.example");
		reg.setPassword("secret2");
		reg.setAsname("NewFan");
		String uid = api.register(reg);
		assertEquals(0, api.getStatus());
		UserApi again = new UserApi(context);
		// Registering the same email a second time is refused with 4/404. The account from the
		// first registration then logs in and returns the same uid.
		assertNull(again.register(reg));
		assertEquals(4, again.getStatus());
		assertEquals(404, again.getStatusCode());
		assertEquals(uid, new UserApi(context).login("new@x.example", "secret2", "1"));
	}

	@Test
	public void sessionUserIsSentWithEachCallAndRestoredAtStart() {
		String uid = loginFan();
		// The session is saved and then the in-memory login is cleared, so the restore below has
		// to come from the saved session.
		new SessionManager(context).saveSession(context, uid);
		GlobalState.loginUid = "0";
		GlobalState.sessionToken = null;

		final boolean[] loaded = new boolean[1];
		SessionManager manager = new SessionManager(context);
		manager.setCallback(new SessionManager.DataCallback() {
			public void onDataLoaded() {
				loaded[0] = true;
			}

			public void onNoCoolNetwork() {
			}
		});
		manager.initSession(context);
		manager.startLoading();
		// Loading completes through the main looper, so the loop drains it and sleeps 50 ms, up to
		// 100 times (about 5 s), until the callback fires.
		for (int i = 0; i < 100 && !loaded[0]; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep();
		}
		assertTrue(loaded[0]);
		assertTrue(GlobalState.isLogin);
		assertEquals(uid, GlobalState.loginUid);
		assertEquals("1001", GlobalState.actorUid);
		assertTrue(new UserInfoApi(context).getNoticeFlags() != null);

		// The stub server logs each call. The first User/notice entry's params must carry "u"
		// holding the restored uid.
		JSONObject sent = JSON.parseArray(StubServer.call("log", "User/notice")).getJSONObject(0).getJSONObject("params");
		assertEquals(uid, sent.getJSONObject("u").getString("uid"));
	}

	@Test
	public void loggedOutCallsAnswerNotLoggedIn() {
		loginFan();
		UserApi api = new UserApi(context);
		// After logout, the notice call fails with status 1 (not logged in) rather than a business
		// error.
		assertTrue(api.logout());
		UserInfoApi info = new UserInfoApi(context);
		assertNull(info.getNoticeFlags());
		assertEquals(1, info.getStatus());
	}

	@Test
	public void followThenTheLists() {
		String uid = loginFan();
		FollowEngine follow = new FollowEngine(context);
		// The first follow succeeds and shows up in both lists and in the star's isfw flag "1".
		// Following again is refused with 4/401.
		assertTrue(follow.follow("1001"));
		assertEquals("1001", follow.getSubscribes(uid, 1, 10).get(0).getSuid());
		assertEquals(uid, follow.getFans("1001", 1, 10).get(0).getSuid());
		assertEquals("1", new ActorHomeRequest(context).getActorMain("1001").getIsfw());
		assertFalse(follow.follow("1001"));
		assertEquals(4, follow.getStatus());
		assertEquals(401, follow.getStatusCode());
	}

	@Test
	public void likeThenUnlike() {
		loginFan();
		GoodsEngine goods = new GoodsEngine(context);
		// A second like of the same item is refused with 401. The unlike then leaves the likes
		// table empty.
		assertTrue(goods.setGoods("21", "555"));
		assertFalse(goods.setGoods("21", "555"));
		assertEquals(401, goods.getStatusCode());
		assertTrue(goods.unsetGoods("21", "555"));
		assertEquals("[]", StubServer.call("dump", "likes"));
	}

	/**
	 * Wraps InterruptedException so the polling loop needs no throws clause.
	 */
	private static void sleep() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
