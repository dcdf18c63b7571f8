/*
 * Drives the photo comment screen under Robolectric against a stub server seeded with one star,
 * two users, one photo and two comments on that photo, then checks both the drawn list and the
 * comments the server stored. Each test starts the stub from SEED, sets the login state and opens
 * the screen through open(). Loading and posting finish asynchronously, so every check polls with
 * Screens.waitFor for up to ten seconds. indexOf turns a comment's text into its position in the
 * activity's comments list, so a tap reaches the intended row whatever order the rows load in.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.common.GlobalState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.StubServer;

/**
 * A photo's comments (TupianCommentActivity, as my comments open it) against the stub server: the
 * list, a comment, a reply through the comment popup, and deleting one's own comment.
 */
@RunWith(RobolectricTestRunner.class)
public class TupianCommentTest {

	/**
	 * User 3001 owns comment 10 (好看) and fan 2001 owns comment 11 (我的), both on photo 7101; the
	 * first test needs exactly these two rows, and the final dump counts them among its entries.
	 */
	private static final String SEED = "{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
			+ "\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\"},{\"uid\":\"3001\",\"asname\":\"Other\"}],"
			+ "\"albums\":[{\"xceid\":\"7001\",\"u_id\":\"1001\",\"xcename\":\"写真\"}],"
			+ "\"photos\":[{\"id\":\"7101\",\"xceid\":\"7001\",\"u_id\":\"1001\",\"imgpath\":\"album/7101\","
			+ "\"imgext\":\".png\",\"desc\":\"后台\",\"cctimes\":\"1700000000\"}],"
			+ "\"comments\":[{\"id\":\"10\",\"pid\":\"7101\",\"md\":\"2\",\"u_id\":\"3001\",\"txt\":\"好看\",\"cctimes\":\"1700000000\"},"
			+ "{\"id\":\"11\",\"pid\":\"7101\",\"md\":\"2\",\"u_id\":\"2001\",\"txt\":\"我的\",\"cctimes\":\"1700000001\"}]}";

	/** Opens the photo's comments as my comments do. */
	private static TupianCommentActivity open() {
		// The extras ask for photo 7101 as seen by user 2001; Screens.start builds the activity
		// from this intent.
		return (TupianCommentActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(),
				TupianCommentActivity.class).putExtra("yuid", "2001").putExtra("imgid", "7101").putExtra("tupiancomment", 12));
	}

	@Test
	public void listCommentReplyAndDeleteOwn() {
		StubServer.start(SEED);
		// Logging in as 2001 makes comment 11 one's own and comment 10 someone else's, which the
		// two popup checks below depend on.
		Screens.loginAs("2001");
		TupianCommentActivity activity = open();
		ListView list = (ListView) activity.findViewById(R.id.tupian_comment_list);
		TextView photoText = (TextView) activity.findViewById(R.id.tupian_comment_text);
		// The header joins the star's name and the photo's desc with a full-width colon; it and
		// the list load separately, so both are awaited together.
		assertTrue(Screens.waitFor(() -> Screens.texts(list).containsAll(Arrays.asList("好看", "我的"))
				&& "Star：后台".equals(photoText.getText().toString()), 10000));

		EditText input = (EditText) activity.findViewById(R.id.tupian_comment_input);
		input.setText("新评论");
		// The new comment only shows once the server has answered the post, hence the wait that
		// follows.
		activity.findViewById(R.id.tupian_comment_send).performClick();
		assertTrue(Screens.waitFor(() -> Screens.texts(list).contains("新评论"), 10000));

		// someone else's comment: reply, no delete
		list.performItemClick(null, indexOf(activity, "好看"), 0);
		// The tap opens a dialog; its decor view is the root the popup's buttons are looked up
		// from.
		View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals(View.GONE, popup.findViewById(R.id.comment_popup_delete).getVisibility());
		popup.findViewById(R.id.comment_popup_reply).performClick();
		// After reply is chosen, the next send answers comment 10, and its row names the
		// replied-to user, Other.
		input.setText("谢谢");
		activity.findViewById(R.id.tupian_comment_send).performClick();
		assertTrue(Screens.waitFor(() -> Screens.texts(list).contains("回复  Other :  谢谢"), 10000));

		// one's own comment: delete
		list.performItemClick(null, indexOf(activity, "我的"), 0);
		popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals(View.VISIBLE, popup.findViewById(R.id.comment_popup_delete).getVisibility());
		popup.findViewById(R.id.comment_popup_delete).performClick();
		// Deletion is checked on the activity's comments field, not on the views the list draws.
		assertTrue(Screens.waitFor(() -> activity.comments.stream().noneMatch(c -> "我的".equals(c.getTxt())), 10000));

		// Two seeded comments plus 新评论 and 谢谢 make four, less the deleted 我的 leaves three: 10,
		// 新评论, then the reply at index 2.
		JSONArray comments = JSON.parseArray(StubServer.call("dump", "comments"));
		assertEquals(3, comments.size());
		JSONObject reply = comments.getJSONObject(2);
		assertEquals("谢谢", reply.getString("txt"));
		assertEquals("2", reply.getString("md"));
		assertEquals("7101", reply.getString("pid"));
		// repcid ties the stored reply to comment 10, the row that was tapped.
		assertEquals("10", reply.getString("repcid"));
	}

	@Test
	public void commentingLoggedOutOpensLogin() {
		StubServer.start(SEED);
		// Clearing the token and flag leaves nobody logged in for this test.
		GlobalState.sessionToken = null;
		GlobalState.isLogin = false;
		TupianCommentActivity activity = open();
		// Waiting for the photo makes sure the send tap comes after the screen has loaded.
		assertTrue(Screens.waitFor(() -> activity.photo != null, 10000));
		((EditText) activity.findViewById(R.id.tupian_comment_input)).setText("新评论");
		activity.findViewById(R.id.tupian_comment_send).performClick();
		Screens.nextStarted(LoginActivity1.class, 10000);
		// Still the two seeded comments: a send while logged out stores nothing.
		assertEquals(2, JSON.parseArray(StubServer.call("dump", "comments")).size());
	}

	private static int indexOf(TupianCommentActivity activity, String txt) {
		for (int i = 0; i < activity.comments.size(); i++) {
			if (txt.equals(activity.comments.get(i).getTxt())) {
				return i;
			}
		}
		// Throwing instead of returning -1 makes a missing comment fail the test with its text.
		throw new AssertionError("no comment " + txt);
	}
}
