/*
 * Covers the settings item screens and the suggestion screen under Robolectric. Every test starts
 * from the same seed, with the fan 2001 logged in by setUp. openChangePassword and
 * openPrivateMessages build SettingItemActivity with a settype extra, fill in or toggle the form
 * and submit it. Both return the activity, so a test can wait for it to finish or read its state.
 * Results come from toasts, from the stub server's dump and log calls, and from a fresh login
 * through UserApi.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lordaria.client.api.UserApi;
import com.lordaria.client.common.GlobalState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The settings screens against the stub server: change the password, send a suggestion, switch
 * private messages off; then the password rules that keep a request from being sent, the server's
 * wrong-old-password answer and a switch refused for an expired session.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void setUp() {
		// The fan starts with the password secret1 and sixin "0", and the password and
		// private-message tests count on these values.
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
				+ "\"users\":[{\"uid\":\"2001\",\"email\":\"fan@x.example\",\"password\":\"secret1\","
				+ "\"asname\":\"Fan\",\"utype\":\"0\",\"sixin\":\"0\"}]}");
		Screens.loginAs("2001");
	}

	private SettingItemActivity openChangePassword(String old, String pwd, String again) {
		// The settype extra picks which form SettingItemActivity shows; this one has the three
		// password fields filled in below.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingItemActivity.class).putExtra("settype", 3);
		SettingItemActivity activity = Robolectric.buildActivity(SettingItemActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.et_setting_oldpwd)).setText(old);
		((EditText) activity.findViewById(R.id.et_setting_newpwd)).setText(pwd);
		((EditText) activity.findViewById(R.id.et_setting_renewpwd)).setText(again);
		// Submits straight away. Checks on the screen may stop the request before it is sent, so
		// callers read the toast or wait for the activity to finish.
		activity.findViewById(R.id.activity_fans_city_bt_add).performClick();
		return activity;
	}

	@Test
	public void changePassword() {
		SettingItemActivity activity = openChangePassword("secret1", "secret2", "secret2");
		assertTrue(Screens.waitFor(activity::isFinishing, 10000));
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// Logging in with the new password shows that the change reached the server; login returns
		// the uid "2001" here.
		assertEquals("2001", new UserApi(activity).login("fan@x.example", "secret2", "1"));
	}

	@Test
	public void wrongOldPasswordIsReported() {
		SettingItemActivity activity = openChangePassword("nope", "secret2", "secret2");
		assertTrue(Screens.waitFor(() -> "输入的旧密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// When the server refuses, the screen stays open for another try.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void badNewPasswordsAreNotSent() {
		// The length check runs on the click itself, so its toast can be read at once without
		// waiting.
		openChangePassword("secret1", "short", "short");
		assertEquals("密码长度在6-16位之间", ShadowToast.getTextOfLatestToast());
		openChangePassword("secret1", "secret2", "secret3");
		assertEquals("两次新密码输入不一致", ShadowToast.getTextOfLatestToast());
		Screens.idle(300);
		// After a short idle the server's log for User/chpwd is still "[]", so neither rejected
		// form sent a request.
		assertEquals("[]", StubServer.call("log", "User/chpwd"));
	}

	@Test
	public void sendSuggestion() {
		SettingSuggest activity = Robolectric.buildActivity(SettingSuggest.class).setup().get();
		((EditText) activity.findViewById(R.id.et_setting_suggest)).setText("  希望多发新歌  ");
		activity.findViewById(R.id.activity_fans_city_bt_add).performClick();
		assertTrue(Screens.waitFor(activity::isFinishing, 10000));
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		JSONArray suggests = JSON.parseArray(StubServer.call("dump", "suggests"));
		assertEquals(1, suggests.size());
		// The suggestion was typed with spaces on both sides, and the stored text has them
		// trimmed.
		assertEquals("希望多发新歌", suggests.getJSONObject(0).getString("txt"));
		assertEquals("2001", suggests.getJSONObject(0).getString("uid"));
		// ctime is only checked to be present, not for any value.
		assertNotNull(suggests.getJSONObject(0).getString("ctime"));
	}

	private SettingItemActivity openPrivateMessages() {
		// sixinstate true opens the switch in the on state, so the single click below turns
		// private messages off.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingItemActivity.class)
				.putExtra("settype", 1).putExtra("sixinstate", true);
		SettingItemActivity activity = Robolectric.buildActivity(SettingItemActivity.class, intent).setup().get();
		activity.findViewById(R.id.togglebutton).performClick();
		return activity;
	}

	@Test
	public void switchPrivateMessagesOff() {
		SettingItemActivity activity = openPrivateMessages();
		// sixinState changes only after the server answers; the fan's seeded sixin "0" is "1" on
		// the server afterwards.
		assertTrue(Screens.waitFor(() -> !activity.sixinState, 10000));
		assertEquals("1", JSON.parseArray(StubServer.call("dump", "users")).getJSONObject(0).getString("sixin"));
		// Going back returns the new state in the sixinflag extra, which is false here.
		activity.findViewById(R.id.rl_back).performClick();
		assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("sixinflag", true));
	}

	@Test
	public void switchWithAnExpiredSessionOpensLogin() {
		// With this token the server refuses the switch: the screen shows the failure toast,
		// starts LoginActivity1 and leaves sixinState true.
		GlobalState.sessionToken = "expired";
		SettingItemActivity activity = openPrivateMessages();
		Screens.nextStarted(LoginActivity1.class, 10000);
		assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.sixinState);
	}
}
