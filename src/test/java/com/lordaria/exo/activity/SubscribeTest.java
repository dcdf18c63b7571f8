/*
 * Checks the two subscription lists against a stub server: He2SubscribeActivity for whom a user
 * follows, and Subscribe4HimActivity for who follows him, both read through the same fields. seed
 * writes the users and follows and logs in as 2001, and open waits until the expected number of
 * rows has loaded and the loading view is gone. button reads a row's action button through the
 * adapter, and follows counts the matching records the server stored, so each click can be checked
 * both on screen and on the server.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Whom a user subscribes to (He2SubscribeActivity) and who subscribes to him (Subscribe4HimActivity)
 * against the stub server: paging, subscribing and unsubscribing from one's own list, a row opening
 * that user's home page.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

	/** Users 2001 and 3001..3012; each "uid>fuid" pair is a follow. */
	private static void seed(String... follows) {
		StringBuilder s = new StringBuilder("{\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\"}");
		for (int i = 1; i <= 12; i++) {
			// Users 3001 to 3012 are named U1 to U12, one per possible follow target.
			s.append(",{\"uid\":\"").append(3000 + i).append("\",\"asname\":\"U").append(i).append("\"}");
		}
		s.append("],\"follows\":[");
		for (int i = 0; i < follows.length; i++) {
			// Each pair is split on ">" into the follower (uid) and the followed user (fuid).
			// Follow i is given id 100+i.
			String[] f = follows[i].split(">");
			s.append(i > 0 ? "," : "").append("{\"id\":\"").append(100 + i).append("\",\"uid\":\"").append(f[0])
					.append("\",\"fuid\":\"").append(f[1]).append("\"}");
		}
		StubServer.start(s.append("]}").toString());
		Screens.loginAs("2001");
	}

	private static He2SubscribeActivity open(Class<? extends He2SubscribeActivity> screen, String yuid, int rows) {
		He2SubscribeActivity list = (He2SubscribeActivity) Screens.start(
				new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("yuid", yuid));
		// Waiting for an exact row count together with the hidden loading view makes 0 rows a
		// valid wait for an empty list.
		assertTrue(Screens.waitFor(() -> list.subscribes.size() == rows && list.loadingView.getVisibility() == View.GONE,
				10000));
		return list;
	}

	/** The button of the row of user suid. */
	private static Button button(He2SubscribeActivity list, String suid) {
		for (int i = 0; i < list.subscribes.size(); i++) {
			if (list.subscribes.get(i).getSuid().equals(suid)) {
				// A fresh row view is built each time, so the button's text reflects the current
				// subscribe state.
				return (Button) list.adapter.getView(i, null, list.listView).findViewById(R.id.centre_item_button);
			}
		}
		throw new AssertionError("no row " + suid);
	}

	private static int follows(String uid, String fuid) {
		// Counts the stored follows that match the pair exactly, so 0 means unsubscribed and 1
		// means a single follow exists.
		return (int) JSON.parseArray(StubServer.call("dump", "follows")).stream().map(o -> (JSONObject) o)
				.filter(f -> f.getString("uid").equals(uid) && f.getString("fuid").equals(fuid)).count();
	}

	@Test
	public void mySubscriptionsPageUnsubscribeResubscribeAndOpenAHomePage() {
		String[] follows = new String[12];
		for (int i = 1; i <= 12; i++) {
			follows[i - 1] = "2001>" + (3000 + i);
		}
		seed(follows);
		He2SubscribeActivity list = open(He2SubscribeActivity.class, "2001", 10);
		// The twelve follows give a first page of 10 with 3012, the last one added, on top.
		// onLoadMore brings in the other 2.
		assertEquals("3012", list.subscribes.get(0).getSuid());
		list.onLoadMore();
		assertTrue(Screens.waitFor(() -> list.subscribes.size() == 12, 10000));

		assertEquals("取消订阅", button(list, "3012").getText().toString());
		button(list, "3012").performClick();
		// Unsubscribing turns the button's text to 订阅 and removes the follow. Clicking again
		// restores both.
		assertTrue(Screens.waitFor(() -> "订阅".equals(button(list, "3012").getText().toString()), 10000));
		assertEquals(0, follows("2001", "3012"));
		button(list, "3012").performClick();
		assertTrue(Screens.waitFor(() -> "取消订阅".equals(button(list, "3012").getText().toString()), 10000));
		assertEquals(1, follows("2001", "3012"));

		ListView listView = list.listView;
		// The second row after the headers is 3011, and clicking it opens that user's home page.
		listView.performItemClick(null, listView.getHeaderViewsCount() + 1, 0);
		assertEquals("3011", Screens.nextStarted(ActorHomeActivity.class, 1000).getStringExtra("yuid"));
	}

	@Test
	public void subscribersShowWhomIFollowBackAndOthersListsHaveNoButtons() {
		// 3001 and 3002 follow 2001, and 2001 follows only 3001 back, so only 3001's button offers
		// 取消订阅.
		seed("3001>2001", "2001>3001", "3002>2001");
		He2SubscribeActivity fans = open(Subscribe4HimActivity.class, "2001", 2);
		assertEquals("取消订阅", button(fans, "3001").getText().toString());
		assertEquals("订阅", button(fans, "3002").getText().toString());
		button(fans, "3002").performClick();
		assertTrue(Screens.waitFor(() -> follows("2001", "3002") == 1, 10000));

		He2SubscribeActivity others = open(Subscribe4HimActivity.class, "3001", 1);
		// On another user's list the button is hidden, and a user who follows nobody gets the
		// empty text.
		assertEquals(View.GONE, button(others, "2001").getVisibility());
		He2SubscribeActivity none = open(He2SubscribeActivity.class, "3003", 0);
		assertEquals("还没有订阅谁哦", none.emptyView.getText().toString());
	}
}
