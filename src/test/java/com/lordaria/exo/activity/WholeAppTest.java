package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import com.lordaria.client.common.GlobalState;
import com.lordaria.client.multiplepicture.PhotoAlbumActivity;
import com.lordaria.client.views.ArcMenu;
import com.lordaria.exo.activity.shoppingmall.ShoppingMallActivity;
import com.lordaria.exo.activity.shoppingmall.ShoppingMyOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import stubserver.StubServer;

/**
 * The whole app from the start seed (stubs/data/seed.json), tried as a new user tries it: each module
 * of the main screen and of the star's home page (both grid pages), each other entry of the home
 * page, each entry of the personal centre and each arc-menu entry opens its screen, and that screen
 * comes up and loads without an exception (a web page it opens is served).
 */
@RunWith(RobolectricTestRunner.class)
public class WholeAppTest {
	/** The module cells of both grid pages in the seed's order and what they open; null: the arrow to page 2. */
	private static final Object[][] MODULES = { { "微博", WeiboActivity.class }, { "声音", StarAudioActivity.class },
			{ "图片", TupianActivity1.class }, { "视频", VideoActivity.class }, { "音乐", YinyueActivity.class },
			{ "聊吧", LiaobaActivity.class }, { "星程", CalendarActivity.class }, { "粉丝", FansCityActivity.class },
			{ "履历", LvliWebActivity.class }, null, { "商城", ShoppingMallActivity.class },
			{ "网页", WebViewFor18ActivityPortrait.class } };

	/**
	 * Faults are collected rather than thrown, so one failing entry does not stop the others. Each
	 * test asserts this list is empty at its end, listing them all.
	 */
	private final List<String> faults = new ArrayList<String>();
	/** Exceptions that ended a background thread (a task's doInBackground). */
	private final List<Throwable> uncaught = new CopyOnWriteArrayList<Throwable>();
	/**
	 * Restored after each test, since start() replaces it.
	 */
	private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

	@Before
	public void start() {
		// Static login state is reset so that each test starts logged out.
		GlobalState.loginUid = "0";
		GlobalState.sessionToken = null;
		GlobalState.isLogin = false;
		GlobalState.currentUser = null;
		GlobalState.uid = null;
		// Collects exceptions that would otherwise end a background thread unseen. opens() charges
		// them to the entry being tried.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
		// Screens that use external storage find it mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StubServer.startWithSeedFile();
	}

	@After
	public void restore() {
		Thread.setDefaultUncaughtExceptionHandler(before);
	}

