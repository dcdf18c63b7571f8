/*
 * Tests the comment screen of song 601 by star 1001 against a stub seeded with comments 701 (by
 * 2002) and 702 (by the logged-in 2001) on that song, and 703 on song 602. open() starts the
 * screen with the yuid and mcid extras and returns once 702's row is shown. row() finds a shown
 * row by its text, send() types and taps send, and popup() taps a row and returns the dialog it
 * opened. Results are checked on screen and through the stub's dump and log calls.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * A song's comments (MusicCommentActivity) against the stub server: the list, a comment and a reply,
 * deleting one's own through the comment popup, the commenters' names; an empty comment.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicCommentTest {

	@Before
	public void setUp() {
		// Which comment is one's own decides whether the popup offers delete: 702 is 2001's, 701
		// is not, and 703 belongs to pid 602 and must stay off this screen.
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
				+ "\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\"},{\"uid\":\"2002\",\"asname\":\"Other\"}],"
				+ "\"comments\":[{\"id\":\"701\",\"pid\":\"601\",\"md\":\"5\",\"u_id\":\"2002\",\"txt\":\"好听\",\"cctimes\":\"1700000000\"},"
				+ "{\"id\":\"702\",\"pid\":\"601\",\"md\":\"5\",\"u_id\":\"2001\",\"txt\":\"单曲循环\",\"cctimes\":\"1700000001\"},"
				+ "{\"id\":\"703\",\"pid\":\"602\",\"md\":\"5\",\"u_id\":\"2002\",\"txt\":\"另一首\",\"cctimes\":\"1700000002\"}]}");
		Screens.loginAs("2001");
	}

	private static MusicCommentActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicCommentActivity.class);
		intent.putExtra("yuid", "1001");
		intent.putExtra("mcid", "601");
		MusicCommentActivity activity = (MusicCommentActivity) Screens.start(intent);
		// Every test therefore starts from a loaded list.
		assertTrue(Screens.waitFor(() -> row(activity, "单曲循环") != null, 10000));
		return activity;
	}

	/** The shown comment row whose text reads the given text, or null. */
	private static View row(MusicCommentActivity activity, String text) {
		// Only rows attached to the list view are searched, so a row scrolled out of view reads as
		// absent.
		ViewGroup list = activity.listView;
		for (int i = 0; i < list.getChildCount(); i++) {
			// Children without a centre_listitem_name view yield null and are skipped rather than
			// failing the cast.
			TextView view = (TextView) list.getChildAt(i).findViewById(R.id.centre_listitem_name);
			if (view != null && text.equals(view.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static void send(MusicCommentActivity activity, String text) {
		((EditText) activity.findViewById(R.id.et_music_comment)).setText(text);
		activity.findViewById(R.id.bt_music_comment_send).performClick();
	}

	/** Taps the comment row and answers the popup it opens. */
	private static Dialog popup(MusicCommentActivity activity, String text) {
		row(activity, text).performClick();
		// The last dialog shown is taken as the popup, so nothing else may open a dialog between
		// the click and this call.
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		return popup;
	}

	@Test
	public void listCommentAndReply() {
		MusicCommentActivity activity = open();
		// The list shows commenters' names beside their texts, while 703 of song 602 is left out.
		assertTrue(Screens.texts(activity.listView).containsAll(java.util.Arrays.asList("Other", "好听", "Fan")));
		assertEquals(null, row(activity, "另一首"));

		send(activity, "第一次听");
		assertTrue(Screens.waitFor(() -> row(activity, "第一次听") != null, 5000));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		// Replying through 701's popup puts the replied name into the input hint, and the sent
		// reply is shown prefixed with that name.
		popup(activity, "好听").findViewById(R.id.comment_popup_reply).performClick();
		assertEquals("回复:  Other", activity.commentInput.getHint().toString());
		send(activity, "同感");
		assertTrue(Screens.waitFor(() -> row(activity, "回复Other：同感") != null, 5000));
		// Index 4 is the fifth stored comment: three seeded, the first new one at 3, then the
		// reply, which must carry 701 as repcid and the song's md 5.
		JSONObject reply = JSON.parseArray(StubServer.call("dump", "comments")).getJSONObject(4);
		assertEquals("701", reply.getString("repcid"));
		assertEquals("5", reply.getString("md"));
		// The hint returning afterwards shows that reply mode lasts for a single send.
		assertEquals("请输入内容", activity.commentInput.getHint().toString());
	}

	@Test
	public void deleteOwnCommentThroughThePopupOnly() {
		MusicCommentActivity activity = open();
		// Another user's comment opens the popup without delete; cancel closes it before one's own
		// comment is tapped.
		assertEquals(View.GONE, popup(activity, "好听").findViewById(R.id.comment_popup_delete).getVisibility());
		ShadowDialog.getLatestDialog().findViewById(R.id.comment_popup_cancel).performClick();

		Dialog popup = popup(activity, "单曲循环");
		assertEquals(View.VISIBLE, popup.findViewById(R.id.comment_popup_delete).getVisibility());
		popup.findViewById(R.id.comment_popup_delete).performClick();
		// Delete must remove the row, close the popup and drop the text from the stub, while the
		// other comment stays.
		assertTrue(Screens.waitFor(() -> row(activity, "单曲循环") == null, 5000));
		assertFalse(popup.isShowing());
		assertFalse(StubServer.call("dump", "comments").contains("单曲循环"));
		assertTrue(row(activity, "好听") != null);
	}

	@Test
	public void aCommentersNameOpensHisHomePageButOnesOwnDoesNothing() {
		MusicCommentActivity activity = open();
		row(activity, "单曲循环").findViewById(R.id.tv_music_comment_name).performClick();
		// Tapping one's own name starts nothing, whereas another's name starts ActorHomeActivity
		// with that commenter's uid 2002 as yuid.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		row(activity, "好听").findViewById(R.id.tv_music_comment_name).performClick();
		assertEquals("2002", Screens.nextStarted(ActorHomeActivity.class, 2000).getStringExtra("yuid"));
	}

	@Test
	public void anEmptyCommentIsNotSent() {
		MusicCommentActivity activity = open();
		// Whitespace-only text counts as empty: the toast shows, and after idling 300 ms the
		// stub's Comment/add log is still empty, so no request went out.
		send(activity, "  \n ");
		assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
		Screens.idle(300);
		assertEquals("[]", StubServer.call("log", "Comment/add"));
	}
}
