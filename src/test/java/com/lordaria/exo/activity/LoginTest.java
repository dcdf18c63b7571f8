package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.common.GlobalState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Login and registration against the stub server: email login (success, wrong password) through
 * LoginActivity1, and registration through RegisterTask on the registration screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() {
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
				+ "\"users\":[{\"uid\":\"2001\",\"email\":\"fan@x.example\",\"password\":\"secret1\","
				+ "\"asname\":\"Fan\",\"utype\":\"0\",\"sixin\":\"0\"}]}");
		GlobalState.defaultFlag = "0";
		GlobalState.sessionToken = null;
		GlobalState.isLogin = false;
		GlobalState.currentUser = null;
	}

	private LoginActivity1 login(String email, String password) {
		LoginActivity1 activity = Robolectric.buildActivity(LoginActivity1.class).setup().get();
		((EditText) activity.findViewById(R.id.login_email_edit)).setText(email);
		((EditText) activity.findViewById(R.id.login_pass_edit)).setText(password);
		activity.findViewById(R.id.login_btn_go).performClick();
		return activity;
	}

	@Test
	public void emailLogin() {
		LoginActivity1 activity = login("fan@x.example", "secret1");
		Screens.nextStarted(ActorMainActivity.class, 10000);
		assertTrue(activity.isFinishing());
		assertTrue(GlobalState.isLogin);
		assertEquals("2001", GlobalState.defaultFlag);
		assertEquals("Fan", GlobalState.currentUser.getAsname());
		assertEquals("fan@x.example", activity.preferences.getString("email", ""));
		// the session is kept for the next start
		assertEquals("2001", activity.getSharedPreferences("session", 0).getString("uid", null));
	}

	@Test
	public void wrongPasswordIsReported() {
		LoginActivity1 activity = login("fan@x.example", "wrong");
		assertTrue(Screens.waitFor(() -> "邮箱或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertFalse(GlobalState.isLogin);
		assertFalse(activity.isFinishing());
	}

	private RegisterActivity register(String email, String password, String asname) {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		RegisterBean bean = new RegisterBean();
		bean.setEmail(email);
		bean.setPassword(password);
		bean.setAsname(asname);
		new RegisterTask(activity).execute(new RegisterBean[] { bean });
		return activity;
	}

	@Test
	public void registration() {
		RegisterActivity activity = register("new@x.example", "secret2", "NewFan");
		Screens.nextStarted(RegisterGuideSetupTwoActivity.class, 10000);
		assertTrue(GlobalState.isLogin);
		assertEquals(activity.userId, GlobalState.defaultFlag);
		assertEquals("NewFan", GlobalState.currentUser.getAsname());
		JSONArray users = JSON.parseArray(StubServer.call("dump", "users"));
		JSONObject user = users.getJSONObject(users.size() - 1);
		assertEquals(activity.userId, user.getString("uid"));
		assertEquals("new@x.example", user.getString("email"));
	}

	@Test
	public void takenEmailIsReported() {
		register("fan@x.example", "secret2", "Another");
		assertTrue(Screens.waitFor(() -> "该邮箱已注册".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertFalse(GlobalState.isLogin);
	}
}
