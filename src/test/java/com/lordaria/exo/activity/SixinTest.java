/*
 * Tests private messages between the seeded users 2001, 3001 and 3002 under Robolectric, with 2001
 * logged in by seed. openConversation starts ActorSendSixinActivity for a SixinBean that has only
 * suid and name set. send types a text and clicks send, and rows reads each shown list row as name
 * and text. Changing GlobalState or calling Screens.loginAs between steps lets one process play
 * both sides of a conversation. Polling is driven by building SixinService by hand from the intent
 * the conversation screen issued, and destroying it afterwards.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.api.DataManager;
import com.lordaria.client.api.SixinRequest;
import com.lordaria.client.bean.SixinBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.service.SixinService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Private messages against the stub server: the list, a conversation (both sides, sending, the other
 * side's new messages by SixinService's polling, kept in the local sixin table), the receiver's
 * private-message switch, and a short last page of the list ending loading more.
 */
@RunWith(RobolectricTestRunner.class)
public class SixinTest {
	@Before
	public void seed() {
		// There is one message from 3001 to 2001; 3002 has none, which the last test relies on for
		// its empty list.
		StubServer.start("{\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\"},{\"uid\":\"3001\",\"asname\":\"Other\"},"
				+ "{\"uid\":\"3002\",\"asname\":\"Quiet\"}],\"sixins\":[{\"id\":\"10\",\"uid\":\"3001\",\"tuid\":\"2001\","
				+ "\"txt\":\"你好\",\"cctimes\":\"1700000000\"}]}");
		Screens.loginAs("2001");
	}

