/*
 * Drives the star's voice list, a voice's detail and the voice-posting screen under Robolectric
 * against a stub server that each test seeds, then checks both what the screens show and what the
 * server stored. setUp leaves every test logged out as uid "0" with storage mounted, and tests
 * that need a user call Screens.loginAs. Screens are opened with openList or openDetail and driven
 * through clicks or raw touch events. Screens.waitFor polls for results that arrive later, and
 * dump reads a server collection back as a JSON array so stored records can be asserted.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.dao.impl.StarAudioDaoImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import stubserver.StubServer;

/**
 * The star's voices against the stub server: the list (paging, the local staraudio table when the
 * list can't be had, share), a voice's detail (play and stop, comments with paging, text, reply and
 * voice comments, the popup's delete, the input checks), deleting one's own voice, and posting a voice
 * with a picture from SendAudioImageActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class StarAudioTest {
	/**
	 * A bare JSON fragment with no surrounding braces, because seed splices it straight after its
	 * opening brace: the star 1001 (utype "2") and one fan 2001.
	 */
	private static final String PEOPLE = "\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\","
			+ "\"img\":\"avatar/1001\",\"imgext\":\".png\"},\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\"}]";

	@Before
	public void setUp() {
		// Every test starts logged out; a test that needs a user logs in itself, so state from an
		// earlier test does not decide who is commenting.
		GlobalState.loginUid = "0";
		GlobalState.sessionToken = null;
		GlobalState.isLogin = false;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The star's voices 5001.. (oldest first), then comments 6001.. on 5001, by the given users in turn. */
	private static void seed(int voices, String... commenters) {
		// Voice i gets vid and pid 5000+i and a cctimes of "17000000" followed by 10+i, so later
		// voices carry later times: i=1 gives 1700000011, i=12 gives 1700000022, and the list
		// shows 5012 first.
		StringBuilder s = new StringBuilder("{" + PEOPLE + ",\"voices\":[");
		for (int i = 1; i <= voices; i++) {
			s.append(i > 1 ? "," : "").append("{\"vid\":\"").append(5000 + i).append("\",\"pid\":\"").append(5000 + i)
					.append("\",\"u_id\":\"1001\",\"commtxt\":\"声音").append(i).append("\",\"mcpath\":\"voice/")
					.append(5000 + i).append(".m4a\",\"mctimes\":\"3\",\"imgpath\":\"\",\"imgext\":\"\",\"playnums\":\"0\","
							+ "\"cctimes\":\"17000000").append(10 + i).append("\",\"md\":\"21\"}");
		}
		s.append("],\"comments\":[");
		for (int i = 0; i < commenters.length; i++) {
			// Comment i (from 0) gets id 6001+i, hangs on voice 5001 and has text 评论(i+1). All
			// comments share one cctimes, and the commenter order decides who owns which comment.
			s.append(i > 0 ? "," : "").append("{\"id\":\"").append(6001 + i).append("\",\"pid\":\"5001\",\"md\":\"21\","
					+ "\"u_id\":\"").append(commenters[i]).append("\",\"txt\":\"评论").append(i + 1)
					.append("\",\"mcpath\":\"\",\"mctimes\":\"0\",\"cctimes\":\"1700000100\"}");
		}
		StubServer.start(s.append("]}").toString());
	}

	private static StarAudioActivity openList(String yuid) {
		return (StarAudioActivity) Screens.start(
				new Intent(RuntimeEnvironment.getApplication(), StarAudioActivity.class).putExtra("yuid", yuid));
	}

	/** Opens the voice's detail and waits for it and its first page of comments (how many are expected). */
	private static StarAudioDetailActivity openDetail(String pid, String yuid, int comments) {
		Bundle bundle = new Bundle();
		bundle.putString("pid", pid);
		bundle.putString("yuid", yuid);
		StarAudioDetailActivity detail = (StarAudioDetailActivity) Screens.start(new Intent(
				RuntimeEnvironment.getApplication(), StarAudioDetailActivity.class).putExtra("BUNDLE", bundle));
		// Both the voice (starAudio) and an exact count of loaded comments must appear. A wrong
		// expected count times out after 10000 ms and fails the assertTrue.
		assertTrue(Screens.waitFor(() -> detail.commentAdapter.starAudio != null
				&& detail.commentAdapter.comments.size() == comments, 10000));
		return detail;
	}

	/** The list's footer: clickable (loads more) while there may be more. */
	private static View footer(ListView list) {
		// The ListView's adapter covers its headers and footers too, so the last position is the
		// footer, not the last row.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	private static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, at (0,0). The send and voice buttons act on these
		// touch actions, which is why tests dispatch touches instead of calling performClick.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
	}

	private static JSONArray dump(String collection) {
		return JSON.parseArray(StubServer.call("dump", collection));
	}

	/** Taps the comment with the given text in the detail's list. */
	private static void tapComment(StarAudioDetailActivity detail, String txt) {
		for (int i = 0; i < detail.comments.size(); i++) {
			if (detail.comments.get(i).getTxt().equals(txt)) {
				// The detail's adapter puts the voice itself at position 0 (see the header view
				// read in voiceDetailPlaysAndPagesComments), so comment i sits after the list's
				// headers plus one. For example, with no headers, comments.get(1) is at position
				// 2.
				int position = detail.commentListView.getHeaderViewsCount() + 1 + i;
				detail.commentListView.performItemClick(null, position, position);
				return;
			}
		}
		// A missing text fails at once instead of clicking nothing and letting a later wait time
		// out.
		throw new AssertionError("no comment " + txt);
	}

	private static boolean toast(String text) {
		// Compares only the latest toast, so a later toast hides an earlier one.
		return Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	@Test
	public void voiceListPagesIsKeptLocallyAndShares() {
		// Twelve voices make a full first page of 10 plus a second page of 2. Once the second page
		// arrives, the footer loses its click listener.
		seed(12);
		StarAudioActivity list = openList("1001");
		assertTrue(Screens.waitFor(() -> list.adapter.getCount() == 10, 10000));
		assertEquals("5012", ((StarAudioBean) list.adapter.getItem(0)).getVid());
		footer(list.listView).performClick();
		assertTrue(Screens.waitFor(() -> list.adapter.getCount() == 12, 10000));
		assertFalse(footer(list.listView).hasOnClickListeners());

		// the first page went into the local table; when the list can't be had it is shown from there
		assertTrue(Screens.waitFor(() -> new StarAudioDaoImpl(list).findByCondition("yuid", "1001").size() == 10, 10000));
		// The restarted server holds no data, so the new list can only fill from the local table,
		// which holds just the first page of 10.
		StubServer.start("{}");
		StarAudioActivity offline = openList("1001");
		assertTrue(Screens.waitFor(() -> offline.adapter.getCount() == 10, 10000));
		assertEquals(View.VISIBLE, offline.listView.getVisibility());
		View row = offline.adapter.getView(0, null, offline.listView);
		assertEquals("Star", ((TextView) row.findViewById(R.id.star_audio_item_name)).getText().toString());
		assertEquals("声音12", ((TextView) row.findViewById(R.id.star_audio_item_text)).getText().toString());

		// Clickable is set first so that the assertion after the share click shows that the share
		// turned it off.
		offline.listView.setClickable(true);
		row.findViewById(R.id.star_audio_item_share).performClick();
		Screens.idle(100);
		assertFalse(offline.listView.isClickable());
	}

	@Test
	public void voiceDetailPlaysAndPagesComments() {
		String[] commenters = new String[12];
		Arrays.fill(commenters, "1001");
		// Twelve comments, all by the star, give a first page of 10 with the newest, 评论12, on top.
		seed(1, commenters);
		// Only this data source has media info (3000 ms long, no preparation delay), so the player
		// can start only for the URL the detail builds for voice/5001.m4a.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://voice2.example/voice/5001.m4a"),
				new ShadowMediaPlayer.MediaInfo(3000, 0));
		StarAudioDetailActivity detail = openDetail("5001", "1001", 10);
		assertEquals("评论12", detail.comments.get(0).getTxt());
		// The viewer is logged out, so the owner's delete button is not shown.
		// deleteOwnVoiceFromTheList shows it once the star is logged in.
		assertNotEquals(View.VISIBLE, detail.findViewById(R.id.activity_fans_city_bt_add).getVisibility());

		View header = detail.commentAdapter.getView(0, null, detail.commentListView);
		assertEquals("声音1", ((TextView) header.findViewById(R.id.star_audio_item_text)).getText().toString());
		View player = header.findViewById(R.id.star_audio_item_player);
		player.performClick();
		// Playing starts after preparation, so the first click is waited for. The second click
		// stops the player, which the next line checks at once.
		assertTrue(Screens.waitFor(() -> detail.commentAdapter.audioPlayer.isPlaying(), 5000));
		player.performClick();
		assertFalse(detail.commentAdapter.audioPlayer.isPlaying());

		footer(detail.commentListView).performClick();
		assertTrue(Screens.waitFor(() -> detail.comments.size() == 12, 10000));
		assertFalse(footer(detail.commentListView).hasOnClickListeners());
	}

	@Test
	public void commentWithTextReplyAndVoice() throws Exception {
		seed(1, "1001");
		// 2001 is the fan, so this test's comments are stored with u_id 2001.
		Screens.loginAs("2001");
		StarAudioDetailActivity detail = openDetail("5001", "1001", 1);

		detail.commentEdit.setText("好听");
		touch(detail.findViewById(R.id.star_audio_detail_send), MotionEvent.ACTION_UP);
		assertTrue(toast("评论成功"));
		assertTrue(Screens.waitFor(() -> detail.comments.size() == 2 && "好听".equals(detail.comments.get(0).getTxt()), 10000));
		// The seeded comment plus the new one gives a comment count of "2" on the voice.
		assertEquals("2", detail.starAudio.getCmnums());

		tapComment(detail, "评论1");
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		popup.findViewById(R.id.comment_popup_reply).performClick();
		// Comment 6001 was written by 1001, so the reply hint names the star.
		assertEquals("回复:  Star", detail.commentEdit.getHint().toString());
		detail.commentEdit.setText("谢谢");
		touch(detail.findViewById(R.id.star_audio_detail_send), MotionEvent.ACTION_UP);
		assertTrue(Screens.waitFor(() -> detail.comments.size() == 3, 10000));
		// Index 2 of the dump is the third stored comment: the seed's, the text comment, then this
		// reply, which points at 6001 through repcid.
		JSONObject reply = dump("comments").getJSONObject(2);
		assertEquals("谢谢", reply.getString("txt"));
		assertEquals("6001", reply.getString("repcid"));

		detail.inputModeButton.performClick();
		assertEquals(View.VISIBLE, detail.voiceButton.getVisibility());
		// the recorder's file can't be written: nothing is recorded or sent
		Screens.pressWithRecorderBlocked(action -> touch(detail.voiceButton, action), detail.recordDialog);
		touch(detail.voiceButton, MotionEvent.ACTION_DOWN);
		Screens.idle(1500);
		touch(detail.voiceButton, MotionEvent.ACTION_UP);
		assertTrue(Screens.waitFor(() -> detail.comments.size() == 4, 10000));
		JSONObject voice = dump("comments").getJSONObject(3);
		assertEquals("2001", voice.getString("u_id"));
		assertTrue(voice.getString("mcpath").startsWith("comment/"));
		// The 1.5-second hold is stored as a length of "2".
		assertEquals("2", voice.getString("mctimes"));
	}

	@Test
	public void popupDeletesOnlyOnesOwnComment() {
		// 评论1 belongs to the star and 评论2 to the fan, who is the one logged in.
		seed(1, "1001", "2001");
		Screens.loginAs("2001");
		StarAudioDetailActivity detail = openDetail("5001", "1001", 2);

		tapComment(detail, "评论1");
		Dialog popup = ShadowDialog.getLatestDialog();
		// The fan does not own 评论1, so its popup hides delete, and the popup is closed with
		// cancel.
		assertEquals(View.GONE, popup.findViewById(R.id.comment_popup_delete).getVisibility());
		popup.findViewById(R.id.comment_popup_cancel).performClick();

		tapComment(detail, "评论2");
		popup = ShadowDialog.getLatestDialog();
		popup.findViewById(R.id.comment_popup_delete).performClick();
		assertTrue(Screens.waitFor(() -> detail.comments.size() == 1, 10000));
		assertFalse(popup.isShowing());
		assertEquals("评论1", detail.comments.get(0).getTxt());
		assertEquals(1, dump("comments").size());
		// Deleting one of two comments leaves one on the server and sets the voice's count to "1".
		assertEquals("1", detail.starAudio.getCmnums());
	}

	@Test
	public void commentChecks() {
		seed(1);
		StarAudioDetailActivity detail = openDetail("5001", "1001", 0);
		View send = detail.findViewById(R.id.star_audio_detail_send);

		// The edit is empty, so the send is refused with a toast before the login check.
		touch(send, MotionEvent.ACTION_UP);
		assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());

		// logged out: the login prompt opens the login screen
		detail.commentEdit.setText("好听");
		touch(send, MotionEvent.ACTION_UP);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The logged-out prompt's positive button opens the login screen with source 2.
		assertEquals(2, Screens.nextStarted(LoginActivity1.class, 1000).getIntExtra("source", 0));

		// the same text again within 10 minutes
		Screens.loginAs("2001");
		// The text 好听 is still in the edit from the logged-out attempt, so this send succeeds
		// after the login.
		touch(send, MotionEvent.ACTION_UP);
		assertTrue(toast("评论成功"));
		detail.commentEdit.setText("好听");
		touch(send, MotionEvent.ACTION_UP);
		// Sending the same text again is refused, and the server keeps a single comment.
		assertEquals("相同内容请间隔10分钟再发送哦！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, dump("comments").size());

		// 140 units at most
		detail.commentEdit.setText(new String(new char[140]).replace('\0', '好'));
		detail.commentEdit.setSelection(140);
		detail.commentEdit.append("多");
		assertEquals("字数超过140", ShadowToast.getTextOfLatestToast());
		assertEquals(140, detail.commentEdit.getText().length());

		// a voice under a second is dropped
		detail.inputModeButton.performClick();
		touch(detail.voiceButton, MotionEvent.ACTION_DOWN);
		// A 300 ms hold is too short to send, and after a further 500 ms of idling the server
		// still has only the one text comment.
		Screens.idle(300);
		touch(detail.voiceButton, MotionEvent.ACTION_UP);
		assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
		Screens.idle(500);
		assertEquals(1, dump("comments").size());
	}

	@Test
	public void deleteOwnVoiceFromTheList() {
		seed(2);
		// 1001 owns the seeded voices, which makes the detail's delete button show.
		Screens.loginAs("1001");
		StarAudioActivity list = openList("1001");
		assertTrue(Screens.waitFor(() -> list.adapter.getCount() == 2, 10000));
		// The first row after the headers is the newest voice, 5002, and the list opens it for a
		// result.
		list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
		Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals("5002", open.getBundleExtra("BUNDLE").getString("pid"));

		StarAudioDetailActivity detail = (StarAudioDetailActivity) Screens.start(open);
		assertTrue(Screens.waitFor(() -> detail.findViewById(R.id.activity_fans_city_bt_add).getVisibility() == View.VISIBLE, 10000));
		detail.findViewById(R.id.activity_fans_city_bt_add).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// After the confirmation, the detail deletes the voice and finishes with result code 12
		// and extras naming the pid. The list needs these extras to drop the row.
		assertTrue(Screens.waitFor(detail::isFinishing, 10000));
		assertEquals(12, shadowOf(detail).getResultCode());
		Intent result = shadowOf(detail).getResultIntent();
		assertTrue(result.getBooleanExtra("isRefresh", false));
		assertTrue(result.getBooleanExtra("comment_theme", false));
		assertEquals("5002", result.getStringExtra("pid"));
		assertEquals(1, dump("voices").size());

		// Passing the detail's result back to the list makes it refresh down to the remaining
		// voice, 5001.
		shadowOf(list).receiveResult(open, 12, result);
		assertTrue(Screens.waitFor(() -> list.adapter.getCount() == 1, 10000));
		assertEquals("5001", ((StarAudioBean) list.adapter.getItem(0)).getVid());
	}

	@Test
	public void postVoiceWithPicture() throws Exception {
		seed(1);
		Screens.loginAs("1001");
		Bundle bundle = new Bundle();
		// activity_type 2 together with yuid 1001 opens the screen for posting a star voice.
		bundle.putInt("activity_type", 2);
		bundle.putString("yuid", "1001");
		SendAudioImageActivity send = (SendAudioImageActivity) Screens.start(new Intent(
				RuntimeEnvironment.getApplication(), SendAudioImageActivity.class).putExtra("BUNDLE", bundle));
		View publish = send.findViewById(R.id.activity_fans_city_bt_add);

		touch(send.voiceButton, MotionEvent.ACTION_DOWN);
		Screens.idle(300);
		touch(send.voiceButton, MotionEvent.ACTION_UP);
		// A 300 ms hold is dropped, so publishing afterwards is refused because there is no
		// recording.
		assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
		publish.performClick();
		assertEquals("请先录音", ShadowToast.getTextOfLatestToast());

		touch(send.voiceButton, MotionEvent.ACTION_DOWN);
		Screens.idle(1200);
		touch(send.voiceButton, MotionEvent.ACTION_UP);
		// The 1200 ms hold is shown as a length of 2 seconds.
		assertEquals("2\"", send.timeText.getText().toString());

		// a picture from the gallery
		send.imageView.performClick();
		Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A 40×30 PNG is registered as the gallery's content for the picture URI, so the screen
		// has real image bytes to read when the pick result arrives.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri picture = Uri.parse("content://media/external/images/media/7");
		shadowOf(send.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

		publish.performClick();
		assertTrue(Screens.waitFor(send::isFinishing, 10000));
		// Publishing finishes with result code 14 and isRefresh set. The new voice is stored after
		// the seeded 5001, which is why it is at index 1 of the dump.
		assertEquals(14, shadowOf(send).getResultCode());
		assertTrue(shadowOf(send).getResultIntent().getBooleanExtra("isRefresh", false));
		JSONObject posted = dump("voices").getJSONObject(1);
		assertEquals("2", posted.getString("mctimes"));
		assertTrue(posted.getString("mcpath").startsWith("voice/"));
		assertTrue(posted.getString("imgpath").startsWith("voice/"));

		StarAudioActivity list = openList("1001");
		assertTrue(Screens.waitFor(() -> list.adapter.getCount() == 2, 10000));
		// The newly posted voice heads the list, ahead of the seeded 5001.
		assertEquals(posted.getString("vid"), ((StarAudioBean) list.adapter.getItem(0)).getVid());
	}
}
