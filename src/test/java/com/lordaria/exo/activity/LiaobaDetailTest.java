/*
 * Tests a topic's detail screen and the comment rules beneath it, against the stub server seeded
 * in setUp. The seed holds the star, two fans, topic 4301 with two images, topic 4302 with a voice
 * clip, fourteen comments and the files the server serves. setUp also clears the static login and
 * gives every media source a 3 s duration. open starts the screen and waits for the topic's header
 * row. row, header, comment and count look among the list's laid-out children; send types and taps
 * send; cached waits for a clip in the voice cache; press sends one raw touch. The last two tests
 * call CommentApi and CommentDaoImpl directly.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.api.CommentApi;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.dao.impl.CommentDaoImpl;
import com.lordaria.client.domain.Comment;
import com.lordaria.client.views.CommentPopup;
import com.lordaria.client.views.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/**
 * A topic's screen (LiaobaDetailActivity) against the stub server: the topic with its images (the
 * image pager) and voice clip, comments with paging, text and voice comments, the comment popup,
 * sharing; then the rules the comments rest on (140 units, the same text within 10 minutes).
 */
@RunWith(RobolectricTestRunner.class)
public class LiaobaDetailTest {
	/**
	 * Base64 image bytes served for both topic images and compared byte for byte with the file the
	 * pager saves.
	 */
	static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAEAAAABACAIAAAAlC+aJAAAAT0lEQVR42u3PQQkAAAgEsMtrHFMawwi+hcEKLFP9WgQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQELgtVyEHD8tmFIAAAAABJRU5ErkJggg==";
	/**
	 * The clip files hold these strings' bytes: "clip of the topic" is 17 bytes, the size cached()
	 * waits for.
	 */
	static final String CLIP = Base64.getEncoder().encodeToString("clip of the topic".getBytes());
	static final String CLIP2 = Base64.getEncoder().encodeToString("clip of a comment".getBytes());

	private Context context;

	@Before
	public void setUp() {
		// Comments 4331..4342 go on topic 4301, with cctimes rising by id, so 评论12 is the newest
		// and 评论1 the oldest.
		StringBuilder comments = new StringBuilder();
		for (int i = 1; i <= 12; i++)
			comments.append(",{\"id\":\"").append(4330 + i).append("\",\"pid\":\"4301\",\"md\":\"42\",\"u_id\":\"2002\",")
					.append("\"txt\":\"评论").append(i).append("\",\"cctimes\":\"").append(1700000000 + i).append("\"}");
		// imgs is itself a JSON string, hence the doubly escaped quotes; it lists both images,
		// while imgpath names only the first.
		StubServer.start("{\"star\":" + LiaobaTest.STAR + ",\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\"},"
				+ "{\"uid\":\"2002\",\"asname\":\"Other\"}],\"topics\":["
				+ "{\"bid\":\"4301\",\"yuid\":\"1001\",\"u_id\":\"1001\",\"txt\":\"排练照片\",\"imgpath\":\"topic/a\","
				+ "\"imgext\":\".png\",\"imgs\":\"[{\\\"imgpath\\\":\\\"topic/a\\\",\\\"imgext\\\":\\\".png\\\"},"
				+ "{\\\"imgpath\\\":\\\"topic/b\\\",\\\"imgext\\\":\\\".png\\\"}]\",\"mcpath\":\"\",\"mctimes\":\"0\","
				+ "\"playnums\":\"0\",\"cctimes\":\"1700000001\",\"md\":\"42\"},"
				+ "{\"bid\":\"4302\",\"yuid\":\"1001\",\"u_id\":\"1001\",\"txt\":\"新歌片段\",\"imgpath\":\"\",\"imgext\":\"\","
				+ "\"imgs\":\"\",\"mcpath\":\"voice/4302.m4a\",\"mctimes\":\"5\",\"playnums\":\"7\","
				+ "\"cctimes\":\"1700000002\",\"md\":\"42\"}],"
				+ "\"comments\":[{\"id\":\"4321\",\"pid\":\"4302\",\"md\":\"42\",\"u_id\":\"2002\",\"txt\":\"\","
				+ "\"mcpath\":\"voice/c1.m4a\",\"mctimes\":\"3\",\"cctimes\":\"1700000003\"},"
				+ "{\"id\":\"4322\",\"pid\":\"4302\",\"md\":\"42\",\"u_id\":\"2001\",\"txt\":\"我的评论\","
				+ "\"cctimes\":\"1700000004\"}" + comments + "],"
				+ "\"files\":{\"topic/a.png\":\"" + PNG + "\",\"topic/b.png\":\"" + PNG + "\",\"voice/4302.m4a\":\""
				+ CLIP + "\",\"voice/c1.m4a\":\"" + CLIP2 + "\"}}");
		context = RuntimeEnvironment.getApplication();
		// Login state is static, so it is cleared here and every test starts logged out; tests
		// that need a user call loginAs.
		GlobalState.loginUid = "0";
		GlobalState.sessionToken = null;
		GlobalState.isLogin = false;
		// Every data source gets a 3000 ms duration, so any clip the shadow player opens can
		// prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	/**
	 * The screen reads pid, uid and yuid from a bundle under the BUNDLE extra; the topic's owner
	 * 1001 fills both user keys.
	 */
	static LiaobaDetailActivity open(String bid) {
		Bundle bundle = new Bundle();
		bundle.putString("pid", bid);
		bundle.putString("uid", "1001");
		bundle.putString("yuid", "1001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiaobaDetailActivity.class)
				.putExtra("BUNDLE", bundle);
		LiaobaDetailActivity activity = Robolectric.buildActivity(LiaobaDetailActivity.class, intent).setup().get();
		// The header row only appears once the topic has come back from the server, so every test
		// begins from a loaded screen.
		assertTrue("the topic loads", Screens.waitFor(() -> header(activity) != null, 10000));
		return activity;
	}

	/** The shown row that shows the view with the given id (and text, unless null), or null. */
	static View row(LiaobaDetailActivity activity, int id, String text) {
		// Only children the ListView has laid out are searched, so a row scrolled out of view is
		// not found and null comes back.
		ViewGroup list = activity.commentListView;
		for (int i = 0; i < list.getChildCount(); i++) {
			View view = list.getChildAt(i).findViewById(id);
			// The text is compared only when one is given, and the matched view must then be a
			// TextView.
			if (view != null && view.getVisibility() == View.VISIBLE
					&& (text == null || ((TextView) view).getText().toString().equals(text)))
				return list.getChildAt(i);
		}
		return null;
	}

	/**
	 * The topic's row is recognised as the first child containing the topic text view.
	 */
	static View header(LiaobaDetailActivity activity) {
		ViewGroup list = activity.commentListView;
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i).findViewById(R.id.liaoba_item_textview_wenzi) != null)
				return list.getChildAt(i);
		return null;
	}

