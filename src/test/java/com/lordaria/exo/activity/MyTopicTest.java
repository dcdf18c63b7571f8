/*
 * Tests the my-topics list and the topic detail against a stub that each test builds through
 * seed(), starting logged out. The list is opened as from ActorCentreActivity by dispatching touch
 * events and starting the intent the entry fires. The detail is started directly with a BUNDLE of
 * pid and uid. Helpers read adapter items, shown rows, the list's footer and the stub's
 * collections, and waits poll up to 10 seconds for asynchronous loads. Assertions cover both the
 * screen state and the records the stub stores.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.bean.MyTopicBean;
import com.lordaria.client.common.GlobalState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

/**
 * My topics against the stub server: the list opened from the personal centre (membership needed,
 * paging), a topic's detail (comments with text, reply and voice, the popup's delete, the input
 * checks), deleting one's own topic (the list refreshed on return), sharing from the list and the
 * detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTopicTest {

	@Before
	public void setUp() {
		// The login globals are static and would carry over between tests, so each test resets
		// them here; commentChecks relies on starting logged out.
		GlobalState.loginUid = "0";
		GlobalState.sessionToken = null;
		GlobalState.isLogin = false;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * The fan 2001 (membership opened, not paid) and his topics 4201.. (oldest first), one topic 4300 of
	 * another fan, comments on 4201.
	 */
	private static void seed(int topics, String... commenters) {
		// The members entry marks 2001 as opened but unpaid; payment is added later with the
		// stub's memberPaid call.
		StringBuilder s = new StringBuilder("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
				+ "\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\"},{\"uid\":\"3001\",\"asname\":\"Other\"}],"
				+ "\"members\":[{\"uid\":\"2001\",\"opened\":\"1\"}],\"topics\":[");
		// The loop runs topics + 1 times, the last round being the other fan's 4300. For seed(2)
		// that gives 4201 at cctimes 1700000001, 4202 at 1700000002 and 4300 by 3001 at
		// 1700000003, all with md 42 and empty media fields.
		for (int i = 1; i <= topics + 1; i++) {
			String bid = i > topics ? "4300" : String.valueOf(4200 + i);
			s.append(i > 1 ? "," : "").append("{\"bid\":\"").append(bid).append("\",\"yuid\":\"1001\",\"u_id\":\"")
					.append(i > topics ? "3001" : "2001").append("\",\"txt\":\"话题").append(bid)
					.append("\",\"imgpath\":\"\",\"imgext\":\"\",\"imgs\":\"\",\"mcpath\":\"\",\"mctimes\":\"0\","
							+ "\"playnums\":\"0\",\"cctimes\":\"").append(1700000000 + i).append("\",\"md\":\"42\"}");
		}
		s.append("],\"comments\":[");
		// Commenter i becomes comment 6001 + i on topic 4201 with text 评论 followed by i + 1, all
		// at one cctimes; for seed(1, "3001") that is the single comment 6001.
		for (int i = 0; i < commenters.length; i++) {
			s.append(i > 0 ? "," : "").append("{\"id\":\"").append(6001 + i).append("\",\"pid\":\"4201\",\"md\":\"42\","
					+ "\"u_id\":\"").append(commenters[i]).append("\",\"txt\":\"评论").append(i + 1)
					.append("\",\"mcpath\":\"\",\"mctimes\":\"0\",\"cctimes\":\"1700000100\"}");
		}
		StubServer.start(s.append("]}").toString());
	}

	/** Opens my topics as the user does: the personal centre's 话题 entry. */
	private static MyTopicActivity openFromCentre() {
		// The entry is pressed with an ACTION_DOWN then an ACTION_UP, and the intent it fires is
		// started by hand.
		ActorCentreActivity centre = Robolectric.buildActivity(ActorCentreActivity.class).setup().get();
		touch(centre.findViewById(R.id.tv_centre_huati), MotionEvent.ACTION_DOWN);
		touch(centre.findViewById(R.id.tv_centre_huati), MotionEvent.ACTION_UP);
		Intent intent = Screens.nextStarted(MyTopicActivity.class, 1000);
		// The extra is compared with the String loginUid through getSerializableExtra, so yuid
		// must be put as that same String.
		assertEquals(GlobalState.loginUid, intent.getSerializableExtra("yuid"));
		return (MyTopicActivity) Screens.start(intent);
	}

	private static String bid(MyTopicActivity list, int position) {
		// Reads from the adapter, so it works for positions whose rows are not on screen.
		return ((MyTopicBean) list.adapter.getItem(position)).getLiaoBean().getBid();
	}

	/** The shown row of the topic, or null. */
	private static View row(MyTopicActivity list, String bid) {
		// Only attached rows are searched, and a row matches by its text, which seed() sets to 话题
		// plus the bid.
		for (int i = 0; i < list.listView.getChildCount(); i++) {
			TextView text = (TextView) list.listView.getChildAt(i).findViewById(R.id.liaoba_list_item_text);
			if (text != null && ("话题" + bid).equals(text.getText().toString()))
				return list.listView.getChildAt(i);
		}
		return null;
	}

	private static MyTopicDetailActivity openDetail(String pid, int comments) {
		Bundle bundle = new Bundle();
		bundle.putString("pid", pid);
		bundle.putString("uid", "2001");
		MyTopicDetailActivity detail = (MyTopicDetailActivity) Screens.start(new Intent(
				RuntimeEnvironment.getApplication(), MyTopicDetailActivity.class).putExtra("BUNDLE", bundle));
		// The adapter check keeps a count of 0 from passing before the first load has finished.
		assertTrue(Screens.waitFor(() -> detail.commentListView.getAdapter() != null
				&& detail.comments.size() == comments, 10000));
		return detail;
	}

	/** Taps the comment with the given text and answers the popup it opens. */
	private static Dialog tapComment(MyTopicDetailActivity detail, String txt) {
		for (int i = 0; i < detail.comments.size(); i++) {
			if (detail.comments.get(i).getTxt().equals(txt)) {
				// The comment adapter puts one view ahead of the comments, so comment i sits at
				// adapter position i + 1; its view is built fresh and clicked rather than looked
				// up on screen.
				detail.commentAdapter.getView(1 + i, null, detail.commentListView).performClick();
				return ShadowDialog.getLatestDialog();
			}
		}
		throw new AssertionError("no comment " + txt);
	}

	private static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		// A one-pointer event at 0,0 whose down time equals its event time.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
	}

	private static JSONArray dump(String collection) {
		// parseArray yields null for an empty dump, so an empty array is returned instead and
		// callers can use size().
		JSONArray items = JSON.parseArray(StubServer.call("dump", collection));
		return items == null ? new JSONArray() : items;
	}

	private static boolean toast(String text) {
		return Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	private static View footer(ListView list) {
		// The footer is the adapter's last position, built anew on each call, so it reflects the
		// current paging state.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	@Test
	public void myTopicsNeedMembershipAndPage() {
		// Twelve own topics plus 4300: the unpaid fan gets the toast and the empty view; once
		// paid, page one holds 10 starting with the newest 4212, and the footer brings the last 2
		// ending with 4201, so 4300 never shows.
		seed(12);
		Screens.loginAs("2001");
		MyTopicActivity unpaid = openFromCentre();
		assertTrue(toast("您还没有权限，请开通Acme会员"));
		assertEquals(View.VISIBLE, unpaid.emptyView.getVisibility());
		assertEquals(0, unpaid.adapter.getCount());

		StubServer.call("memberPaid", "2001");
		MyTopicActivity list = openFromCentre();
		assertTrue(Screens.waitFor(() -> list.adapter.getCount() == 10, 10000));
		assertEquals("4212", bid(list, 0));
		View first = list.adapter.getView(0, null, list.listView);
		assertEquals("Fan", ((TextView) first.findViewById(R.id.liaoba_list_item_name)).getText().toString());
		footer(list.listView).performClick();
		assertTrue(Screens.waitFor(() -> list.adapter.getCount() == 12, 10000));
		assertEquals("4201", bid(list, 11));
		// a short page is the last: the footer no longer loads more
		assertFalse(footer(list.listView).hasOnClickListeners());
		assertEquals(View.GONE, list.emptyView.getVisibility());
	}

	@Test
	public void commentWithTextReplyAndVoice() throws Exception {
		seed(1, "3001");
		Screens.loginAs("2001");
		MyTopicDetailActivity detail = openDetail("4201", 1);
		View send = detail.findViewById(R.id.liaoba_detail_send);

		detail.commentEdit.setText("大家好");
		// Send is triggered by an ACTION_UP touch alone.
		touch(send, MotionEvent.ACTION_UP);
		assertTrue(toast("评论成功"));
		// The new comment goes to the head of comments, and the topic's cmnums rises from 1 to 2.
		assertTrue(Screens.waitFor(() -> detail.comments.size() == 2 && "大家好".equals(detail.comments.get(0).getTxt()), 10000));
		assertEquals("2", detail.topic.getCmnums());

		tapComment(detail, "评论1").findViewById(R.id.comment_popup_reply).performClick();
		assertEquals("回复:  Other", detail.commentEdit.getHint().toString());
		detail.commentEdit.setText("谢谢");
		touch(send, MotionEvent.ACTION_UP);
		assertTrue(Screens.waitFor(() -> detail.comments.size() == 3, 10000));
		// The stub keeps insertion order: 6001 at 0, the first new comment at 1, and the reply at
		// 2 carrying 6001 as repcid.
		assertEquals("6001", dump("comments").getJSONObject(2).getString("repcid"));
		// the reply is over: the next one is a comment on the topic
		detail.commentEdit.setText("再说一句");
		touch(send, MotionEvent.ACTION_UP);
		assertTrue(Screens.waitFor(() -> detail.comments.size() == 4, 10000));
		// Index 3 is the follow-up comment, so it has no repcid at all.
		assertNull(dump("comments").getJSONObject(3).getString("repcid"));

		// a voice reply
		tapComment(detail, "评论1").findViewById(R.id.comment_popup_reply).performClick();
		// The toggle switches the input to voice, showing voiceButton.
		detail.toggleButton.performClick();
		assertEquals(View.VISIBLE, detail.voiceButton.getVisibility());
		// the recorder's file can't be written: nothing is recorded or sent
		Screens.pressWithRecorderBlocked(action -> touch(detail.voiceButton, action), detail.recordDialog);
		// The hold lasts 1500 ms of looper time and the stub stores mctimes 2; the recording is
		// sent as a reply to 6001, chosen in the popup just before.
		touch(detail.voiceButton, MotionEvent.ACTION_DOWN);
		Screens.idle(1500);
		touch(detail.voiceButton, MotionEvent.ACTION_UP);
		assertTrue(Screens.waitFor(() -> detail.comments.size() == 5, 10000));
		JSONObject voice = dump("comments").getJSONObject(4);
		assertTrue(voice.getString("mcpath").startsWith("comment/"));
		assertEquals("2", voice.getString("mctimes"));
		assertEquals("6001", voice.getString("repcid"));

		// the popup deletes one's own comment only
		Dialog popup = tapComment(detail, "评论1");
		// Comment 6001 belongs to 3001, so its popup has no delete; cancel closes it before one's
		// own comment is tapped.
		assertEquals(View.GONE, popup.findViewById(R.id.comment_popup_delete).getVisibility());
		popup.findViewById(R.id.comment_popup_cancel).performClick();
		popup = tapComment(detail, "大家好");
		popup.findViewById(R.id.comment_popup_delete).performClick();
		// Deleting takes comments from 5 to 4, and cmnums follows to 4.
		assertTrue(Screens.waitFor(() -> detail.comments.size() == 4, 10000));
		assertFalse(popup.isShowing());
		assertEquals("4", detail.topic.getCmnums());
		assertFalse(StubServer.call("dump", "comments").contains("大家好"));
	}

	@Test
	public void commentChecks() {
		// This test starts logged out: an empty send shows the toast, and a send with text raises
		// the login prompt, whose positive button starts LoginActivity1 with source 2.
		seed(1);
		MyTopicDetailActivity detail = openDetail("4201", 0);
		View send = detail.findViewById(R.id.liaoba_detail_send);

		touch(send, MotionEvent.ACTION_UP);
		assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());

		// logged out: the login prompt opens the login screen
		detail.commentEdit.setText("大家好");
		touch(send, MotionEvent.ACTION_UP);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(2, Screens.nextStarted(LoginActivity1.class, 1000).getIntExtra("source", 0));

		// the same text again within 10 minutes
		Screens.loginAs("2001");
		// The text is still in the box, so this send posts it; repeating it at once is refused,
		// and the stub holds one comment.
		touch(send, MotionEvent.ACTION_UP);
		assertTrue(toast("评论成功"));
		detail.commentEdit.setText("大家好");
		touch(send, MotionEvent.ACTION_UP);
		assertEquals("相同内容请间隔10分钟再发送哦！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, dump("comments").size());

		// 140 units at most
		detail.commentEdit.setText(new String(new char[140]).replace('\0', '好'));
		detail.commentEdit.setSelection(140);
		detail.commentEdit.append("多");
		assertEquals("字数超过140", ShadowToast.getTextOfLatestToast());
		assertEquals(140, detail.commentEdit.getText().length());
	}

	@Test
	public void detailCommentsPage() {
		String[] commenters = new String[12];
		Arrays.fill(commenters, "3001");
		seed(1, commenters);
		// Twelve comments: the first load holds 10, and onLoadMore, called directly, brings the
		// last 2.
		MyTopicDetailActivity detail = openDetail("4201", 10);
		detail.onLoadMore();
		assertTrue(Screens.waitFor(() -> detail.comments.size() == 12, 10000));
		// a short page is the last: no further page is asked for
		assertTrue(detail.isLastPage);
	}

	@Test
	public void deletingOnesOwnTopicRefreshesTheList() {
		seed(2);
		Screens.loginAs("2001");
		StubServer.call("memberPaid", "2001");
		MyTopicActivity list = openFromCentre();
		assertTrue(Screens.waitFor(() -> row(list, "4202") != null, 10000));
		// A click on the row opens the detail for a result with request code 13 and the topic's
		// pid in BUNDLE.
		list.listView.performItemClick(row(list, "4202"), list.listView.getPositionForView(row(list, "4202")), 0);
		ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(13, open.requestCode);
		assertEquals("4202", open.intent.getBundleExtra("BUNDLE").getString("pid"));

		MyTopicDetailActivity detail = (MyTopicDetailActivity) Screens.start(open.intent);
		// The delete button has the id activity_fans_city_bt_add; it is waited for until visible,
		// which happens once the topic has loaded.
		View delete = detail.findViewById(R.id.activity_fans_city_bt_add);
		assertTrue(Screens.waitFor(() -> delete.getVisibility() == View.VISIBLE, 10000));
		delete.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.waitFor(detail::isFinishing, 10000));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// The detail finishes with result code 13, the same value as the request code.
		assertEquals(13, shadowOf(detail).getResultCode());
		assertFalse(StubServer.call("dump", "topics").contains("\"4202\""));

		// Robolectric does not route the result on its own, so it is handed to the list, which
		// reloads with only 4201 left.
		shadowOf(list).receiveResult(open.intent, 13, shadowOf(detail).getResultIntent());
		assertTrue(Screens.waitFor(() -> list.adapter.getCount() == 1, 10000));
		assertEquals("4201", bid(list, 0));
	}

	@Test
	public void shareFromTheListAndTheDetail() {
		seed(1);
		Screens.loginAs("2001");
		StubServer.call("memberPaid", "2001");
		MyTopicActivity list = openFromCentre();
		assertTrue(Screens.waitFor(() -> row(list, "4201") != null, 10000));
		row(list, "4201").findViewById(R.id.liaoba_list_item_share).performClick();
		View box = list.findViewById(R.id.include_share_relativelayout_share);
		assertTrue(Screens.waitFor(() -> box.getVisibility() == View.VISIBLE, 1000));
		// The weixin icon is also triggered by an ACTION_UP touch; the stub records one share and
		// the box hides.
		touch(list.findViewById(R.id.include_share_dialog_imageview_weixin), MotionEvent.ACTION_UP);
		assertTrue(Screens.waitFor(() -> dump("shares").size() == 1, 5000));
		assertEquals(View.GONE, box.getVisibility());

		MyTopicDetailActivity detail = openDetail("4201", 0);
		detail.findViewById(R.id.liaoba_detail_share).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.include_share_relativelayout_share).getVisibility());
		touch(detail.findViewById(R.id.include_share_dialog_imageview_weixin), MotionEvent.ACTION_UP);
		assertTrue(Screens.waitFor(() -> dump("shares").size() == 2, 5000));
		// The second share, from the detail, records the topic's pid and its seeded md 42.
		JSONObject shared = dump("shares").getJSONObject(1);
		assertEquals("4201", shared.getString("pid"));
		assertEquals("42", shared.getString("md"));
	}
}
