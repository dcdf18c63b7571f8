/*
 * Starts the app through its two splash activities and its main screen against a stub server whose
 * seed file is edited per test. It checks the ad image, the module grid and its pages, the upgrade
 * prompt and the download service, the logged-out portrait and profile, and the start without
 * network. Tests that open the main screen directly first run loadStartData, which drives a
 * SessionManager the way the splash does and waits for GlobalState.uid. reset clears the
 * GlobalState login and user fields so that no test inherits another's user.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.api.SessionManager;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.service.UpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/**
 * The start against the stub server: the launcher splash with the server's ad, the main screen's
 * module grid (on three pages too), the upgrade prompt (the download service stops without storage
 * or an intent), the portrait and the guest profile for a logged-out user, the start without
 * network, and the other splash's version check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	/** The colour of the seed's ad image (stubs/data/seed.json, ad/1.png). */
	private static final int AD_COLOUR = 0xff4a78c8;

	private Context context;

	@Before
	public void reset() {
		context = RuntimeEnvironment.getApplication();
		GlobalState.loginUid = "0";
		GlobalState.sessionToken = null;
		GlobalState.isLogin = false;
		GlobalState.currentUser = null;
		GlobalState.uid = null;
		GlobalState.actorUid = null;
	}

	/** True when the splash shows the ad's image (its colour, within what RGB_565 decoding keeps). */
	private static boolean showsAd(Activity splash) {
		// Reads the pixel at the centre of the splash image. Each of the three low bytes (shifts
		// 0, 8, 16) must be within 8 of the ad colour's byte, so a byte of 0x40 read against 0x48
		// passes and one read against 0x49 fails.
		int colour = Screens.centreColour(splash, R.id.iv_splash);
		for (int shift = 0; shift <= 16; shift += 8) {
			if (Math.abs(((colour >> shift) & 0xff) - ((AD_COLOUR >> shift) & 0xff)) > 8) {
				return false;
			}
		}
		// A read of zero, meaning nothing was drawn, never counts as the ad.
		return colour != 0;
	}

	/** The seed file with the server's version set to ver. */
	private static String seedWithVersion(String ver) {
		JSONObject seed = JSON.parseObject(StubServer.seedFile());
		// Only the version's ver field is replaced. The rest of the seed, including the download
		// URL the upgrade test expects, stays as it is.
		seed.getJSONObject("version").put("ver", ver);
		return seed.toJSONString();
	}

	/** Loads the start data as the splash does (the star's uid), for tests that open the main screen. */
	private void loadStartData() {
		SessionManager session = new SessionManager(context);
		// Both callbacks are left empty; the test waits on GlobalState.uid instead of being called
		// back.
		session.setCallback(new SessionManager.DataCallback() {
			@Override
			public void onDataLoaded() {
			}

			@Override
			public void onNoCoolNetwork() {
			}
		});
		session.initSession(context);
		session.startLoading();
		assertTrue(Screens.waitFor(() -> GlobalState.uid != null, 5000));
	}

	private static Activity mainScreen() {
		Activity main = Robolectric.buildActivity(ActorMainActivity.class).setup().get();
		// The grid fills in after the activity is set up, so the wait is for the flipper's first
		// page.
		assertTrue("the module grid shows", Screens.waitFor(() -> flipper(main).getChildCount() > 0, 10000));
		return main;
	}

	private static ViewFlipper flipper(Activity activity) {
		return (ViewFlipper) activity.findViewById(R.id.viewFlipper);
	}

	private static AlertDialog waitForDialog() {
		// Requires the latest alert dialog to be showing, not just created, so a dismissed dialog
		// from earlier is not taken.
		assertTrue("a dialog shows", Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private AlertDialog upgradePrompt() {
		// The server reports version 9.9.9, and the main screen answers with the upgrade prompt
		// that this method returns.
		StubServer.start(seedWithVersion("9.9.9"));
		loadStartData();
		mainScreen();
		AlertDialog dialog = waitForDialog();
		assertEquals("检测到有新的版本，是否升级？", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void splashShowsTheServersAdThenTheModuleGridOnTwoPages() {
		StubServer.startWithSeedFile();
		Activity splash = Robolectric.buildActivity(SplashActivity1.class).setup().get();
		assertTrue("the splash shows the ad",
				Screens.waitFor(() -> showsAd(splash), 10000));

		Activity main = Screens.start(Screens.nextStarted(ActorMainActivity.class, 10000));
		ViewFlipper pages = flipper(main);
		assertTrue(Screens.waitFor(() -> pages.getChildCount() > 0, 10000));
		// The seed's eleven modules are laid out nine to the first page and two to the second.
		assertEquals(2, pages.getChildCount());
		assertEquals(List.of("微博", "声音", "图片", "视频", "音乐", "聊吧", "星程", "粉丝", "履历"),
				Screens.texts(pages.getChildAt(0)));
		assertEquals(List.of("商城", "网页"), Screens.texts(pages.getChildAt(1)));

		main.findViewById(R.id.persional_more).performClick();
		// The more button moves the flipper from page 0 to page 1.
		assertEquals(1, pages.getDisplayedChild());
	}

	@Test
	public void threeModulePagesGoForwardAndBackWithTheShownPagesModules() {
		JSONObject seed = JSON.parseObject(StubServer.seedFile());
		JSONArray modules = seed.getJSONObject("home").getJSONArray("modules");
		// Padding continues until there are 19 modules. Each added module's url uses the list size
		// at the time it is added, so the last one, at index 18, gets p18.html and sits alone on a
		// third page.
		while (modules.size() < 19)
			modules.add(JSON.parseObject("{\"id\":\"" + (30 + modules.size()) + "\",\"type\":\"2\",\"url\":\"p"
					+ modules.size() + ".html\"}"));
		StubServer.start(seed.toJSONString());
		loadStartData();
		Activity main = mainScreen();
		ViewFlipper pages = flipper(main);
		main.findViewById(R.id.persional_more).performClick();
		main.findViewById(R.id.persional_more).performClick();
		// Two clicks forward reach page 2. Two more bring the flipper back to page 0, so the
		// button goes backwards from the last page.
		assertEquals(2, pages.getDisplayedChild());
		Modules.find(pages.getCurrentView(), "网页").performClick();
		assertTrue(Screens.nextStarted(WebViewFor18ActivityPortrait.class, 1000).getStringExtra("PLAY_URL").endsWith("p18.html"));
		main.findViewById(R.id.persional_more).performClick();
		main.findViewById(R.id.persional_more).performClick();
		assertEquals(0, pages.getDisplayedChild());
		Modules.find(pages.getCurrentView(), "微博").performClick();
		Screens.nextStarted(WeiboActivity.class, 1000);
	}

	@Test
	public void upgradeStartsTheDownloadService() {
		AlertDialog dialog = upgradePrompt();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(100);
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		// The positive button starts UpdateService with the server's download URL in down_url.
		assertEquals("http://apps.fanclub.example/apk/fanclub.apk", service.getStringExtra("down_url"));

		// without storage the download has nowhere to go: the service stops
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// The service is built with the same intent but with storage unmounted, and it stops
		// itself because the download has nowhere to go.
		UpdateService update = Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1).get();
		assertTrue(shadowOf(update).isStoppedBySelf());
		// restarted by the system after it was killed, with no intent: it stops too
		UpdateService restarted = Robolectric.buildService(UpdateService.class).create().get();
		restarted.onStartCommand(null, 0, 1);
		assertTrue(shadowOf(restarted).isStoppedBySelf());
	}

	@Test
	public void laterClosesTheUpgradePrompt() {
		AlertDialog dialog = upgradePrompt();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.idle(100);
		assertFalse(dialog.isShowing());
		// Choosing later dismisses the prompt and starts no service.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void portraitOpensLoginWhenNobodyIsLoggedIn() {
		StubServer.startWithSeedFile();
		loadStartData();
		Activity main = mainScreen();
		main.findViewById(R.id.persional_center_image).performClick();
		Screens.nextStarted(LoginActivity1.class, 1000);
	}

	@Test
	public void loggedOutTheMainScreenLoadsTheGuestProfile() {
		StubServer.startWithSeedFile();
		loadStartData();
		mainScreen();
		assertTrue(Screens.waitFor(() -> GlobalState.currentUser != null, 10000));
		// With nobody logged in, the main screen still loads a profile, the guest one with uid
		// "0", and raises no failure toast.
		assertEquals("0", GlobalState.currentUser.getU_id());
		assertFalse("获取个人信息失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void withoutNetworkTheSplashSaysSoAndGoesOnToTheMainScreenOnce() throws InterruptedException {
		StubServer.startWithSeedFile();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the splash show net_exception right away.
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.buildActivity(SplashActivity1.class).setup();
		assertEquals(context.getString(R.string.net_exception), ShadowToast.getTextOfLatestToast());
		// the main thread is busy while the 2-second wait ends and the timer's next tick comes
		Screens.idle(1500);
		Thread.sleep(1000);
		Screens.nextStarted(ActorMainActivity.class, 5000);
		Screens.idle(1500);
		// After the main screen starts, nothing else is started, so the timer's extra tick does
		// not open a second main screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void splashActivityChecksTheVersionAtStart() {
		// Version 1.1.0 is enough for SplashActivity to prompt. Accepting the prompt starts the
		// update service, and the main screen still opens.
		StubServer.start(seedWithVersion("1.1.0"));
		Robolectric.buildActivity(SplashActivity.class).setup();
		AlertDialog dialog = waitForDialog();
		assertEquals("检测到有新的版本，是否升级？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(100);
		assertEquals(UpdateService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		Screens.nextStarted(ActorMainActivity.class, 1000);
	}

	@Test
	public void splashActivityWithoutUpdateLeavesOnceTheStarsImageHasLoaded() {
		StubServer.startWithSeedFile();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// It waits at most ten ticks; with the star's image loaded it leaves from the fourth.
		Screens.nextStarted(ActorMainActivity.class, 8000);
		// hasRequested shows that the splash made its request before it left, and no upgrade
		// dialog appeared.
		assertTrue(splash.hasRequested);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void modulesTheAppDoesNotKnowAreLeftOutOfTheGrid() {
		JSONObject seed = JSON.parseObject(StubServer.seedFile());
		JSONArray modules = seed.getJSONObject("home").getJSONArray("modules");
		JSONObject unknown = new JSONObject();
		unknown.put("id", "10");
		unknown.put("type", "1");
		unknown.put("name", "未知");
		// Two modules of type 1 named 未知 are inserted at indexes 0 and 5. The first page still
		// begins with 微博 and the second is still 商城 and 网页, so an unknown module takes no cell.
		modules.add(0, unknown);
		modules.add(5, JSON.parseObject("{\"id\":\"11\",\"type\":\"1\",\"name\":\"未知\"}"));
		StubServer.start(seed.toJSONString());
		loadStartData();
		ViewFlipper pages = flipper(mainScreen());
		assertEquals("微博", Screens.texts(pages.getChildAt(0)).get(0));
		assertEquals(List.of("商城", "网页"), Screens.texts(pages.getChildAt(1)));
	}

	@Test
	public void anAdIsNotShownMoreOftenThanTheServerAllows() {
		JSONObject seed = JSON.parseObject(StubServer.seedFile());
		// With show set to "1", the first splash shows the ad and the second shows no image at
		// all.
		seed.getJSONObject("ad").put("show", "1");
		StubServer.start(seed.toJSONString());
		Activity first = Robolectric.buildActivity(SplashActivity1.class).setup().get();
		assertTrue(Screens.waitFor(() -> showsAd(first), 10000));
		Screens.nextStarted(ActorMainActivity.class, 10000);

		Activity second = Robolectric.buildActivity(SplashActivity1.class).setup().get();
		Screens.nextStarted(ActorMainActivity.class, 10000);
		assertNotNull(second);
		assertNull(Screens.shownBitmap(second, R.id.iv_splash));
	}
}