	static View comment(LiaobaDetailActivity activity, String text) {
		return row(activity, R.id.weibo_detail_item_comment_textview_text, text);
	}

	static String count(LiaobaDetailActivity activity) {
		return ((TextView) header(activity).findViewById(R.id.liaoba_item_textview_comment)).getText().toString();
	}

	static int shownIcon(PlayerView player) {
		// The drawable resource id the play button's background was created from tells the start
		// icon from the stop icon.
		return shadowOf(player.getPlayButton().getBackground()).getCreatedFromResId();
	}

	static void send(LiaobaDetailActivity activity, String text) {
		activity.commentInput.setText(text);
		LiaobaTest.tap(activity.sendButton);
	}

	static byte[] bytes(File file) throws Exception {
		return Files.readAllBytes(file.toPath());
	}

	/** The voice clip the player has cached under the given content id, once fully there. */
	static File cached(Context context, String id, int size) {
		// A one-element array lets the lambda hand the found file back out.
		File[] found = new File[1];
		Screens.waitFor(() -> {
			// Cached clips are named with the content id followed by an underscore. The length
			// check waits until the copy is complete, and because the wait's result is ignored, a
			// clip not there within 5 s yields null or a partial file.
			File[] files = new File(context.getCacheDir(), "voice").listFiles((dir, name) -> name.startsWith(id + "_"));
			found[0] = files == null || files.length == 0 ? null : files[0];
			return found[0] != null && found[0].length() == size;
		}, 5000);
		return found[0];
	}