	private static ActorSendSixinActivity openConversation(String suid, String asname) {
		SixinBean bean = new SixinBean();
		bean.setSuid(suid);
		bean.setAsname(asname);
		return (ActorSendSixinActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(),
				ActorSendSixinActivity.class).putExtra("sixinbean", bean));
	}

	/** "name: text" of each row of the list. */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Only children currently laid out in the list are read, and rows without a name view
			// are skipped.
			if (row.findViewById(R.id.centre_item_name) != null) {
				rows.add(((TextView) row.findViewById(R.id.centre_item_name)).getText() + ": "
						+ ((TextView) row.findViewById(R.id.centre_item_text)).getText());
			}
		}
		return rows;
	}

	private static void send(ActorSendSixinActivity chat, String txt) {
		((EditText) chat.findViewById(R.id.et_sixin_text)).setText(txt);
		chat.findViewById(R.id.bt_sixin_send).performClick();
	}

	@Test
	public void listOpensAConversationThatSendsAndPollsTheOtherSide() {
		ActorCentreSixinActivity list = (ActorCentreSixinActivity) Screens.start(new Intent(
				RuntimeEnvironment.getApplication(), ActorCentreSixinActivity.class));
		assertTrue(Screens.waitFor(() -> list.sixinList.size() == 1, 10000));
		ListView listView = list.listView;
		assertEquals(List.of("Other: 你好"), rows(listView));
		// The position skips the header views, so the first message is clicked; no row view is
		// passed.
		listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
		Intent open = Screens.nextStarted(ActorSendSixinActivity.class, 1000);
		assertEquals("3001", ((SixinBean) open.getSerializableExtra("sixinbean")).getSuid());

		ActorSendSixinActivity chat = (ActorSendSixinActivity) Screens.start(open);
		send(chat, "嗨");
		assertTrue(Screens.waitFor(() -> chat.messages.size() == 1, 10000));
		// Index 1 is the newly stored message after the seeded one, and its uid shows it was sent
		// as 2001.
		assertEquals("2001", JSON.parseArray(StubServer.call("dump", "sixins")).getJSONObject(1).getString("uid"));

		// the other side answers; the service started with the conversation polls and shows it
		GlobalState.sessionToken = StubServer.call("login", "3001");
		GlobalState.loginUid = "3001";
		assertTrue(new SixinRequest(chat).sendSixin("2001", "在吗"));
		Screens.loginAs("2001");
		// The conversation screen started SixinService when it opened; Robolectric only records
		// the start, so the test builds the service itself from the recorded intent.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(SixinService.class.getName(), service.getComponent().getClassName());
		ServiceController<SixinService> polling = Robolectric.buildService(SixinService.class, service).create();
		// destroy sits in finally so the service stops even if the wait fails, and its polling
		// cannot reach into later tests.
		try {
			// Three messages: the one just sent, the seeded one and the new reply.
			assertTrue(Screens.waitFor(() -> chat.messages.size() == 3, 10000));
		} finally {
			polling.destroy();
		}
		ListView messages = (ListView) chat.findViewById(R.id.lv_sixin_messages);
		// The user's own messages carry the screen's own label instead of a name, and the sent
		// message is listed first.
		assertEquals(List.of("我: 嗨", "Other: 你好", "Other: 在吗"), rows(messages));

		// the conversation is kept on the phone
		chat.finish();
		// A new screen for the same user finds all three messages, read back from the local sixin
		// table.
		ActorSendSixinActivity again = openConversation("3001", "Other");
		assertEquals(3, again.messages.size());
	}

	@Test
	public void aShortSecondPageEndsLoadingMore() {
		StringBuilder users = new StringBuilder("{\"uid\":\"2001\"}"), sixins = new StringBuilder();
		// 23 senders with one message each; the first page holds 20, so the second page returns 3.
		for (int i = 0; i < 23; i++) {
			users.append(",{\"uid\":\"").append(4000 + i).append("\"}");
			sixins.append(i > 0 ? "," : "").append("{\"id\":\"").append(10 + i).append("\",\"uid\":\"").append(4000 + i)
					.append("\",\"tuid\":\"2001\",\"txt\":\"t\",\"cctimes\":\"1700000000\"}");
		}
		StubServer.start("{\"users\":[" + users + "],\"sixins\":[" + sixins + "]}");
		Screens.loginAs("2001");
		ActorCentreSixinActivity list = (ActorCentreSixinActivity) Screens.start(new Intent(
				RuntimeEnvironment.getApplication(), ActorCentreSixinActivity.class));
		assertTrue(Screens.waitFor(() -> list.sixinList.size() == 20, 10000));
		list.onLoadMore();
		assertTrue(Screens.waitFor(() -> list.sixinList.size() == 23, 10000));
		// With 23 rows shown after a short second page, the footer must not ask for page 3 of
		// Sixin/getlist.
		assertFalse(Screens.footerAsksForPage(list.listView, 23, "Sixin/getlist", 3));
	}

	@Test
	public void aMessageToAUserWithoutANameIsShownAndKept() {
		// A null asname must not keep the message from being shown and stored.
		ActorSendSixinActivity chat = openConversation("3001", null);
		send(chat, "嗨");
		assertTrue(Screens.waitFor(() -> chat.messages.size() == 1, 10000));
		chat.finish();
		assertEquals(1, openConversation("3001", null).messages.size());
	}

	@Test
	public void aUserWhoSwitchedPrivateMessagesOffCannotBeWritten() {
		Screens.loginAs("3002");
		// As 3002, toggles the sixin switch through DataManager, which turns private messages off
		// for that user.
		assertTrue(new DataManager(RuntimeEnvironment.getApplication()).toggleSwitch("sixin"));
		Screens.loginAs("2001");
		ActorSendSixinActivity chat = openConversation("3002", "Quiet");
		send(chat, "hello");
		assertTrue(Screens.waitFor(() -> "对方不接收私信".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// Nothing is added on the phone or on the server; the seeded message is still the only
		// one.
		assertEquals(0, chat.messages.size());
		assertEquals(1, JSON.parseArray(StubServer.call("dump", "sixins")).size());

		Screens.loginAs("3002");
		ActorCentreSixinActivity list = (ActorCentreSixinActivity) Screens.start(new Intent(
				RuntimeEnvironment.getApplication(), ActorCentreSixinActivity.class));
		// 3002 has no messages, so the list shows its empty view with the empty-list text.
		assertTrue(Screens.waitFor(() -> list.emptyView.getVisibility() == View.VISIBLE, 10000));
		assertEquals("还没有私信哦", list.emptyView.getText().toString());
	}
}
