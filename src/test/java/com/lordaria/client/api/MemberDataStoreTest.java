/*
 * Covers paid membership through MemberDataStore and LiaobaApi's "my topics", against StubServer
 * seeded with one topic by fan 2001, who is logged in. The server's memberPaid call is the only
 * thing that marks the user paid. Refusals show as status 4 with codes 511, 413, 411 and 412.
 */
package com.lordaria.client.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lordaria.client.common.GlobalState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Membership is paid: until the test itself marks the user paid, opening the membership answers
 * unpaid and "my topics" stays closed; paid opens both once; an expired payment asks to renew.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberDataStoreTest {
	private Context context;

	@Before
	public void seed() {
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
				+ "\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\"}],"
				+ "\"topics\":[{\"bid\":\"1\",\"pid\":\"1\",\"yuid\":\"1001\",\"u_id\":\"2001\",\"txt\":\"mine\","
				+ "\"cctimes\":\"1700000000\",\"md\":\"42\"}]}");
		context = RuntimeEnvironment.getApplication();
		GlobalState.sessionToken = StubServer.call("login", "2001");
		GlobalState.loginUid = "2001";
	}

	@Test
	public void unpaidStaysClosedAndPaidOpensOnce() {
		MemberDataStore member = new MemberDataStore(context);
		LiaobaApi topics = new LiaobaApi(context);
		// Before payment, "my topics" is refused with 511 and opening the membership with 413, and
		// the topics stay closed afterwards.
		assertNull(topics.fetchMyTopics("1", "10", context));
		assertEquals(4, topics.getStatus());
		assertEquals(511, topics.getStatusCode());
		assertFalse(member.openMembership());
		assertEquals(4, member.getStatus());
		assertEquals(413, member.getStatusCode());
		assertNull(topics.fetchMyTopics("1", "10", context));

		StubServer.call("memberPaid", "2001");
		// Once paid, the membership opens, and a second open is refused with 411.
		assertTrue(member.openMembership());
		assertEquals("mine", topics.fetchMyTopics("1", "10", context).get(0).getLiaoBean().getTxt());
		assertFalse(member.openMembership());
		assertEquals(411, member.getStatusCode());
	}

	@Test
	public void expiredPaymentAsksToRenew() {
		// The second field is an epoch time in seconds, set one minute in the past, so opening
		// answers 412 and "my topics" stays at 511.
		StubServer.call("memberPaid", "2001," + (System.currentTimeMillis() / 1000 - 60));
		MemberDataStore member = new MemberDataStore(context);
		assertFalse(member.openMembership());
		assertEquals(4, member.getStatus());
		assertEquals(412, member.getStatusCode());
		LiaobaApi topics = new LiaobaApi(context);
		assertNull(topics.fetchMyTopics("1", "10", context));
		assertEquals(511, topics.getStatusCode());
	}
}