	@Test
	public void topicWithImagesAndPagedComments() {
		LiaobaDetailActivity activity = open("4301");
		assertEquals("排练照片", ((TextView) header(activity).findViewById(R.id.liaoba_item_textview_wenzi)).getText()
				.toString());
		// The header's comment count is the topic's 12 comments, though fewer are loaded.
		assertEquals("12", count(activity));
		// 11 adapter rows come first; clicking the list row just past them loads the rest. That
		// brings the adapter to 13 rows and puts 评论1, the oldest, at comments index 11.
		assertTrue(Screens.waitFor(() -> activity.commentAdapter.getCount() == 11, 5000));
		assertNotNull(comment(activity, "评论12"));
		activity.commentListView.getAdapter()
				.getView(activity.commentListView.getHeaderViewsCount() + 11, null, activity.commentListView)
				.performClick();
		assertTrue(Screens.waitFor(() -> activity.commentAdapter.getCount() == 13, 5000));
		assertEquals("评论1", activity.comments.get(11).getTxt());

		ViewGroup grid = (ViewGroup) header(activity).findViewById(R.id.liaoba_item_linearlayout_tupian);
		// The grid's image views are tagged with their index; tag 1 is the second image.
		grid.findViewWithTag(Integer.valueOf(1)).performClick();
		Intent pager = Screens.nextStarted(ImageViewPagerActivity.class, 1000);
		assertEquals(1, pager.getIntExtra("position", 0));
		// The pager gets mid-size URLs, each built as the image path, then mid, then the
		// extension.
		assertEquals(List.of("http://images.example/topic/amid.png", "http://images.example/topic/bmid.png"),
				pager.getStringArrayListExtra("ImageList"));
	}

