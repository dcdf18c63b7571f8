/*
 * Runs login, registration and the nickname step against a stub server that setUp seeds with a
 * star (1001) and one fan (2001, with email and password). Each test starts logged out with no
 * current user, and most assert GlobalState, the session preferences and the stub server's request
 * log and data dump after driving the screens. Helpers fill and submit the login and registration
 * forms, open the nickname step by handing LoginActivity1 a third-party result bundle, and play a
 * web page's load and bridge calls into LoginWebViewActivity. Screens.nextStarted waits up to its
 * timeout for the given activity to be started and returns the intent that started it.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.service.OnlineService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Login and registration against the stub server: email login (success with the online heartbeat,
 * wrong password) through LoginActivity1; registration from the login screen's 注册 through the
 * form (its checks, the agreement, the server's answer for a taken email, the agreement's link); the
 * registration guide's portrait from a crop app that writes only its output file; the nickname step
 * after a third-party login (an empty or taken nickname refused); the third-party login of
 * PreMainActivity; the web login's page hands its code and tag back to the login screen only from
 * the login server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() {
		// Fan 2001's email is reused as the taken email in registration, and the name Fan as the
		// taken nickname.
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
				+ "\"users\":[{\"uid\":\"2001\",\"email\":\"fan@x.example\",\"password\":\"secret1\","
				+ "\"asname\":\"Fan\",\"utype\":\"0\",\"sixin\":\"0\"}]}");
		GlobalState.loginUid = "0";
		GlobalState.sessionToken = null;
		GlobalState.isLogin = false;
		// currentUser is cleared too, because several tests assert its asname after logging in.
		GlobalState.currentUser = null;
	}

	private LoginActivity1 login(String email, String password) {
		LoginActivity1 activity = Robolectric.buildActivity(LoginActivity1.class).setup().get();
		((EditText) activity.findViewById(R.id.login_email_edit)).setText(email);
		((EditText) activity.findViewById(R.id.login_pass_edit)).setText(password);
		// The click sends the login request without waiting, so callers wait for its outcome.
		activity.findViewById(R.id.login_btn_go).performClick();
		return activity;
	}

	@Test
	public void emailLogin() {
		LoginActivity1 activity = login("fan@x.example", "secret1");
		Screens.nextStarted(ActorMainActivity.class, 10000);
		// A successful login both opens the main screen and finishes the login screen.
		assertTrue(activity.isFinishing());
		assertTrue(GlobalState.isLogin);
		assertEquals("2001", GlobalState.loginUid);
		assertEquals("Fan", GlobalState.currentUser.getAsname());
		// The email is written to the activity's preferences field, apart from the session.
		assertEquals("fan@x.example", activity.preferences.getString("email", ""));
		// the session is kept for the next start
		assertEquals("2001", activity.getSharedPreferences("session", 0).getString("uid", null));

		// the online heartbeat, started twice, reports once
		Intent online = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(OnlineService.class.getName(), online.getComponent().getClassName());
		// The first start command uses start id 1, and the second below uses 2, the way two
		// startService calls would reach the service.
		ServiceController<OnlineService> service = Robolectric.buildService(OnlineService.class, online).create()
				.startCommand(0, 1);
		try {
			assertTrue(Screens.waitFor(() -> StubServer.call("log", "Pub/online").contains("2001"), 5000));
			service.startCommand(0, 2);
			Screens.idle(500);
			// After the second start, the log still holds a single Pub/online request.
			assertEquals(1, JSON.parseArray(StubServer.call("log", "Pub/online")).size());
		} finally {
			// Destroying the service in finally stops its heartbeat even when an assertion above
			// fails.
			service.destroy();
		}
	}

	@Test
	public void wrongPasswordIsReported() {
		LoginActivity1 activity = login("fan@x.example", "wrong");
		assertTrue(Screens.waitFor(() -> "邮箱或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertFalse(GlobalState.isLogin);
		// A failed login leaves the user on the login screen.
		assertFalse(activity.isFinishing());
	}

	/** Opens registration from the login screen's 注册 and fills the form. */
	private RegisterActivity registerForm(String email, String password, String asname) {
		LoginActivity1 login = Robolectric.buildActivity(LoginActivity1.class).setup().get();
		// On the login screen this id is the 注册 button.
		login.findViewById(R.id.activity_fans_city_bt_add).performClick();
		Intent intent = Screens.nextStarted(RegisterActivity.class, 1000);
		// The expected value is a boxed Integer, so the extra must be an Integer 102, and a Long
		// 102 would fail.
		assertEquals(102, intent.getSerializableExtra("addrCode"));
		RegisterActivity activity = (RegisterActivity) Screens.start(intent);
		((EditText) activity.findViewById(R.id.register_email_edit)).setText(email);
		((EditText) activity.findViewById(R.id.register_pass_edit)).setText(password);
		((EditText) activity.findViewById(R.id.register_nickname_edit)).setText(asname);
		return activity;
	}

	@Test
	public void registration() {
		RegisterActivity activity = registerForm("new@x.example", "secret2", "NewFan");
		// The agreement box is ticked first, so the request goes straight out without the
		// agreement dialog.
		activity.agreeCheckBox.setChecked(true);
		activity.findViewById(R.id.register_btn_go).performClick();
		Screens.nextStarted(RegisterGuideSetupTwoActivity.class, 10000);
		assertTrue(GlobalState.isLogin);
		assertEquals(activity.userId, GlobalState.loginUid);
		assertEquals("NewFan", GlobalState.currentUser.getAsname());
		assertEquals(activity.userId, activity.getSharedPreferences("session", 0).getString("uid", null));
		JSONArray users = JSON.parseArray(StubServer.call("dump", "users"));
		// A newly registered user is appended, so it is the last entry in the dumped users.
		JSONObject user = users.getJSONObject(users.size() - 1);
		assertEquals(activity.userId, user.getString("uid"));
		assertEquals("new@x.example", user.getString("email"));
	}

	@Test
	public void registrationChecksAndServerMessage() {
		RegisterActivity activity = registerForm("", "secret2", "Another");
		activity.findViewById(R.id.register_btn_go).performClick();
		// The empty email is caught on the device before the agreement is even checked.
		assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
		// not agreed: the agreement is asked for, and agreeing registers the taken email
		((EditText) activity.findViewById(R.id.register_email_edit)).setText("fan@x.example");
		activity.findViewById(R.id.register_btn_go).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请阅读并同意用户协议", shadowOf(dialog).getMessage().toString());
		// An empty log proves no register request went out while the dialog was showing.
		assertEquals("[]", StubServer.call("log", "User/register"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.waitFor(() -> "该邮箱已注册".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertFalse(GlobalState.isLogin);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void agreementLinkOpensTheServersAddress() {
		// The only data served is a download address, and the agreement link's target comes from
		// it.
		StubServer.start("{\"download\":{\"url\":\"http://site.example/agreement\"}}");
		RegisterActivity activity = registerForm("", "", "");
		activity.findViewById(R.id.register_agreement_link).performClick();
		Intent[] browser = new Intent[1];
		// The one-element array lets the lambda hand the started intent out, while the wait covers
		// fetching the address from the server.
		assertTrue(Screens.waitFor(() -> (browser[0] = shadowOf(activity).getNextStartedActivity()) != null, 10000));
		assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
		assertEquals("http://site.example/agreement", browser[0].getDataString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void guidePortraitFromTheCropsOutputFile() throws Exception {
		Screens.loginAs("2001");
		// With external storage mounted, the guide can write the camera and crop files.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RegisterGuideSetupOneActivity activity = Robolectric.buildActivity(RegisterGuideSetupOneActivity.class)
				.setup().get();
		activity.findViewById(R.id.take_photo_btn).performClick();
		// The camera answers RESULT_OK with no data, so the picture has to be read from the file
		// the guide asked it to write.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, null);
		// the crop app writes the square into its output file and hands back no bitmap
		Screens.cropIntoOutputFileOnly(activity, shadowOf(activity).getNextStartedActivityForResult().intent);
		assertTrue(Screens.waitFor(() -> JSON.parseArray(StubServer.call("log", "User/avatar")).size() == 1, 10000));
		Screens.idle(200);
		// The portrait shows at 160 pixels wide after the upload.
		assertEquals(160, Screens.shownBitmap(activity, R.id.user_portrait_img).getWidth());
		// Dump entry 0 is user 2001, the logged-in user, whose img now points under avatar/.
		assertTrue(JSON.parseArray(StubServer.call("dump", "users")).getJSONObject(0).getString("img").startsWith("avatar/"));
	}

	/** A third-party login whose account has no nickname yet: the login screen opens the nickname step. */
	private AlterNickNameActivity nicknameStep() {
		Bundle three = new Bundle();
		three.putString("code", "200");
		three.putString("tag", "weibo-7");
		three.putString("way", "sina");
		// LoginActivity1 handles a threeBundle extra as a finished third-party login, and since
		// this account has no nickname it opens the nickname step.
		Robolectric.buildActivity(LoginActivity1.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginActivity1.class).putExtra("threeBundle", three))
				.setup();
		AlterNickNameActivity activity = (AlterNickNameActivity) Screens
				.start(Screens.nextStarted(AlterNickNameActivity.class, 10000));
		assertEquals("昵称已存在，请重新设置",
				((TextView) activity.findViewById(R.id.alter_nickname_message)).getText().toString());
		return activity;
	}

	private static void saveNickname(AlterNickNameActivity activity, String nickname) {
		((EditText) activity.findViewById(R.id.alter_nickname_edit)).setText(nickname);
		// On the nickname screen this id saves the nickname.
		activity.findViewById(R.id.activity_fans_city_bt_add).performClick();
	}

	@Test
	public void nicknameAfterThirdPartyLogin() {
		AlterNickNameActivity activity = nicknameStep();
		saveNickname(activity, "WeiboFan");
		Screens.nextStarted(ActorMainActivity.class, 10000);
		assertTrue(activity.isFinishing());
		assertEquals("WeiboFan", weiboUser().getString("asname"));
		// the profile is loaded before the main screen opens, so the centre shows the new name
		assertEquals("WeiboFan", GlobalState.currentUser.getAsname());
	}

	@Test
	public void emptyOrTakenNicknameIsRefused() {
		AlterNickNameActivity activity = nicknameStep();
		// Two spaces are refused as an empty nickname, so blank input is trimmed or treated as
		// empty before any request.
		saveNickname(activity, "  ");
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		// Fan is user 2001's name, so the server refuses it.
		saveNickname(activity, "Fan");
		assertTrue(Screens.waitFor(() -> "昵称已存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertFalse(activity.isFinishing());
		// A refused nickname leaves the third-party account's asname unset on the server.
		assertEquals(null, weiboUser().getString("asname"));
	}

	private static JSONObject weiboUser() {
		JSONArray users = JSON.parseArray(StubServer.call("dump", "users"));
		// The third-party login adds its account last, so the last dumped user is that account.
		return users.getJSONObject(users.size() - 1);
	}

	@Test
	public void preMainThirdPartyLogin() {
		// Replaces the seed with one account whose tag qq-5 matches the bundle below, so the
		// account already has a nickname and no nickname step comes up.
		StubServer.start("{\"users\":[{\"uid\":\"2002\",\"tag\":\"qq-5\",\"ttype\":\"2\",\"asname\":\"QQFan\"}]}");
		Bundle three = new Bundle();
		three.putString("code", "200");
		three.putString("tag", "qq-5");
		three.putString("way", "qq");
		PreMainActivity activity = Robolectric.buildActivity(PreMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PreMainActivity.class).putExtra("threeBundle", three))
				.setup().get();
		Screens.nextStarted(ActorMainActivity.class, 10000);
		assertTrue(activity.isFinishing());
		assertTrue(GlobalState.isLogin);
		assertEquals("2002", GlobalState.loginUid);
		assertEquals("QQFan", GlobalState.currentUser.getAsname());
	}

	/** A page loaded in the web login (started, finished) that then calls the bridge with these values. */
	private static void pageCalls(WebView webView, String url, String... values) {
		// onPageStarted and then onPageFinished are called in the order a real load gives, before
		// the bridge is used.
		WebViewClient client = shadowOf(webView).getWebViewClient();
		client.onPageStarted(webView, url, null);
		client.onPageFinished(webView, url);
		// The bridge is found under the name handler, the name the page's script calls it by.
		LoginWebViewActivity.JavaScriptBridge bridge = (LoginWebViewActivity.JavaScriptBridge) shadowOf(webView)
				.getJavascriptInterface("handler");
		for (String value : values) {
			bridge.show(value);
			// Idling after each call lets work the bridge posts run before the next value.
			Screens.idle(50);
		}
	}

	@Test
	public void webLoginTakesItsResultOnlyFromTheLoginServer() {
		Bundle bundle = new Bundle();
		// The flag given to the web login comes back as way in the bundle it passes on.
		bundle.putString("flag", "sina");
		LoginWebViewActivity activity = Robolectric.buildActivity(LoginWebViewActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LoginWebViewActivity.class).putExtra("bundle", bundle))
				.setup().get();
		// a page the user followed a link to, off the login server, is not heard
		pageCalls(activity.webView, "https://elsewhere.example/page", "200", "other-tag");
		// Values sent from a page off the login server start nothing and leave the web login open.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
		// the login server's page hands its code and tag back to the login screen
		pageCalls(activity.webView, "https://login.example/oa/weibo", "200", "weibo-7");
		// Values from the login server's page reach the login screen as its threeBundle, holding
		// code, tag and the flag as way.
		Bundle three = Screens.nextStarted(LoginActivity1.class, 1000).getBundleExtra("threeBundle");
		assertEquals("200", three.getString("code"));
		assertEquals("weibo-7", three.getString("tag"));
		assertEquals("sina", three.getString("way"));
		assertTrue(activity.isFinishing());
	}
}
