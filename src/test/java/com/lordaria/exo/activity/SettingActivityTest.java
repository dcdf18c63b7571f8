/*
 * Exercises the settings screen under Robolectric, with the stub server seeded anew in each test.
 * open seeds a star and the fan 2001 with a chosen user type and server version, logs the fan in
 * and starts the screen with a UserInfoBean extra whose sixin is "0". clickRow then clicks a list
 * row by its position. The assertions check GlobalState, the latest dialog or toast, the next
 * started activity or a view's visibility, and Screens helpers wait for the screen's background
 * calls. The logged-out tests skip open and clear GlobalState themselves, so the screen takes its
 * logged-out path.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * The settings screen (SettingActivity) against the stub server: logout, the version check (a newer
 * version offers the upgrade, the same version says so), the copyright page, login when logged out
 * (it leads on to the main screen, not back to the logged-out settings), the back key when logged
 * out, opening before the centre's user has loaded, and the member section that appears once the
 * user's type has been fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	/**
	 * version becomes the server's current version, which the version check compares with the
	 * app's own; utype is the fan's user type, which the member-section test sets to "1".
	 */
	private SettingActivity open(String version, String utype) {
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
				+ "\"users\":[{\"uid\":\"2001\",\"email\":\"fan@x.example\",\"password\":\"secret1\","
				+ "\"asname\":\"Fan\",\"utype\":\"" + utype + "\",\"sixin\":\"0\"}],"
				+ "\"version\":{\"ver\":\"" + version + "\",\"url\":\"http://apps.fanclub.example/app.apk\"}}");
		Screens.loginAs("2001");
		// Only sixin is set on the handed-in user; every other field is left unset.
		UserInfoBean user = new UserInfoBean();
		user.setSixin("0");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
				.putExtra("userInfoBean", user);
		return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
	}

	private static void clickRow(SettingActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.lv_setting_common);
		// getView builds the row for the position so performItemClick has a view to pass, and the
		// position is also passed as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void logout() {
		SettingActivity activity = open("1.0.0", "0");
		activity.findViewById(R.id.ll_setting_exit).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming the dialog logs out; the screen then starts ActorMainActivity and clears the
		// login fields checked below.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Screens.nextStarted(ActorMainActivity.class, 10000);
		assertFalse(GlobalState.isLogin);
		assertEquals("0", GlobalState.loginUid);
		assertNull(GlobalState.currentUser);
		// the old session is gone on the server
		UserInfoApi api = new UserInfoApi(activity);
		// The UserInfoApi is built after logout, so it asks with the state that logout left
		// behind; null flags and status 1 are the answers this test expects from the server.
		assertNull(api.getNoticeFlags());
		assertEquals(1, api.getStatus());
	}

	@Test
	public void newerVersionOffersTheUpgrade() {
		SettingActivity activity = open("1.0.1", "0");
		// Row 2 runs the version check. With the server at 1.0.1 a dialog offers the upgrade, and
		// the screen keeps the download URL in versionInfo.
		clickRow(activity, 2);
		assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		assertEquals("检测到有新的版本，是否升级？",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("http://apps.fanclub.example/app.apk", activity.versionInfo.getUrl());
	}

	@Test
	public void sameVersionIsCurrent() {
		SettingActivity activity = open("1.0.0", "0");
		clickRow(activity, 2);
		// With equal versions only a toast appears, and the null dialog shows that no upgrade
		// prompt was opened.
		assertTrue(Screens.waitFor(() -> "您当前的版本是最新的".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void copyrightOpensTheServersPage() throws Exception {
		// Row 4 starts LvliWebActivity; the test fetches the messUrl it was given and checks the
		// page text, so the URL has to point at the running stub server.
		clickRow(open("1.0.0", "0"), 4);
		String url = Screens.nextStarted(LvliWebActivity.class, 1000).getStringExtra("messUrl");
		try (InputStream page = new URL(url).openStream()) {
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("版权声明"));
		}
	}

	@Test
	public void loggedOutTheLoginRowLogsInPastSettings() {
		// This seed has no star and the test never calls loginAs; isLogin is set to false by hand,
		// so the screen shows its login row.
		StubServer.start("{\"users\":[{\"uid\":\"2001\",\"email\":\"fan@x.example\",\"password\":\"secret1\",\"asname\":\"Fan\"}]}");
		GlobalState.isLogin = false;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
				.putExtra("userInfoBean", new UserInfoBean());
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		View login = activity.findViewById(R.id.ll_setting_login);
		assertEquals(View.VISIBLE, login.getVisibility());
		login.performClick();
		// The settings screen finishes as soon as login is clicked, so after logging in the app
		// lands on ActorMainActivity instead of going back to the logged-out settings.
		assertTrue(activity.isFinishing());
		// Screens.start launches the intent that the settings screen issued, giving a live
		// LoginActivity1 to type into.
		Activity loginScreen = Screens.start(Screens.nextStarted(LoginActivity1.class, 1000));
		((EditText) loginScreen.findViewById(R.id.login_email_edit)).setText("fan@x.example");
		((EditText) loginScreen.findViewById(R.id.login_pass_edit)).setText("secret1");
		loginScreen.findViewById(R.id.login_btn_go).performClick();
		Screens.nextStarted(ActorMainActivity.class, 10000);
		assertTrue(GlobalState.isLogin);
	}

	@Test
	public void loggedOutBackKeyCloses() {
		StubServer.start("{}");
		GlobalState.isLogin = false;
		GlobalState.currentUser = null;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
				.putExtra("userInfoBean", new UserInfoBean());
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		// Only the down event of the back key is dispatched, and a logged-out screen already
		// finishes on it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void opensBeforeTheCentresUserHasLoaded() {
		StubServer.start("{\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\",\"utype\":\"0\"}]}");
		Screens.loginAs("2001");
		// the personal centre hands on its user, still null while it loads
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
				.putExtra("userInfoBean", (UserInfoBean) null);
		// The cast is needed because a bare null matches several putExtra overloads; the screen
		// opens with a null user and must still show its top section.
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_setting_top).getVisibility());
	}

	@Test
	public void memberSectionShowsAfterTheTypeIsFetched() {
		SettingActivity activity = open("1.0.0", "1");
		// The fan is seeded with utype "1" here; the section only shows once the screen has
		// fetched the user into GlobalState.currentUser.
		assertTrue(Screens.waitFor(() -> GlobalState.currentUser != null, 10000));
		// Gives the screen 200 ms of idle time so the view update that follows the fetch runs
		// before visibility is read.
		Screens.idle(200);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_setting_main).getVisibility());
	}
}
