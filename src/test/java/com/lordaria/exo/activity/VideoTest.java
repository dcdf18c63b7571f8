/*
 * Exercises the star's video list and video detail screens under Robolectric against a stub
 * server. setUp seeds three videos, no comments and a logged-out state before each test; seed()
 * can restart the stub with other comments. openList waits until the list shows the two videos of
 * the star's chosen kinds, and openDetail taps a row, builds the detail from the intent that tap
 * started, and waits for its rows. rows() reads texts through commentAdapter, where entry 0 is the
 * video's name and entry 1 ends with the play, comment and share counts. Assertions read both the
 * screens and the server's state through StubServer's dump and log calls.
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
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.common.GlobalState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The star's videos against the stub server: the list by the kinds the star chose, a video's detail
 * with its comments (paging, text, voice), playing, deleting one's own video, sharing; then the checks
 * a comment passes first.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	/**
	 * videoset holds 11 and 13, so video 5102 (md 12) is left out and the list shows 5101 and
	 * 5103, which is why openList waits for two rows.
	 */
	private static final String STAR = "{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\",\"videoset\":[\"11\",\"13\"]}";
	private static final String USERS = "[{\"uid\":\"2001\",\"asname\":\"Fan\"}]";
	/**
	 * Each video's cctimes is 170000 followed by its vid, for example 1700005103 for 周末狂欢.
	 */
	private static final String VIDEOS = "[" + video("5101", "11", "星光之夜") + "," + video("5102", "12", "青春纪事") + ","
			+ video("5103", "13", "周末狂欢") + "]";
	/** A 1x1 PNG, the covers' image. */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";

	private static String video(String vid, String md, String name) {
		// Every video belongs to user 1001; its cover path and play URL both carry the vid.
		return "{\"vid\":\"" + vid + "\",\"md\":\"" + md + "\",\"u_id\":\"1001\",\"vname\":\"" + name + "\",\"vimg\":\"video/"
				+ vid + "\",\"vimgext\":\".png\",\"url\":\"http://www.site.example/video/play.html?vid=" + vid
				+ "\",\"cctimes\":\"170000" + vid + "\"}";
	}

	@Before
	public void setUp() {
		// GlobalState is static and outlives a test, so each test resets login here; the mounted
		// external storage is what the recorder and image code find.
		seed("[]");
		GlobalState.loginUid = "0";
		GlobalState.sessionToken = null;
		GlobalState.isLogin = false;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static void seed(String comments) {
		// The files map serves a cover only for video/5101.png, so only 星光之夜 has an image to show.
		StubServer.start("{\"star\":" + STAR + ",\"users\":" + USERS + ",\"videos\":" + VIDEOS + ",\"comments\":"
				+ comments + ",\"files\":{\"video/5101.png\":\"" + PNG + "\"}}");
	}

	private static VideoActivity openList() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("yuid", "1001");
		// setup() runs the activity through create, start and resume before the load is awaited.
		VideoActivity list = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		assertTrue("the videos load", Screens.waitFor(() -> list.listView.getCount() == 2, 10000));
		return list;
	}

	/** Taps the list's row of the video and opens the detail screen it asks for. */
	private static VideoDetailActivity openDetail(VideoActivity list, int row) {
		ListView rows = list.listView;
		// The row's own view, position and id are passed so the list's item listener sees a normal
		// tap.
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
		VideoDetailActivity detail = (VideoDetailActivity) Screens
				.start(Screens.nextStarted(VideoDetailActivity.class, 2000));
		assertTrue("the video loads", Screens.waitFor(() -> !rows(detail).isEmpty(), 10000));
		return detail;
	}

	/** Opens the detail of 周末狂欢 (md 13) from the list. */
	private static VideoDetailActivity openDetail() {
		VideoActivity list = openList();
		// Halving a text's index gives the row, on the assumption that each row draws two texts: a
		// name at index 2 is row 1.
		return openDetail(list, Screens.texts(list.listView).indexOf("周末狂欢") / 2);
	}

	/** The texts of the detail's rows as its adapter draws them (the video, then the comments). */
	private static List<String> rows(VideoDetailActivity detail) {
		List<String> texts = new ArrayList<String>();
		// The adapter check keeps the list empty until the detail has attached its adapter; going
		// through commentAdapter leaves out the list's header and footer views.
		for (int i = 0; detail.listView.getAdapter() != null && i < detail.commentAdapter.getCount(); i++) {
			texts.addAll(Screens.texts(detail.commentAdapter.getView(i, null, detail.listView)));
		}
		return texts;
	}

	private static boolean shows(VideoDetailActivity detail, String text) {
		return rows(detail).contains(text);
	}

	private static JSONArray dump(String name) {
		return JSON.parseArray(StubServer.call("dump", name));
	}

	/**
	 * Builds n comments on video 5103 by user 2001 with empty mcpath, ids counting up from from
	 * and cctimes from 1700000000; comments(12, 900) gives ids 900 to 911 and texts 评论1 to 评论12.
	 */
	private static String comments(int n, int from) {
		StringBuilder s = new StringBuilder("[");
		for (int i = 0; i < n; i++) {
			s.append(i == 0 ? "" : ",").append("{\"id\":\"").append(from + i).append("\",\"pid\":\"5103\",\"md\":\"13\",")
					.append("\"u_id\":\"2001\",\"txt\":\"评论").append(i + 1).append("\",\"mcpath\":\"\",\"cctimes\":\"")
					.append(1700000000 + i).append("\"}");
		}
		return s.append("]").toString();
	}

	/** The module cell with the given name. */
	private static View cell(View view, String name) {
		// Depth-first search that returns the first TextView whose text equals the name, or null
		// if there is none.
		if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = cell(((ViewGroup) view).getChildAt(i), name);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void type(VideoDetailActivity detail, String text) {
		((EditText) detail.findViewById(R.id.video_detail_input)).setText(text);
		detail.findViewById(R.id.video_detail_send).performClick();
	}

	private static void touch(View view, int action) {
		// Both event times are the same instant and the touch lands at (1, 1), inside the view.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
	}

	@Test
	public void listShowsTheKindsTheStarChoseAndARowOpensTheDetail() {
		VideoActivity list = openList();
		assertEquals(List.of("电影", "综艺"), Screens.texts(list.findViewById(R.id.video_kinds)));
		List<String> rows = Screens.texts(list.listView);
		assertTrue(rows.contains("星光之夜") && rows.contains("周末狂欢") && !rows.contains("青春纪事"));

		ListView view = list.listView;
		int row = rows.indexOf("周末狂欢") / 2;
		view.performItemClick(view.getAdapter().getView(row, null, view), row, row);
		Intent opened = Screens.nextStarted(VideoDetailActivity.class, 2000);
		assertEquals("5103", opened.getBundleExtra("BUNDLE").getString("pid"));
		assertEquals("13", opened.getBundleExtra("BUNDLE").getString("md"));
	}

	@Test
	public void detailShowsTheVideoItsCoverAndPagesItsComments() {
		// With twelve comments the first page shows the newest, 评论12, but not 评论2, while the count
		// line already reports all 12.
		seed(comments(12, 900));
		VideoDetailActivity detail = openDetail();
		assertEquals("周末狂欢", rows(detail).get(0));
		assertTrue(rows(detail).get(1).endsWith("播放 0  评论 12  分享 0"));
		assertTrue(shows(detail, "评论12"));
		assertFalse(shows(detail, "评论2"));

		HeaderViewListAdapter rows = (HeaderViewListAdapter) detail.listView.getAdapter();
		// The last view of the HeaderViewListAdapter is the footer; clicking it asks for the next
		// page.
		rows.getView(rows.getCount() - 1, null, detail.listView).performClick();
		assertTrue("the next page is added", Screens.waitFor(() -> shows(detail, "评论1") && shows(detail, "评论2"), 10000));
		// After the second page all 12 comments are held.
		assertEquals(12, detail.commentAdapter.getItems().size());

		VideoActivity list = openList();
		// 星光之夜 (5101) is the only video whose cover the stub serves, so its detail is the one
		// checked for an image.
		VideoDetailActivity film = openDetail(list, Screens.texts(list.listView).indexOf("星光之夜") / 2);
		assertTrue("the cover shows", Screens.waitFor(() -> Screens.hasImage(film, R.id.video_detail_cover), 10000));
	}

	@Test
	public void textAndVoiceCommentsAreSentAndShown() throws Exception {
		Screens.loginAs("2001");
		VideoDetailActivity detail = openDetail();
		type(detail, "好看");
		assertTrue(Screens.waitFor(() -> shows(detail, "好看"), 10000));
		// the header counts the comment that was just sent
		assertTrue(rows(detail).get(1).endsWith("评论 1  分享 0"));
		// The first stored comment carries the video's md 13 and its owner's uid 1001 as buid.
		JSONObject sent = dump("comments").getJSONObject(0);
		assertEquals("13", sent.getString("md"));
		assertEquals("1001", sent.getString("buid"));

		// the recorder's file can't be written: nothing is recorded or sent
		Screens.pressWithRecorderBlocked(action -> touch(detail.voiceButton, action), detail.recordDialog);
		// A real press held for 1500 ms of idle time yields a voice row labelled 2 seconds, and
		// the count rises to 2.
		touch(detail.voiceButton, MotionEvent.ACTION_DOWN);
		Screens.idle(1500);
		touch(detail.voiceButton, MotionEvent.ACTION_UP);
		assertTrue(Screens.waitFor(() -> shows(detail, "[语音] 2\""), 10000));
		assertTrue(rows(detail).get(1).endsWith("评论 2  分享 0"));
		// The voice comment is stored second, with a non-empty mcpath for its clip.
		assertFalse(dump("comments").getJSONObject(1).getString("mcpath").isEmpty());
	}

	@Test
	public void aReplyNamesItsCommentAndOnesOwnCommentIsDeleted() {
		seed(comments(1, 900));
		Screens.loginAs("2001");
		VideoDetailActivity detail = openDetail();
		assertTrue(Screens.waitFor(() -> shows(detail, "评论1"), 10000));
		// Position 2 reaches the single seeded comment 900, which belongs to Fan (2001).
		detail.listView.performItemClick(null, 2, 2);
		detail.commentPopup.findViewById(R.id.comment_popup_reply).performClick();
		// The hint names the owner of the comment being answered.
		assertEquals("回复:  Fan", detail.commentInput.getHint().toString());
		type(detail, "同意");
		assertTrue(Screens.waitFor(() -> shows(detail, "回复 Fan: 同意"), 10000));
		assertTrue(rows(detail).get(1).endsWith("评论 2  分享 0"));
		// The reply is stored second and points at comment 900 through repcid.
		assertEquals("900", dump("comments").getJSONObject(1).getString("repcid"));

		// Newest first, position 2 is now the reply, which is 2001's own and so offers delete.
		detail.listView.performItemClick(null, 2, 2);
		detail.commentPopup.findViewById(R.id.comment_popup_delete).performClick();
		assertTrue(Screens.waitFor(() -> !shows(detail, "回复 Fan: 同意") && shows(detail, "评论1"), 10000));
		assertTrue(rows(detail).get(1).endsWith("评论 1  分享 0"));
		assertEquals(1, dump("comments").size());
	}

	@Test
	public void aCommentIsCheckedBeforeItIsSent() {
		VideoDetailActivity detail = openDetail();
		// Text of only spaces is refused with a toast before login is checked.
		type(detail, "  ");
		assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());

		type(detail, "好看");
		// Non-empty text while logged out asks to log in; confirming starts LoginActivity1 with
		// source 2.
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还未登录，是否现在登录？", shadowOf(login).getMessage().toString());
		login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(2, Screens.nextStarted(LoginActivity1.class, 2000).getIntExtra("source", 0));
		touch(detail.voiceButton, MotionEvent.ACTION_DOWN);
		Screens.idle(1500);
		touch(detail.voiceButton, MotionEvent.ACTION_UP);
		// A recorded clip raises a new dialog instance, told apart from the login dialog above by
		// identity.
		assertTrue("a clip asks for login too", Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != login, 2000));

		// 140 characters fill the limit; appending a 141st shows the toast and leaves the text at
		// the 140.
		String full = "好".repeat(140);
		detail.commentInput.setText(full);
		detail.commentInput.setSelection(140);
		detail.commentInput.getText().append("看");
		assertEquals("字数超过140", ShadowToast.getTextOfLatestToast());
		assertEquals(full, detail.commentInput.getText().toString());

		Screens.loginAs("2001");
		type(detail, "好看");
		assertTrue(Screens.waitFor(() -> shows(detail, "好看"), 10000));
		// The same text sent again straight away is refused, so only one comment is stored.
		type(detail, "好看");
		assertEquals("相同内容请间隔10分钟再发送哦！", ShadowToast.getTextOfLatestToast());

		assertEquals(1, dump("comments").size());
	}

	@Test
	public void playOpensTheLandscapeWebViewOnTheVideosUrl() {
		VideoDetailActivity detail = openDetail();
		detail.findViewById(R.id.video_detail_play).performClick();
		// Play starts the landscape web view, which is built here to read the URL it loaded.
		Intent play = Screens.nextStarted(WebViewFor18ActivityLandscape.class, 2000);
		Activity player = Screens.start(play);
		assertEquals("http://www.site.example/video/play.html?vid=5103",
				shadowOf((WebView) player.findViewById(R.id.webview_text)).getLastLoadedUrl());
	}

	@Test
	public void theOwnerDeletesHisVideoAndTheListDropsIt() {
		// Logging in as 1001, the videos' owner, is what shows the delete button.
		Screens.loginAs("1001");
		VideoActivity list = openList();
		int row = Screens.texts(list.listView).indexOf("周末狂欢") / 2;
		VideoDetailActivity detail = openDetail(list, row);
		detail.findViewById(R.id.activity_fans_city_bt_add).performClick();
		// Confirming the dialog deletes the video and finishes the detail.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.waitFor(detail::isFinishing, 10000));

		// The detail finishes with result code 13 and the deleted row's index in del.
		assertEquals(13, shadowOf(detail).getResultCode());
		Intent result = shadowOf(detail).getResultIntent();
		assertEquals(row, result.getIntExtra("del", -1));
		assertEquals(2, dump("videos").size());
		// Hands the detail's result to the list as if returning from it; the list drops that row
		// and 星光之夜 is left alone.
		shadowOf(list).receiveResult(new Intent(list, VideoDetailActivity.class), 13, result);
		assertEquals(1, list.listView.getCount());
		assertEquals("星光之夜", ((VideoBean) list.listView.getItemAtPosition(0)).getVname());
	}

	@Test
	public void onlyTheOwnerMayDelete() {
		Screens.loginAs("2001");
		VideoDetailActivity detail = openDetail();
		// For a fan the owner-only delete button is hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.activity_fans_city_bt_add).getVisibility());
	}

	@Test
	public void shareFetchesTheOwnerFirst() {
		VideoDetailActivity detail = openDetail();
		detail.findViewById(R.id.video_detail_share).performClick();
		// The first share tap fetches the owner's info; pendingShare goes false once it has
		// arrived.
		assertTrue(Screens.waitFor(() -> detail.userInfo != null && !detail.pendingShare, 10000));
		assertEquals("Star", detail.userInfo.getAsname());
		// A second tap reuses the fetched info, so the server log shows User/info asked once, for
		// uid 1001.
		detail.findViewById(R.id.video_detail_share).performClick();
		JSONArray asked = JSON.parseArray(StubServer.call("log", "User/info"));
		assertEquals(1, asked.size());
		assertEquals("1001", asked.getJSONObject(0).getJSONObject("params").getString("uid"));
	}

	@Test
	public void aWebModuleOpensThePortraitWebViewOnModurlAndUrl() {
		// Starts from the seed file instead of seed(); the main screen is built for uid 1001, and
		// the arrow turns to the second grid page, where the 网页 cell is.
		StubServer.startWithSeedFile();
		GlobalState.uid = "1001";
		Activity main = Robolectric.buildActivity(ActorMainActivity.class).setup().get();
		ViewGroup pages = (ViewGroup) main.findViewById(R.id.viewFlipper);
		assertTrue(Screens.waitFor(() -> pages.getChildCount() == 2, 10000));
		main.findViewById(R.id.persional_more).performClick();
		cell(pages.getChildAt(1), "网页").performClick();
		Activity page = Screens.start(Screens.nextStarted(WebViewFor18ActivityPortrait.class, 2000));
		assertEquals("http://www.site.example/index.html",
				shadowOf((WebView) page.findViewById(R.id.webview_text)).getLastLoadedUrl());
	}
}