	@Test
	public void imagePagerPagesAndSaves() throws Exception {
		Intent intent = new Intent(context, ImageViewPagerActivity.class).putExtra("position", 1)
				.putStringArrayListExtra("ImageList", new java.util.ArrayList<>(
						List.of("http://images.example/topic/amid.png", "http://images.example/topic/bmid.png")));
		ImageViewPagerActivity activity = Robolectric.buildActivity(ImageViewPagerActivity.class, intent).setup().get();
		// The pager opens at the position it was given.
		assertEquals(1, activity.pager.getDisplayedChild());
		// a finger drawn quickly to the right across the page
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 100, 0));
		for (int i = 1; i <= 5; i++)
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 20 + 50 * i, 100, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 270, 100, 0));
		assertEquals(0, activity.pager.getDisplayedChild());

		// Saving needs mounted external storage, so the state is set before the button is pressed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity.findViewById(R.id.image_pager_save).performClick();
		assertTrue(Screens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已保存到："), 5000));
		// The path follows the toast's prefix; the file takes the URL's last segment as its name
		// and holds exactly the served PNG bytes.
		File saved = new File(ShadowToast.getTextOfLatestToast().substring("已保存到：".length()));
		assertEquals("amid.png", saved.getName());
		assertArrayEquals(Base64.getDecoder().decode(PNG), bytes(saved));
	}

	@Test
	public void voiceClipsPlayStopAndSwitch() throws Exception {
		LiaobaDetailActivity activity = open("4302");
		PlayerView topic = (PlayerView) header(activity).findViewById(R.id.liaoba_item_playerview);
		// The label shows the clip's length in seconds followed by a double quote, taken from
		// mctimes 5.
		assertEquals("5\"", topic.getTimeText().getText().toString());
		// played 7 times (2 comments)
		assertEquals("7", ((TextView) header(activity).findViewById(R.id.liaoba_item_textview_lookcount)).getText()
				.toString());
		topic.performClick();
		// The stop icon shows while the clip plays; playback starts asynchronously, hence the
		// wait.
		assertTrue(Screens.waitFor(() -> shownIcon(topic) == R.drawable.lordaria_player_stop, 5000));
		// played from the server, and kept for the next time
		assertArrayEquals(Base64.getDecoder().decode(CLIP), bytes(cached(context, "4302", 17)));

		// The first laid-out row with a visible play area is comment 4321, the voice comment by
		// the other fan.
		View clip = row(activity, R.id.weibo_detail_item_comment_linearlayout_play, null)
				.findViewById(R.id.weibo_detail_item_comment_linearlayout_play);
		PlayerView other = (PlayerView) clip.findViewById(R.id.weibo_detail_item_comment_playerview);
		clip.performClick();
		// Starting the comment's clip at once resets the topic's player to its start icon, so only
		// one clip plays at a time.
		assertEquals(R.drawable.lordaria_player_start, shownIcon(topic));
		assertTrue(Screens.waitFor(() -> shownIcon(other) == R.drawable.lordaria_player_stop, 5000));
		clip.performClick();
		assertEquals(R.drawable.lordaria_player_start, shownIcon(other));
		// Stopped, the comment shows its own 3 from mctimes.
		assertEquals("3\"", other.getTimeText().getText().toString());
		// the topic's clip again, stopped: its own length shows, not the comment's
		topic.performClick();
		assertTrue(Screens.waitFor(() -> shownIcon(topic) == R.drawable.lordaria_player_stop, 5000));
		topic.performClick();
		// The label is again 5, the topic's mctimes, even though every source here reports 3000
		// ms.
		assertEquals("5\"", topic.getTimeText().getText().toString());
	}

	@Test
	public void textCommentAndItsChecks() {
		LiaobaDetailActivity activity = open("4302");
		send(activity, "第一条评论");
		// Sending while logged out asks to log in instead; the positive button starts
		// LoginActivity1 with source 2.
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还未登录，是否现在登录？", shadowOf(login).getMessage().toString());
		login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(2, Screens.nextStarted(LoginActivity1.class, 1000).getIntExtra("source", 0));

		Screens.loginAs("2001");
		// Text of only spaces is refused before any request is made.
		send(activity, "  ");
		assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
		send(activity, "第一条评论");
		assertTrue(Screens.waitFor(() -> comment(activity, "第一条评论") != null, 5000));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// Topic 4302 had 2 comments, so the new one makes 3, and the input is cleared after
		// success.
		assertEquals("3", count(activity));
		assertEquals("", activity.commentInput.getText().toString());

		send(activity, "第一条评论");
		// Resending the same text at once is refused locally: the server logged only the first
		// Comment/add.
		assertEquals("相同内容请间隔10分钟再发送哦！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, JSON.parseArray(StubServer.call("log", "Comment/add")).size());
	}

	@Test
	public void voiceCommentIsRecordedSentAndPlayedBack() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Screens.loginAs("2001");
		LiaobaDetailActivity activity = open("4302");
		// Switches the input to voice mode, which shows the record button.
		activity.inputModeButton.performClick();
		assertEquals(View.VISIBLE, activity.recordButton.getVisibility());

		// the recorder's file can't be written: nothing is recorded or sent
		Screens.pressWithRecorderBlocked(action -> press(activity.recordButton, action), activity.recordDialog);

		// held for less than a second
		press(activity.recordButton, MotionEvent.ACTION_DOWN);
		// Releasing at once is under a second, so nothing is sent.
		press(activity.recordButton, MotionEvent.ACTION_UP);
		assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());

		press(activity.recordButton, MotionEvent.ACTION_DOWN);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// 1.5 s of looper time between down and up makes a recording longer than a second.
		Screens.idle(1500);
		press(activity.recordButton, MotionEvent.ACTION_UP);
		assertTrue(Screens.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// The recorded file is read now and later compared with what the server serves back for
		// the new comment.
		byte[] recorded = bytes(new File(activity.getRecordFilePath()));
		assertTrue(Screens.waitFor(() -> activity.comments.size() == 3, 5000));

		JSONArray sent = JSON.parseArray(StubServer.call("log", "Comment/addvoice"));
		assertEquals(1, sent.size());
		JSONObject voice = JSON.parseArray(StubServer.call("dump", "comments")).stream().map(o -> (JSONObject) o)
				.filter(c -> String.valueOf(c.getString("mcpath")).startsWith("comment/")).findFirst().get();
		// The stored voice comment's mctimes is at least one second.
		assertTrue(Integer.parseInt(voice.getString("mctimes")) >= 1);

		// the new comment is at the top; its clip is the recorded file, served back
		View clip = activity.commentAdapter.getView(1, null, activity.commentListView)
				.findViewById(R.id.weibo_detail_item_comment_linearlayout_play);
		assertEquals(voice.getString("id"), ((com.lordaria.client.bean.CommentBean) clip.getTag()).getId());
		clip.performClick();
		// Playing the new comment fetches the file into the cache under the new comment's id, byte
		// for byte as recorded.
		assertArrayEquals(recorded, bytes(cached(context, voice.getString("id"), recorded.length)));
		// The second click stops playback so the test ends with nothing playing.
		clip.performClick();
	}

	@Test
	public void popupOnOnesOwnCommentRepliesAndDeletes() {
		Screens.loginAs("2001");
		LiaobaDetailActivity activity = open("4302");
		// The voice comment 4321 belongs to the other fan, so its popup hides delete.
		row(activity, R.id.weibo_detail_item_comment_linearlayout_play, null).performClick();
		CommentPopup others = (CommentPopup) ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, others.findViewById(R.id.comment_popup_delete).getVisibility());
		others.findViewById(R.id.comment_popup_cancel).performClick();

		comment(activity, "我的评论").performClick();
		CommentPopup popup = (CommentPopup) ShadowDialog.getLatestDialog();
		assertEquals(View.VISIBLE, popup.findViewById(R.id.comment_popup_delete).getVisibility());
		// Reply closes the popup and sets the input's hint to the replied author.
		popup.findViewById(R.id.comment_popup_reply).performClick();
		assertFalse(popup.isShowing());
		assertEquals("回复:  Fan", activity.commentInput.getHint().toString());
		send(activity, "自己回复");
		assertTrue(Screens.waitFor(() -> comment(activity, "回复  Fan :  自己回复") != null, 5000));
		assertEquals("4322", JSON.parseArray(StubServer.call("log", "Comment/add")).getJSONObject(0)
				.getJSONObject("params").getString("repcid"));
		// A reply counts as a comment, so 2 becomes 3.
		assertEquals("3", count(activity));

		comment(activity, "我的评论").performClick();
		((CommentPopup) ShadowDialog.getLatestDialog()).findViewById(R.id.comment_popup_delete).performClick();
		// Deleting the fan's own 4322 removes it from the list, brings the count back to 2 and
		// removes it from the server.
		assertTrue(Screens.waitFor(() -> comment(activity, "我的评论") == null, 5000));
		assertEquals("2", count(activity));
		assertFalse(StubServer.call("dump", "comments").contains("\"id\":\"4322\""));

		// after the reply, the next one is a comment again
		send(activity, "再评论");
		assertTrue(Screens.waitFor(() -> comment(activity, "再评论") != null, 5000));
		assertEquals("0", JSON.parseArray(StubServer.call("log", "Comment/add")).getJSONObject(1)
				.getJSONObject("params").getString("flag"));
	}

	@Test
	public void shareFromTheTopic() {
		LiaobaDetailActivity activity = open("4301");
		activity.findViewById(R.id.liaoba_detail_share).performClick();
		// The share button shows the share panel in place; no new screen starts.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.include_share_relativelayout_share).getVisibility());
		LiaobaTest.tap(activity.findViewById(R.id.include_share_dialog_imageview_weixin));
		assertTrue(Screens.waitFor(() -> StubServer.call("dump", "shares").contains("\"pid\":\"4301\""), 5000));
	}

	@Test
	public void aCommentIsCutAt140UnitsCountingLatinLettersAsHalf() {
		LiaobaDetailActivity activity = open("4302");
		// 139 Han characters count 139 units, and each Latin letter half a unit. So a and b reach
		// exactly 140, and c would make 140.5.
		String han = String.join("", Collections.nCopies(139, "字"));
		activity.commentInput.setText(han);
		// The cursor goes to the end so each insert appends, as typing would.
		activity.commentInput.setSelection(139);
		for (String letter : new String[] { "a", "b" })
			activity.commentInput.getText().insert(activity.commentInput.getSelectionStart(), letter);
		assertEquals(han + "ab", activity.commentInput.getText().toString());
		assertFalse("字数超过140".equals(ShadowToast.getTextOfLatestToast()));
		activity.commentInput.getText().insert(activity.commentInput.getSelectionStart(), "c");
		// The insert that passes 140 is undone and a toast names the limit.
		assertEquals(han + "ab", activity.commentInput.getText().toString());
		assertEquals("字数超过140", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theSameTextOnATopicWaitsTenMinutes() {
		// canSend is checked against comments stored locally through CommentDaoImpl, with cctimes
		// in seconds.
		CommentApi api = new CommentApi(context);
		CommentDaoImpl dao = new CommentDaoImpl(context);
		long now = System.currentTimeMillis() / 1000;
		// Same topic and user, 9 and 11 minutes old: only the 9-minute text is inside the
		// 10-minute window. The same text on topic 4301 is allowed.
		dao.insert(new Comment("4302", "1001", "九分钟前", "1", String.valueOf(now - 9 * 60)));
		dao.insert(new Comment("4302", "1001", "十一分钟前", "1", String.valueOf(now - 11 * 60)));
		// The DAO's database is closed before canSend runs.
		dao.closeDB();
		assertFalse(api.canSend(context, "4302", "1001", "九分钟前"));
		assertTrue(api.canSend(context, "4302", "1001", "十一分钟前"));
		assertTrue(api.canSend(context, "4301", "1001", "九分钟前"));
	}

	static void press(View view, int action) {
		// Down time and event time are the same, and (1, 1) lies inside the view. Each call sends
		// one action, so callers pair DOWN and UP themselves.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
	}
}
