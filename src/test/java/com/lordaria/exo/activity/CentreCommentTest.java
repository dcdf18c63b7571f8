/*
 * Tests the my-comments screen for a logged-in fan against server data built per test. seed writes
 * one star comment plus a run of fan comments, loginAs picks the fan, and open starts the
 * activity. The tests then read the activity's comments list, list view and adapter directly, and
 * check server state through its dump and log calls. The first test reseeds the server midway to
 * cover the empty list and a repeated pull. The second checks which detail screen each comment's
 * original opens by its md, and that a deleted original only toasts.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/**
 * My comments (ActorCentreCommentActivity) against the stub server: the list with paging, playing a
 * voice comment, deleting one from the comment popup, the empty list, opening a comment's original.
 */
@RunWith(RobolectricTestRunner.class)
public class CentreCommentTest {

	/** The fan's comments 6001..60nn on the star's voice 5001, the last one a voice comment, and one of the star's. */
	private static void seed(int comments) {
		// Comment 6000 is the star's (u_id 1001), so it never enters the fan's list, which only
		// ever holds the fan's own comments. It still counts in the server's dump.
		StringBuilder s = new StringBuilder("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
				+ "\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\"}],\"comments\":[{\"id\":\"6000\",\"pid\":\"5001\","
				+ "\"md\":\"21\",\"u_id\":\"1001\",\"txt\":\"star\",\"mcpath\":\"\",\"cctimes\":\"1700000000\"}");
		// With comments = 11, ids run 6001..6011 and cctimes run 1700000011..1700000021. The
		// newest is therefore the last, and the newest-first list opens with 评论11.
		for (int i = 1; i <= comments; i++) {
			s.append(",{\"id\":\"").append(6000 + i).append("\",\"pid\":\"5001\",\"md\":\"21\",\"u_id\":\"2001\",")
					.append("\"txt\":\"评论").append(i).append("\",\"mcpath\":\"")
					.append(i == comments ? "comment/" + (6000 + i) + ".m4a" : "")
					.append("\",\"mctimes\":\"2\",\"cctimes\":\"17000000").append(10 + i).append("\"}");
		}
		StubServer.start(s.append("]}").toString());
	}

	private static ActorCentreCommentActivity open() {
		return (ActorCentreCommentActivity) Screens.start(
				new Intent(RuntimeEnvironment.getApplication(), ActorCentreCommentActivity.class));
	}

	@Test
	public void myCommentsPagePlayAndDelete() {
		seed(11);
		Screens.loginAs("2001");
		// Gives the last comment's clip a 2000 ms duration so the shadow player can prepare and
		// play that source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://voice.cdn.example/comment/6011.m4a"),
				new ShadowMediaPlayer.MediaInfo(2000, 0));
		ActorCentreCommentActivity list = open();
		// The first page holds 10 of the 11 fan comments; onLoadMore fetches the single remaining
		// one.
		assertTrue(Screens.waitFor(() -> list.comments.size() == 10, 10000));
		assertEquals("评论11", list.comments.get(0).getTxt());
		list.onLoadMore();
		assertTrue(Screens.waitFor(() -> list.comments.size() == 11, 10000));
		// a short page is the last: the footer no longer loads more
		assertFalse(list.listView.getAdapter().getView(list.listView.getAdapter().getCount() - 1, null,
				list.listView).hasOnClickListeners());

		// Row 0 is 6011, the only comment with a clip, so its play button is visible; row 1 (6010)
		// has none and its button is GONE.
		View row = list.commentAdapter.getView(0, null, list.listView);
		View play = row.findViewById(R.id.centre_comment_play);
		assertEquals(View.VISIBLE, play.getVisibility());
		play.performClick();
		// The first click starts playback asynchronously, hence the wait; the second click stops
		// it at once.
		assertTrue(Screens.waitFor(() -> list.audioPlayer.isPlaying(), 5000));
		play.performClick();
		assertFalse(list.audioPlayer.isPlaying());
		assertEquals(View.GONE, list.commentAdapter.getView(1, null, list.listView)
				.findViewById(R.id.centre_comment_play).getVisibility());

