/*
 * Drives ActorHomeActivity for star 1001 against StubServer and checks the screen through its
 * views, dialogs, toasts, started intents and the server's dumped tables. setUp seeds two trends
 * and two modules, and clears the static GlobalState so each test starts logged out. Tests that
 * need a user call Screens.loginAs before opening the page. openStarHome waits for the feed, and
 * row finds a feed row by its text.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.api.GoodsEngine;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.views.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ExecutorService;

import stubserver.StubServer;

/**
 * The star's home page (ActorHomeActivity with ActorHomeFragment) against the stub server: the
 * trends feed, like and unlike, the logged-out like prompt, subscribe and unsubscribe, sharing a
 * trend, changing one's own avatar; then the rules they rest on (a trend liked elsewhere, modules of
 * unknown categories, three module pages, the own page's auto refresh ending with the screen).
 */
@RunWith(RobolectricTestRunner.class)
public class ActorHomeTest {
	/**
	 * Both accounts carry sixin "0".
	 */
	private static final String STAR = "{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\",\"sixin\":\"0\"}";
	private static final String USERS = "[{\"uid\":\"2001\",\"asname\":\"Fan\",\"utype\":\"0\",\"sixin\":\"0\"}]";
	// two trends of the star: a text post (31) and, newer, a photo (2)
	private static final String TRENDS = "[{\"id\":\"301\",\"u_id\":\"1001\",\"mtype\":31,\"pid\":\"301\","
			+ "\"cctimes\":\"1700000001\",\"datas\":{\"text\":{\"pid\":\"301\",\"md\":\"31\",\"txt\":\"今天录歌\"}}},"
			+ "{\"id\":\"302\",\"u_id\":\"1001\",\"mtype\":2,\"pid\":\"302\",\"cctimes\":\"1700000002\","
			+ "\"datas\":{\"photo\":{\"pid\":\"302\",\"md\":\"2\",\"txt\":\"后台照片\"}}}]";

	@Before
	public void setUp() {
		// The default modules are two of type 1 with empty urls. Tests that need other modules
		// reseed them through seed.
		seed("[{\"id\":\"1\",\"type\":\"1\",\"url\":\"\"},{\"id\":\"2\",\"type\":\"1\",\"url\":\"\"}]");
		GlobalState.loginUid = "0";
		GlobalState.sessionToken = null;
		GlobalState.isLogin = false;
		GlobalState.currentUser = null;
	}

	private static void seed(String modules) {
		// The modules go under "home" next to a "wenben" image entry, so each call to seed
		// replaces all server data.
		StubServer.start("{\"star\":" + STAR + ",\"users\":" + USERS + ",\"trends\":" + TRENDS
				+ ",\"home\":{\"modules\":" + modules + ",\"wenben\":{\"img\":\"home/wenben\",\"imgext\":\".jpg\"}}}");
	}