	/** The main screen as the start command reaches it: the launcher splash, then the module grid. */
	private static ActorMainActivity mainScreen() {
		// The launcher intent starts the splash, which in time starts the main screen; hence the
		// long wait below.
		Screens.start(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
		Activity main = Screens.start(Screens.nextStarted(ActorMainActivity.class, 15000));
		// The grid is ready once the flipper has its pages.
		assertTrue(Screens.waitFor(() -> ((ViewFlipper) main.findViewById(R.id.viewFlipper)).getChildCount() > 0, 10000));
		return (ActorMainActivity) main;
	}

	/** Idles the main looper until the app has sent the server nothing for a while. */
	private static void settle() {
		// last[0] is when the server log last changed, last[1] its length then. The -1 makes the
		// first check count as a change.
		long[] last = { 0, -1 };
		Screens.waitFor(() -> {
			int sent = StubServer.call("log", "").length();
			if (sent != last[1]) {
				last[1] = sent;
				last[0] = System.currentTimeMillis();
			}
			// Done once 300 ms pass with no new request. The result of waitFor is ignored, so
			// after 10 s it returns without failing.
			return System.currentTimeMillis() - last[0] > 300;
		}, 10000);
	}

	/** Taps the entry, checks which screen it starts and brings that screen up until its load is done. */
	@SuppressWarnings("unchecked")
	private void opens(String entry, Runnable tap, Object expected) {
		// Empties the queue of started activities so that nextStarted sees only what this tap
		// starts.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		try {
			tap.run();
			Class<? extends Activity> cls = (Class<? extends Activity>) expected;
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, Screens.nextStarted(cls, 2000))
					.setup();
			settle();
			View web = screen.get().findViewById(R.id.webview_text);
			if (web instanceof WebView) {
				// A real request to the URL the WebView loaded; anything but 200 is a fault.
				URL page = new URL(shadowOf((WebView) web).getLastLoadedUrl());
				assertEquals("the page " + page, 200, ((HttpURLConnection) page.openConnection()).getResponseCode());
			}
			screen.pause().stop().destroy();
			if (!uncaught.isEmpty()) {
				// Only one background exception is reported per entry; any others are charged to
				// the entries that follow.
				throw new AssertionError("in the background", uncaught.remove(0));
			}
		} catch (Throwable e) {
			// Throwable also catches the AssertionErrors above, so each is recorded under the
			// entry's name.
			faults.add(entry + ": " + e);
		}
	}

	/** Taps each view of the table ({id, screen}) with the tap given. */
	private void opensEach(Activity activity, Object[][] table, Consumer<View> tap) {
		for (Object[] entry : table) {
			View view = activity.findViewById((Integer) entry[0]);
			// The resource entry name of the id names the entry in the faults.
			opens(activity.getResources().getResourceEntryName((Integer) entry[0]), () -> tap.accept(view), entry[1]);
		}
	}

	/** Taps each module cell, turning to page 2 with the arrow as a user does. */
	private void opensModules(Activity activity, int arrowId) {
		for (Object[] module : MODULES) {
			if (module == null) {
				// The arrow starts no screen, so it is not passed to opens.
				activity.findViewById(arrowId).performClick();
			} else {
				opens(module[0] + " on " + activity.getClass().getSimpleName(),
						() -> Modules.find(activity.findViewById(R.id.viewFlipper), (String) module[0]).performClick(), module[1]);
			}
		}
	}

	/** A finger down and up on the view (the personal centre opens its entries as the finger lifts). */
	private static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** The home page that the main screen's 动态 opens (the star's), loaded. */
	private static ActorHomeActivity home(ActorMainActivity main) {
		// The main screen's 动态 image.
		main.findViewById(R.id.persional_dongtai_image).performClick();
		ActorHomeActivity home = (ActorHomeActivity) Screens.start(Screens.nextStarted(ActorHomeActivity.class, 1000));
		assertTrue(Screens.waitFor(() -> home.userInfo != null && home.actorMain != null, 10000));
		settle();
		return home;
	}

	@Test
	public void loggedOutEachModuleAndEachEntryOfTheStarsHomePageOpens() {
		ActorMainActivity main = mainScreen();
		opensModules(main, R.id.persional_more);
		// Logged out, the personal centre opens the login screen.
		opensEach(main, new Object[][] { { R.id.persional_center_image, LoginActivity1.class } }, View::performClick);

		ActorHomeActivity home = home(main);
		// bt_actor_main shows the home page's module grid; bt_actor_home goes back to its entries.
		home.findViewById(R.id.bt_actor_main).performClick();
		opensModules(home, R.id.ll_actorhome_main_more);
		home.findViewById(R.id.bt_actor_home).performClick();
		opensEach(home, new Object[][] { { R.id.tv_actorhead_jionteam, JoinTeamActivity.class },
				{ R.id.tv_home_TSubscribe, He2SubscribeActivity.class },
				{ R.id.tv_home_subscribeT, Subscribe4HimActivity.class }, { R.id.tv_home_gziliao, GziliaoActivity.class },
				{ R.id.tv_home_weibo, WeiboActivity.class }, { R.id.tv_home_shengyin, StarAudioActivity.class },
				{ R.id.tv_home_tupian, TupianActivity1.class }, { R.id.rl_sixin, ActorSendSixinActivity.class },
				{ R.id.bt_setting, SettingActivity.class } }, View::performClick);
		assertEquals("", String.join("\n", faults));
	}

	@Test
	public void loggedInEachEntryOfThePersonalCentreOpens() {
		ActorMainActivity main = mainScreen();
		Screens.loginAs("2001");
		main.findViewById(R.id.persional_center_image).performClick();
		Activity centre = Screens.start(Screens.nextStarted(ActorCentreActivity.class, 1000));
		settle();
		// the orders and settings entries close the centre, so they come last
		opensEach(centre, new Object[][] { { R.id.tv_centre_wode, ActorHomeActivity.class },
				{ R.id.tv_centre_gerenziliao, GziliaoActivity.class },
				{ R.id.tv_centre_pinglun, ActorCentreCommentActivity.class },
				{ R.id.tv_centre_sixin, ActorCentreSixinActivity.class },
				{ R.id.tv_centre_dingyuederen, He2SubscribeActivity.class },
				{ R.id.tv_centre_dingyuewode, Subscribe4HimActivity.class },
				{ R.id.tv_centre_fensituan, JoinTeamActivity.class }, { R.id.tv_centre_huati, MyTopicActivity.class },
				{ R.id.tv_centre_myorder, ShoppingMyOrderActivity.class } }, WholeAppTest::touch);
		opensEach(centre, new Object[][] { { R.id.rl_centre_setting, SettingActivity.class } }, View::performClick);
		assertEquals("", String.join("\n", faults));
	}

	@Test
	public void eachArcMenuEntryOfOnesOwnHomePageOpens() {
		ActorMainActivity main = mainScreen();
		Screens.loginAs("1001");
		ArcMenu menu = (ArcMenu) home(main).findViewById(R.id.arc_menu);
		// Child 0 is not an entry; the four entries are children 1 to 4.
		assertTrue(Screens.waitFor(() -> menu.getItemCount() == 4, 10000));
		opens("text", () -> menu.getChildAt(1).performClick(), SendTextImageActivity.class);
		opens("voice", () -> menu.getChildAt(2).performClick(), SendAudioImageActivity.class);
		opens("photo, from the album", () -> {
			menu.getChildAt(3).performClick();
			// The photo entry shows a popup window, the last of the window views.
			List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
			windows.get(windows.size() - 1).findViewById(R.id.item_popupwindows_Photo).performClick();
		}, PhotoAlbumActivity.class);
		opens("route", () -> menu.getChildAt(4).performClick(), AddRouteActivity.class);
		assertEquals("", String.join("\n", faults));
	}
}