		// ListView positions count header views first, so header count + 1 selects comment index
		// 1, 评论10 (id 6010).
		list.listView.performItemClick(null, list.listView.getHeaderViewsCount() + 1, 1);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		popup.findViewById(R.id.comment_popup_delete).performClick();
		// With 6010 deleted, the list is back to 10 and 评论9 has moved up to index 1.
		assertTrue(Screens.waitFor(() -> list.comments.size() == 10 && "评论9".equals(list.comments.get(1).getTxt()), 10000));
		assertFalse(StubServer.call("dump", "comments").contains("\"6010\""));
		// Twelve comments were seeded (the star's plus 11), so 11 remain on the server.
		assertEquals(11, JSON.parseArray(StubServer.call("dump", "comments")).size());

		// Reseeding with no fan comments leaves only the star's, so a freshly opened screen shows
		// the empty view.
		seed(0);
		Screens.loginAs("2001");
		ActorCentreCommentActivity none = open();
		assertTrue(Screens.waitFor(() -> none.emptyView.getVisibility() == View.VISIBLE, 10000));
		assertEquals("还没有发出评论哦", none.emptyView.getText().toString());

		// a pull whose first page fails ends its refresh, so the next pull asks again
		LiaobaTest.pullDown(none.listView);
		// A count of 2 is the open's request plus this pull's, both answered with an empty list.
		assertTrue(Screens.waitFor(() -> JSON.parseArray(StubServer.call("log", "Comment/mylist")).size() == 2, 10000));
		// The new seed holds one fan comment, 6001, which the second pull must bring into the
		// list.
		seed(1);
		Screens.loginAs("2001");
		LiaobaTest.pullDown(none.listView);
		assertTrue(Screens.waitFor(() -> none.comments.size() == 1, 10000));
	}

	@Test
	public void originalsOpenByTheirMdAndADeletedOneSaysSo() {
		// The four comments cover md 21 (pid 5001), 31 (7001) and 12 (8001), plus a second md 12
		// marked isdel. Rising cctimes make positions 0..3 be 6004, 6003, 6002, 6001.
		StubServer.start("{\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\"}],\"comments\":["
				+ "{\"id\":\"6001\",\"pid\":\"5001\",\"md\":\"21\",\"u_id\":\"2001\",\"txt\":\"a\",\"cctimes\":\"1700000001\"},"
				+ "{\"id\":\"6002\",\"pid\":\"7001\",\"md\":\"31\",\"u_id\":\"2001\",\"txt\":\"b\",\"cctimes\":\"1700000002\"},"
				+ "{\"id\":\"6003\",\"pid\":\"8001\",\"md\":\"12\",\"u_id\":\"2001\",\"txt\":\"c\",\"cctimes\":\"1700000003\"},"
				+ "{\"id\":\"6004\",\"pid\":\"8002\",\"md\":\"12\",\"u_id\":\"2001\",\"txt\":\"d\",\"cctimes\":\"1700000004\","
				+ "\"isdel\":\"1\"}]}");
		Screens.loginAs("2001");
		ActorCentreCommentActivity list = open();
		assertTrue(Screens.waitFor(() -> list.comments.size() == 4, 10000));

		// Position 0 is the deleted 6004: it shows a toast and starts nothing.
		original(list, 0);
		assertEquals("原文已被删除", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		original(list, 1);
		// 6003 (md 12) opens VideoDetailActivity, passing both pid and md in the BUNDLE extra.
		Bundle video = Screens.nextStarted(VideoDetailActivity.class, 1000).getBundleExtra("BUNDLE");
		assertEquals("8001", video.getString("pid"));
		assertEquals("12", video.getString("md"));
		original(list, 2);
		// 6002 (md 31) opens WeiboDetailActivity for pid 7001.
		assertEquals("7001", Screens.nextStarted(WeiboDetailActivity.class, 1000).getBundleExtra("BUNDLE").getString("pid"));
		original(list, 3);
		// 6001 (md 21) opens StarAudioDetailActivity for pid 5001.
		assertEquals("5001", Screens.nextStarted(StarAudioDetailActivity.class, 1000).getBundleExtra("BUNDLE").getString("pid"));
	}

	/**
	 * Builds a fresh row for the position and clicks its original link, so the row need not be
	 * laid out in the list.
	 */
	private static void original(ActorCentreCommentActivity list, int position) {
		list.commentAdapter.getView(position, null, list.listView).findViewById(R.id.centre_comment_original).performClick();
	}
}
