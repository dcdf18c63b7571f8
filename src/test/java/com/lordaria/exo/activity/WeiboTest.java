/*
 * Drives the star's weibo feed and a post's detail screen under Robolectric against a stub server.
 * post() wraps each post as a feed entry of mtype 31 whose datas.text holds the post, with cctimes
 * 1700000000 plus pid, so a larger pid is newer. The first test pages twelve posts and follows an
 * image and a row to the screens they start; detail() seeds one post with one comment by 阿北, logs
 * in as 2001 and opens its detail for the comment and share tests. In the detail's adapter
 * position 0 is the post itself, so commentTexts and tapComment shift comment indexes by one. The
 * last test posts a text from the star's home page and finds it first in the feed.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.views.ArcMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The star's weibo (WeiboActivity, module 1): his posts page by page, newest first, an image opens
 * the image pager and a row the post's detail (WeiboDetailActivity), where one comments, replies,
 * deletes one's own comment and shares the post; a text posted from his home page shows first.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboTest {
	/**
	 * A JSON fragment without its braces, spliced into every seed; the home page carries one
	 * module.
	 */
	private static final String USERS = "\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\",\"sixin\":\"0\"},"
			+ "\"home\":{\"modules\":[{\"id\":\"1\",\"type\":\"1\",\"url\":\"\"}]},"
			+ "\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\"},{\"uid\":\"2002\",\"asname\":\"阿北\"}]";

	/** A post of the star in his feed; imgs is "" or the JSON text of its images. */
	private static String post(int pid, String txt, String imgs) {
		JSONObject text = new JSONObject();
		// The inner post repeats pid, owner and time; imgs goes in as a string, so the images'
		// JSON travels as text inside the post.
		text.put("pid", "" + pid);
		text.put("u_id", "1001");
		text.put("txt", txt);
		text.put("imgs", imgs);
		text.put("imgpath", "");
		text.put("cctimes", "" + (1700000000 + pid));
		text.put("md", "31");
		// For example, post(3, ...) gives id and pid 3 and cctimes 1700000003.
		return "{\"id\":\"" + pid + "\",\"u_id\":\"1001\",\"mtype\":31,\"pid\":\"" + pid + "\",\"cctimes\":\""
				+ (1700000000 + pid) + "\",\"datas\":{\"text\":" + text.toJSONString() + "}}";
	}

	@Test
	public void postsPageByPageNewestFirstAnImageOpensThePagerARowTheDetail() {
		List<String> posts = new ArrayList<String>();
		posts.add(post(1, "第1条", "[{\"imgid\":\"91\",\"imgpath\":\"p/a\",\"imgext\":\".png\"},"
				+ "{\"imgid\":\"92\",\"imgpath\":\"p/b\",\"imgext\":\".png\"}]"));
		// Posts 2 to 12 have no images; post 1, the oldest, has the two images.
		for (int i = 2; i <= 12; i++) {
			posts.add(post(i, "第" + i + "条", ""));
		}
		StubServer.start("{" + USERS + ",\"trends\":[" + String.join(",", posts) + "]}");
		WeiboActivity weibo = (WeiboActivity) Modules.open(Modules.starHome("1001"), "微博", WeiboActivity.class);
		// Ten of the twelve posts make the first page; row 0 is the newest, 第12条, and subList(1,
		// 4) skips the row's first text.
		assertTrue(Screens.waitFor(() -> weibo.adapter.getCount() == 10, 10000));
		assertEquals(List.of("第12条", "评论 0", "分享 0"), Screens.texts(weibo.adapter.getView(0, null, weibo.listView))
				.subList(1, 4));

		// the footer loads the next page
		ListView list = weibo.listView;
		// The last view of the list's adapter is the footer that loads the next page.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		assertTrue(Screens.waitFor(() -> weibo.adapter.getCount() == 12, 10000));
		// Adapter position 11 now holds the oldest post, 第1条, with its two images.
		View last = weibo.adapter.getView(11, null, list);
		assertEquals("第1条", ((TextView) last.findViewById(R.id.weibo_item_textview_text)).getText().toString());

		ViewGroup images = (ViewGroup) last.findViewById(R.id.weibo_item_linearlayout_images);
		assertEquals(2, images.getChildCount());
		images.getChildAt(1).performClick();
		Intent pager = Screens.nextStarted(ImageViewPagerActivity.class, 1000);
		// The pager gets one URL per image, built from its imgpath with mid before the extension,
		// and the index of the tapped image.
		assertEquals(List.of("http://images.example/p/amid.png", "http://images.example/p/bmid.png"),
				pager.getStringArrayListExtra("ImageList"));
		assertEquals(1, pager.getIntExtra("position", 0));

		list.performItemClick(last, 12, 11); // the header is row 0 of the list
		Bundle bundle = Screens.nextStarted(WeiboDetailActivity.class, 1000).getBundleExtra("BUNDLE");
		// The detail is asked for with the post's pid and the star's uid in a bundle.
		assertEquals("1", bundle.getString("pid"));
		assertEquals("1001", bundle.getString("yuid"));
	}

	private static WeiboDetailActivity detail() {
		// One post, 3101, and one comment, 10, by 阿北 (2002), who is not the logged-in user.
		StubServer.start("{" + USERS + ",\"trends\":[" + post(3101, "新歌录完了", "") + "],\"comments\":["
				+ "{\"id\":\"10\",\"pid\":\"3101\",\"md\":\"31\",\"u_id\":\"2002\",\"txt\":\"好听\",\"cctimes\":\"1700009000\","
				+ "\"repcid\":\"0\",\"repuid\":\"0\"}]}");
		Screens.loginAs("2001");
		Bundle bundle = new Bundle();
		bundle.putString("pid", "3101");
		bundle.putString("yuid", "1001");
		WeiboDetailActivity detail = (WeiboDetailActivity) Screens.start(
				new Intent(RuntimeEnvironment.getApplication(), WeiboDetailActivity.class).putExtra("BUNDLE", bundle));
		// The comment arriving is the sign the detail has loaded; position 0 then draws the post's
		// text.
		assertTrue(Screens.waitFor(() -> detail.comments.size() == 1, 10000));
		assertTrue(Screens.texts(detail.adapter.getView(0, null, detail.listView)).contains("新歌录完了"));
		return detail;
	}

	/** The texts of the comment rows, newest first. */
	private static List<String> commentTexts(WeiboDetailActivity detail) {
		List<String> texts = new ArrayList<String>();
		// Starts at 1 because adapter position 0 is the post.
		for (int i = 1; i <= detail.comments.size(); i++) {
			View row = detail.adapter.getView(i, null, detail.listView);
			texts.add(((TextView) row.findViewById(R.id.weibo_detail_item_comment_textview_text)).getText().toString());
		}
		return texts;
	}

	/** Taps the comment row; answers the comment popup it opens. */
	private static View tapComment(WeiboDetailActivity detail, int index) {
		detail.adapter.getView(index + 1, null, detail.listView).performClick();
		// The popup's delete button is returned; its root view gives the way to the reply button.
		return ShadowDialog.getLatestDialog().findViewById(R.id.comment_popup_delete);
	}

	private static void send(WeiboDetailActivity detail, String text, int commentsAfter) {
		((EditText) detail.findViewById(R.id.weibo_detail_edittext_comment)).setText(text);
		detail.findViewById(R.id.weibo_detail_button_send).performClick();
		// Waits until the comment count reaches the given number, which confirms the server's
		// answer arrived.
		assertTrue(Screens.waitFor(() -> detail.comments.size() == commentsAfter, 10000));
	}

	@Test
	public void commentReplyAndDeleteOnesOwnComment() {
		WeiboDetailActivity detail = detail();
		// Newest first, 我也喜欢 is now index 0 and 阿北's 好听 is index 1.
		send(detail, "我也喜欢", 2);

		View delete = tapComment(detail, 1); // 阿北's: no delete
		assertEquals(View.GONE, delete.getVisibility());
		delete.getRootView().findViewById(R.id.comment_popup_reply).performClick();
		assertEquals("回复:  阿北", ((EditText) detail.findViewById(R.id.weibo_detail_edittext_comment)).getHint().toString());
		// The reply is newest, so it comes first; its row names 阿北.
		send(detail, "同意", 3);
		assertEquals(List.of("回复  阿北 :  同意", "我也喜欢", "好听"), commentTexts(detail));
		// The server keeps comments in posting order: 10, 我也喜欢, then the reply at index 2,
		// answering comment 10 as user 2001.
		JSONObject reply = JSON.parseArray(StubServer.call("dump", "comments")).getJSONObject(2);
		assertEquals("10", reply.getString("repcid"));
		assertEquals("2001", reply.getString("u_id"));

		// After the reply, index 1 is 我也喜欢, 2001's own comment, so delete shows.
		delete = tapComment(detail, 1); // one's own
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		assertTrue(Screens.waitFor(() -> detail.comments.size() == 2, 10000));
		assertEquals(List.of("回复  阿北 :  同意", "好听"), commentTexts(detail));
		// Two comments remain on the server as in the list.
		assertEquals(2, JSON.parseArray(StubServer.call("dump", "comments")).size());
	}

	@Test
	public void sharingThePostToWeixinLogsTheShare() {
		WeiboDetailActivity detail = detail();
		// This button opens the share panel.
		detail.findViewById(R.id.activity_fans_city_bt_add).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.include_share_relativelayout_share).getVisibility());
		View weixin = detail.findViewById(R.id.include_share_dialog_imageview_weixin);
		long now = SystemClock.uptimeMillis();
		// A finger down and up on the weixin icon logs one share of post 3101 with md 31 and type
		// 3, then hides the panel.
		weixin.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		weixin.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));

		JSONArray shares = JSON.parseArray(StubServer.call("dump", "shares"));
		assertEquals(1, shares.size());
		assertEquals("3101", shares.getJSONObject(0).getString("pid"));
		assertEquals("31", shares.getJSONObject(0).getString("md"));
		assertEquals("3", shares.getJSONObject(0).getString("type"));
		assertEquals(View.GONE, detail.findViewById(R.id.include_share_relativelayout_share).getVisibility());
	}

	@Test
	public void aTextPostedFromTheHomePageShowsFirst() {
		StubServer.start("{" + USERS + ",\"trends\":[" + post(1, "旧的一条", "") + "]}");
		// Logging in as the star, 1001, gives his home page its four-entry arc menu.
		Screens.loginAs("1001");
		ActorHomeActivity home = Modules.starHome("1001");
		ArcMenu menu = (ArcMenu) home.findViewById(R.id.arc_menu);
		assertTrue(Screens.waitFor(() -> menu.getItemCount() == 4, 10000));
		menu.getChildAt(1).performClick(); // the first item: text
		Activity send = Screens.start(Screens.nextStarted(SendTextImageActivity.class, 1000));
		((EditText) send.findViewById(R.id.activity_send_text_image_edittext)).setText("新的一条");
		// This button sends the typed text; the send screen finishes once the post is stored.
		send.findViewById(R.id.activity_fans_city_bt_add).performClick();
		assertTrue(Screens.waitFor(send::isFinishing, 10000));

		WeiboActivity weibo = (WeiboActivity) Modules.open(home, "微博", WeiboActivity.class);
		assertTrue(Screens.waitFor(() -> weibo.adapter.getCount() == 2, 10000));
		// The new post is newer than 旧的一条, so it is first in both the data and the drawn list.
		assertEquals("新的一条", weibo.weibos.get(0).getTxt());
		assertTrue(Screens.texts(weibo.adapter.getView(0, null, weibo.listView)).contains("新的一条"));
	}
}