	/** Opens the star's home page and waits until its feed has loaded. */
	private static ActorHomeActivity openStarHome() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorHomeActivity.class);
		// The "yuid" extra picks whose home page opens. The feed loads asynchronously, so the call
		// waits up to 10 s for the text trend's row.
		intent.putExtra("yuid", "1001");
		ActorHomeActivity activity = Robolectric.buildActivity(ActorHomeActivity.class, intent).setup().get();
		assertTrue("the feed loads", Screens.waitFor(() -> row(activity, "今天录歌") != null, 10000));
		return activity;
	}

	/** The shown feed row whose content reads the given text, or null. */
	private static View row(ActorHomeActivity activity, String content) {
		ViewGroup list = (ViewGroup) activity.findViewById(R.id.xlv_actor_home);
		// Only the list's currently attached child views are searched, so a row outside the
		// visible ones gives null.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_trends_content);
			if (text != null && content.equals(text.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static String likes(View row) {
		// The label shows the like count, or "赞" when there are no likes, as the like and unlike
		// test shows.
		return ((TextView) row.findViewById(R.id.tv_trends_support)).getText().toString();
	}

	@Test
	public void starHomeShowsTrendsFeedNewestFirst() {
		ActorHomeActivity activity = openStarHome();
		assertNotNull(row(activity, "后台照片"));
		List<String> shown = Screens.texts(activity.findViewById(R.id.xlv_actor_home));
		// The photo trend has the later cctimes (1700000002 against 1700000001), so it must come
		// above the text trend.
		assertTrue(shown.indexOf("后台照片") < shown.indexOf("今天录歌"));
		assertTrue(Screens.waitFor(() -> "Star".equals(((TextView) activity.findViewById(R.id.tv_name)).getText()
				.toString()), 5000));
	}

	@Test
	public void likeThenUnlikeTrend() {
		Screens.loginAs("2001");
		ActorHomeActivity activity = openStarHome();
		row(activity, "今天录歌").findViewById(R.id.ll_trends_support).performClick();
		// After a like, the label and the likes table both show one like by 2001. A second click
		// removes it and brings back "赞".
		assertTrue(Screens.waitFor(() -> "1".equals(likes(row(activity, "今天录歌"))), 5000));
		assertEquals(1, JSON.parseArray(StubServer.call("dump", "likes")).size());
		assertEquals("2001", JSON.parseArray(StubServer.call("dump", "likes")).getJSONObject(0).getString("uid"));

		row(activity, "今天录歌").findViewById(R.id.ll_trends_support).performClick();
		assertTrue(Screens.waitFor(() -> "赞".equals(likes(row(activity, "今天录歌"))), 5000));
		assertEquals(0, JSON.parseArray(StubServer.call("dump", "likes")).size());
	}

	@Test
	public void likeWhileLoggedOutOffersLogin() {
		ActorHomeActivity activity = openStarHome();
		// When logged out, a like opens a login prompt. Its positive button starts LoginActivity1
		// with source 2, and the like count is left unchanged.
		row(activity, "今天录歌").findViewById(R.id.ll_trends_support).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还未进行登录，是否登录？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(2, Screens.nextStarted(LoginActivity1.class, 2000).getIntExtra("source", 0));
		assertEquals("赞", likes(row(activity, "今天录歌")));
	}

	@Test
	public void subscribeThenUnsubscribe() {
		Screens.loginAs("2001");
		ActorHomeActivity activity = openStarHome();
		TextView subscribe = (TextView) activity.findViewById(R.id.tv_actorhome_main_dingyue);
		assertTrue(Screens.waitFor(() -> "订阅（0）".equals(subscribe.getText().toString()), 5000));
		activity.findViewById(R.id.bt_actor_main).performClick();

		subscribe.performClick();
		// After subscribing, the label counts 1, the follows table holds fuid 1001, and
		// rl_icon_anim_left shows.
		assertTrue(Screens.waitFor(() -> "取消订阅（1）".equals(subscribe.getText().toString()), 5000));
		assertTrue(StubServer.call("dump", "follows").contains("\"fuid\":\"1001\""));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_icon_anim_left).getVisibility());

		subscribe.performClick();
		// Unsubscribing needs the dialog's confirmation first. Afterwards the follows table is
		// empty and the icon is invisible again.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要取消订阅吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.waitFor(() -> "订阅（0）".equals(subscribe.getText().toString()), 5000));
		assertEquals("[]", StubServer.call("dump", "follows"));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.rl_icon_anim_left).getVisibility());
	}

	/** A finger down and up on the view, as the share box's touch listener sees it. */
	private static void tap(View view) {
		// The share icons react to touch events rather than clicks, so a down at time 0 and an up
		// at time 10 are dispatched at (0, 0).
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void shareARowToSinaAndToWeixin() {
		Screens.loginAs("2001");
		ActorHomeActivity activity = openStarHome();
		// Sharing is tried only after the activity holds userInfo.
		assertTrue(Screens.waitFor(() -> activity.userInfo != null, 5000));
		View box = activity.findViewById(R.id.include_share_relativelayout_share);
		row(activity, "后台照片").findViewById(R.id.ll_comment_share_click).performClick();
		assertEquals(View.VISIBLE, box.getVisibility());
		tap(activity.findViewById(R.id.include_share_dialog_imageview_sina));
		Intent sina = Screens.nextStarted(ShareActivity.class, 1000);
		// The share screen receives the photo trend's pid 302 and md 2, its text, an image url and
		// SHARE_TYPE 1. The share box closes once the target is chosen.
		assertEquals("302", sina.getStringExtra("pid"));
		assertEquals("2", sina.getStringExtra("md"));
		assertTrue(sina.getStringExtra("text").contains("后台照片"));
		assertTrue(sina.getStringExtra("url").startsWith("http://img.host.example/"));
		assertEquals(1, sina.getIntExtra("SHARE_TYPE", 0));
		assertEquals(View.GONE, box.getVisibility());

		row(activity, "后台照片").findViewById(R.id.ll_comment_share_click).performClick();
		tap(activity.findViewById(R.id.include_share_dialog_imageview_weixin));
		assertEquals(View.GONE, box.getVisibility());
		// The second target starts no screen here. Instead it records a share of type "3" for pid
		// 302 on the server and stores the trend's text in the shared preferences read below.
		JSONObject share = JSON.parseArray(StubServer.call("dump", "shares")).getJSONObject(0);
		assertEquals("302", share.getString("pid"));
		assertEquals("3", share.getString("type"));
		assertTrue(activity.getSharedPreferences("umeng_socialize_posts", 0).getString("WEIXIN_text", "")
				.contains("后台照片"));
	}

	@Test
	public void ownAvatarIsTakenCroppedAndUploaded() {
		ShadowActivity shadow = shadowOf(takeOwnAvatar());
		Intent crop = shadow.getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop answers with a 160×160 bitmap in its "data" extra. The upload is detected by an
		// "avatar/" img path appearing in the users dump.
		shadow.receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888)));
		assertTrue(Screens.waitFor(() -> StubServer.call("dump", "users").contains("\"img\":\"avatar/"), 10000));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void ownAvatarFromTheCropsOutputFile() throws Exception {
		ActorHomeActivity activity = takeOwnAvatar();
		// the crop app writes the square into its output file and hands back no bitmap
		Screens.cropIntoOutputFileOnly(activity, shadowOf(activity).getNextStartedActivity());
		assertTrue(Screens.waitFor(() -> StubServer.call("dump", "users").contains("\"img\":\"avatar/"), 10000));
	}

	/** The star on his own home page takes a picture for his avatar; the camera hands it back. */
	private static ActorHomeActivity takeOwnAvatar() {
		// External storage is reported as mounted before the camera path is used.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Logged in as the star himself, tapping the page's icon opens the photo chooser instead
		// of anything for a visitor.
		Screens.loginAs("1001");
		ActorHomeActivity activity = openStarHome();
		activity.findViewById(R.id.iv_home_icon).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.include_photo_send_relativelayout).getVisibility());
		activity.findViewById(R.id.include_photo_send_button_photo).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result comes back RESULT_OK with no data intent. The caller then takes the
		// next started intent, which is the crop.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		return activity;
	}

	@Test
	public void likingATrendLikedElsewhereSaysAlreadyLiked() {
		Screens.loginAs("2001");
		ActorHomeActivity activity = openStarHome();
		// The like is made directly with md "31" and pid "301", matching the text trend. The page
		// still shows "赞", so the click gets the "已赞过！" toast and the likes table keeps its single
		// entry.
		assertTrue(new GoodsEngine(activity).setGoods("31", "301"));
		row(activity, "今天录歌").findViewById(R.id.ll_trends_support).performClick();
		assertTrue(Screens.waitFor(() -> "已赞过！".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals("赞", likes(row(activity, "今天录歌")));
		assertEquals(1, JSON.parseArray(StubServer.call("dump", "likes")).size());
	}

	@Test
	public void aFeedShorterThanAPageOffersNoMore() {
		StringBuilder trends = new StringBuilder();
		// Eleven text trends are seeded, and the newest (i = 11) reads "今天录歌" so that
		// openStarHome's wait succeeds.
		for (int i = 1; i <= 11; i++)
			trends.append(i > 1 ? "," : "").append("{\"id\":\"").append(400 + i).append("\",\"u_id\":\"1001\",")
					.append("\"mtype\":31,\"pid\":\"").append(400 + i).append("\",\"cctimes\":\"")
					.append(1700000000 + i).append("\",\"datas\":{\"text\":{\"pid\":\"").append(400 + i)
					.append("\",\"md\":\"31\",\"txt\":\"").append(i == 11 ? "今天录歌" : "t" + i).append("\"}}}");
		StubServer.start("{\"star\":" + STAR + ",\"users\":" + USERS + ",\"trends\":[" + trends + "]}");
		ActorHomeActivity activity = openStarHome();
		XListView list = (XListView) activity.findViewById(R.id.xlv_actor_home);
		assertEquals(11, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
		// All 11 fit on one page, so the list footer must not request page 2 of Trends/getlist.
		assertFalse(Screens.footerAsksForPage(list, 11, "Trends/getlist", 2));
	}

	@Test
	public void modulesOfUnknownCategoriesAreDroppedAndTheRestShown() {
		// Six modules are seeded and four are shown, so two are dropped.
		seed("[{\"id\":\"1\",\"type\":\"1\"},{\"id\":\"10\",\"type\":\"1\"},{\"id\":\"2\",\"type\":\"1\"},"
				+ "{\"id\":\"11\",\"type\":\"1\"},{\"id\":\"3\",\"type\":\"1\"},{\"id\":\"40\",\"type\":\"2\",\"url\":\"a\"}]");
		ActorHomeActivity activity = openStarHome();
		TextView subscribe = (TextView) activity.findViewById(R.id.tv_actorhome_main_dingyue);
		assertTrue(Screens.waitFor(() -> "订阅（0）".equals(subscribe.getText().toString()), 5000));
		assertEquals(4, Screens.texts(activity.findViewById(R.id.viewFlipper)).size());
	}

	@Test
	public void threeModulePagesGoForwardAndBackWithTheTappedPagesModules() {
		StringBuilder modules = new StringBuilder();
		// Nineteen type-2 modules with urls p0.html to p18.html fill three flipper pages.
		for (int i = 0; i < 19; i++)
			modules.append(i > 0 ? "," : "").append("{\"id\":\"").append(40 + i).append("\",\"type\":\"2\",\"url\":\"p")
					.append(i).append(".html\"}");
		seed("[" + modules + "]");
		ActorHomeActivity activity = openStarHome();
		ViewFlipper pages = (ViewFlipper) activity.findViewById(R.id.viewFlipper);
		assertTrue(Screens.waitFor(() -> pages.getChildCount() == 3, 5000));
		View more = activity.findViewById(R.id.ll_actorhome_main_more);
		// Two clicks on "more" reach the last page, whose "网页" module opens p18.html. The next two
		// clicks go back to page 0, whose module opens p0.html.
		more.performClick();
		more.performClick();
		assertEquals(2, pages.getDisplayedChild());
		Modules.find(pages.getCurrentView(), "网页").performClick();
		assertTrue(Screens.nextStarted(WebViewFor18ActivityPortrait.class, 1000).getStringExtra("PLAY_URL").endsWith("p18.html"));
		more.performClick();
		more.performClick();
		assertEquals(0, pages.getDisplayedChild());
		Modules.find(pages.getCurrentView(), "网页").performClick();
		assertTrue(Screens.nextStarted(WebViewFor18ActivityPortrait.class, 1000).getStringExtra("PLAY_URL").endsWith("p0.html"));
	}

	@Test
	public void leavingOnesOwnHomePageStopsItsAutoRefresh() throws Exception {
		Screens.loginAs("1001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorHomeActivity.class).putExtra("yuid", "1001");
		ActivityController<ActorHomeActivity> home = Robolectric.buildActivity(ActorHomeActivity.class, intent).setup();
		// The fragment's private scheduler is read by reflection so the test can watch its
		// shutdown state.
		Field field = ActorHomeFragment.class.getDeclaredField("scheduler");
		field.setAccessible(true);
		ExecutorService scheduler = (ExecutorService) field.get(home.get().actorHomeFragment);
		// On his own page the star's auto refresh is running while the screen is shown, and it
		// must be shut down once the activity is paused, stopped and destroyed.
		assertFalse(scheduler.isShutdown());
		home.pause().stop().destroy();
		assertTrue(scheduler.isShutdown());
	}
}
