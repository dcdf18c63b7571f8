/*
 * Runs LiaobaActivity, the topic board, against a stub server that setUp refills before every test
 * with one star (uid 1001), one fan (2001) and twelve topics. Each test resets the static login
 * fields in GlobalState, or sets them through Screens.loginAs, and then opens the board for yuid
 * 1001. It drives the board through clicks, touch events and hand-delivered activity results, then
 * checks the adapter's rows, toasts and the stub server's dump of its tables. The helper shown
 * reads rows through the adapter, while row only searches the rows the list has laid out.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lordaria.client.api.LiaobaApi;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.views.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import stubserver.StubServer;

/**
 * The topic board's list (LiaobaActivity) against the stub server: pages, pull to refresh, the local
 * liaoba table shown when the first page can't load, deleting one's own topic from its detail screen
 * (the list refreshed on return), sharing a topic from the list, posting a topic with a photo from
 * the title bar's 发话题 (a logged-out user is asked to log in first).
 */
@RunWith(RobolectricTestRunner.class)
public class LiaobaTest {
	/**
	 * User 1001 is the yuid the board is opened for and the yuid and u_id of every topic, so
	 * logging in as 1001 makes the user the owner of every topic.
	 */
	static final String STAR = "{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"}";
	static final String USERS = "[{\"uid\":\"2001\",\"asname\":\"Fan\"}]";

	@Before
	public void setUp() {
		// Builds twelve topic objects. For i = 12 this gives bid 4212, text 话题12 and cctimes
		// 1700000012, the topic the delete and share tests use.
		StringBuilder topics = new StringBuilder();
		// The comma is written before every topic but the first, so the joined text is a valid
		// JSON array.
		for (int i = 1; i <= 12; i++)
			topics.append(i > 1 ? "," : "").append("{\"bid\":\"").append(4200 + i).append("\",\"yuid\":\"1001\",")
					.append("\"u_id\":\"1001\",\"txt\":\"话题").append(i).append("\",\"imgpath\":\"\",\"imgext\":\"\",")
					.append("\"imgs\":\"\",\"mcpath\":\"\",\"mctimes\":\"0\",\"playnums\":\"0\",\"cctimes\":\"")
					.append(1700000000 + i).append("\",\"md\":\"42\"}");
		// Starting the stub server again replaces whatever data an earlier test left behind.
		StubServer.start("{\"star\":" + STAR + ",\"users\":" + USERS + ",\"topics\":[" + topics + "]}");
		// GlobalState's fields are static and outlive each test, so each test starts logged out
		// here.
		GlobalState.loginUid = "0";
		GlobalState.sessionToken = null;
		GlobalState.isLogin = false;
	}

	static LiaobaActivity openBoard() {
		// The yuid extra picks whose board is listed, and 1001 matches the yuid of every seeded
		// topic.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiaobaActivity.class).putExtra("yuid", "1001");
		// setup runs the activity through create, start and resume, so the first page is requested
		// here.
		return Robolectric.buildActivity(LiaobaActivity.class, intent).setup().get();
	}

	/** The texts of the topics the list shows, top first. */
	static ArrayList<String> shown(LiaobaActivity activity) {
		ArrayList<String> texts = new ArrayList<String>();
		// Inflates each row with a null convertView through the adapter, so items that are
		// scrolled off or not yet laid out are read as well.
		for (int i = 0; i < activity.adapter.getCount(); i++) {
			View row = activity.adapter.getView(i, null, activity.listView);
			texts.add(((TextView) row.findViewById(R.id.liaoba_list_item_text)).getText().toString());
		}
		return texts;
	}

	/** The shown row of the topic with the given text, or null. */
	static View row(LiaobaActivity activity, String text) {
		ViewGroup list = activity.listView;
		// Walks only the list's laid-out children, so null means the row is not on screen yet, and
		// tests poll until it is.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView view = (TextView) list.getChildAt(i).findViewById(R.id.liaoba_list_item_text);
			if (view != null && text.equals(view.getText().toString()))
				return list.getChildAt(i);
		}
		return null;
	}

	/** Drags the list down from its top and lets go, as a user pulls to refresh. */
	static void pullDown(XListView list) {
		// Every event below shares one time as both downTime and eventTime.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// Twelve moves in 50-pixel steps, from y 60 to 610, drag the list about 600 pixels below
		// the down point at y 10.
		for (int y = 60; y <= 610; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
			// the header takes its new height at the next frame's layout
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// Lets go where the last move ended, so the drag shows no extra travel.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 610, 0));
	}

	@Test
	public void pagesRefreshesAndMore() {
		LiaobaActivity activity = openBoard();
		// The first page holds ten of the twelve topics, the newest first.
		assertTrue(Screens.waitFor(() -> activity.adapter.getCount() == 10, 10000));
		assertEquals("话题12", shown(activity).get(0));

		// the load-more footer, right after the rows
		activity.listView.getAdapter().getView(activity.listView.getHeaderViewsCount() + 10, null, activity.listView)
				.performClick();
		// The footer click loads the remaining two topics and appends them, giving 12, with the
		// oldest, 话题1, at index 11.
		assertTrue(Screens.waitFor(() -> activity.adapter.getCount() == 12, 10000));
		assertEquals("话题1", shown(activity).get(11));
		// a short page is the last: the footer no longer loads more
		assertFalse(activity.listView.getAdapter().getView(activity.listView.getHeaderViewsCount() + 12, null,
				activity.listView).hasOnClickListeners());

		// Logs in as the star and publishes through LiaobaApi directly, so the topic already
		// exists on the server before the pull.
		Screens.loginAs("1001");
		assertTrue(new LiaobaApi(activity).publish("新话题", new ArrayList<>()));
		pullDown(activity.listView);
		assertTrue(Screens.waitFor(() -> "新话题".equals(shown(activity).get(0)), 10000));
		// Thirteen topics now exist, yet the count is back to 10, so the refresh replaces the list
		// with the first page instead of appending to it.
		assertEquals(10, activity.adapter.getCount());
	}

	@Test
	public void withoutNetworkTheSavedListIsShown() {
		LiaobaActivity first = openBoard();
		assertTrue(Screens.waitFor(() -> first.adapter.getCount() == 10, 10000));
		// Gives the first board time after loading before the server's data is taken away.
		Screens.idle(500);

		// An empty stub server means no listing can come from the server.
		StubServer.start("{}");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes the device look offline to the second board.
		shadowOf(cm).setActiveNetworkInfo(null);
		LiaobaActivity offline = openBoard();
		assertTrue(Screens.waitFor(() -> offline.adapter.getCount() == 10, 10000));
		// With no server data, matching rows can only come from what the first board stored
		// locally.
		assertEquals(shown(first), shown(offline));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_no_cool),
				ShadowToast.getTextOfLatestToast());
		// Because saved rows exist, the empty view stays hidden and the list stays visible.
		assertEquals(View.GONE, offline.emptyView.getVisibility());
		assertEquals(View.VISIBLE, offline.listView.getVisibility());
	}

	@Test
	public void deletingOnesOwnTopicRefreshesTheList() {
		Screens.loginAs("1001");
		LiaobaActivity board = openBoard();
		assertTrue(Screens.waitFor(() -> row(board, "话题12") != null, 10000));
		// getPositionForView counts the list's header views, so the click reaches the row's real
		// position.
		board.listView.performItemClick(row(board, "话题12"),
				board.listView.getPositionForView(row(board, "话题12")), 0);
		ShadowActivity.IntentForResult open = shadowOf(board).getNextStartedActivityForResult();
		// The board starts the detail screen for a result with request code 13, and that result
		// later triggers the refresh.
		assertEquals(13, open.requestCode);
		assertEquals(LiaobaDetailActivity.class.getName(), open.intent.getComponent().getClassName());

		// Robolectric records the start but doesn't launch the activity, so the detail screen is
		// built by hand from the recorded intent.
		LiaobaDetailActivity detail = Robolectric.buildActivity(LiaobaDetailActivity.class, open.intent).setup().get();
		// On the detail screen this id is the delete button, and it only turns visible once the
		// topic has loaded for its owner.
		View delete = detail.findViewById(R.id.activity_fans_city_bt_add);
		assertTrue(Screens.waitFor(() -> delete.getVisibility() == View.VISIBLE, 10000));
		delete.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.waitFor(detail::isFinishing, 10000));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Checks in the stub server's table that topic 4212 is really gone, not just hidden on
		// screen.
		assertFalse(StubServer.call("dump", "topics").contains("\"4212\""));

		// Hands the detail screen's result code and data back to the board, as the system would on
		// return.
		shadowOf(board).receiveResult(open.intent, shadowOf(detail).getResultCode(),
				shadowOf(detail).getResultIntent());
		// Once the list reloads, 话题11, the next newest, is at the top.
		assertTrue(Screens.waitFor(() -> "话题11".equals(shown(board).get(0)), 10000));
	}

	@Test
	public void shareFromTheList() {
		// User 2001 owns none of the topics, so sharing does not depend on ownership.
		Screens.loginAs("2001");
		LiaobaActivity board = openBoard();
		assertTrue(Screens.waitFor(() -> row(board, "话题12") != null, 10000));
		row(board, "话题12").findViewById(R.id.liaoba_list_item_share).performClick();
		View box = board.findViewById(R.id.include_share_relativelayout_share);
		assertTrue(Screens.waitFor(() -> box.getVisibility() == View.VISIBLE, 2000));
		// The WeChat target gets a raw touch down and up instead of performClick.
		tap(board.findViewById(R.id.include_share_dialog_imageview_weixin));
		assertTrue(Screens.waitFor(() -> StubServer.call("dump", "shares").contains("4212"), 5000));
		assertEquals(View.GONE, box.getVisibility());
		// The recorded share carries the topic's md value from the seeded data.
		assertTrue(StubServer.call("dump", "shares").contains("\"md\":\"42\""));
	}

	@Test
	public void postingATopicFromTheBoard() throws Exception {
		LiaobaActivity board = openBoard();
		assertTrue(Screens.waitFor(() -> board.adapter.getCount() == 10, 10000));
		// The title bar's button shares the id used for the delete button on the detail screen.
		TextView post = (TextView) board.findViewById(R.id.activity_fans_city_bt_add);
		assertEquals("发话题", post.getText().toString());
		post.performClick();
		// While logged out, the click only raises a dialog, and its positive button opens the
		// login screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.nextStarted(LoginActivity1.class, 1000);

		Screens.loginAs("2001");
		post.performClick();
		Intent open = Screens.nextStarted(SendTextImageActivity.class, 1000);
		// The post screen gets a bundle under the key BUNDLE, holding activity_type 42 and the
		// board's yuid.
		assertEquals(42, open.getBundleExtra("BUNDLE").getInt("activity_type"));
		assertEquals("1001", open.getBundleExtra("BUNDLE").getString("yuid"));
		ActivityController<SendTextImageActivity> controller = Robolectric.buildActivity(SendTextImageActivity.class, open)
				.setup();
		SendTextImageActivity send = controller.get();
		// Attaches a photo through the helper shared with SendTextImageTest.
		SendTextImageTest.takePhoto(controller);
		((EditText) send.findViewById(R.id.activity_send_text_image_edittext)).setText("新话题");
		// On the post screen this id is the send button.
		send.findViewById(R.id.activity_fans_city_bt_add).performClick();
		assertTrue(Screens.waitFor(send::isFinishing, 10000));

		shadowOf(board).receiveResult(open, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
		assertTrue(Screens.waitFor(() -> "新话题".equals(shown(board).get(0)), 10000));
		// The new top row shows its image view because the topic was posted with a photo.
		assertEquals(View.VISIBLE, board.adapter.getView(0, null, board.listView)
				.findViewById(R.id.liaoba_list_item_image).getVisibility());
	}

	/** A finger down and up on the view. */
	static void tap(View view) {
		// Coordinates 1,1 fall inside the view's own bounds, since touch events are given in view
		// coordinates.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}
}
