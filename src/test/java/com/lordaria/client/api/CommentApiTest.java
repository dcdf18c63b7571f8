/*
 * Checks CommentApi against StubServer, which is seeded with twelve comments on voice 500. The
 * comment ids rise with their timestamps, so newest first means the highest id first. The tests
 * cover paging, replies and refused deletes. loginFan makes the fan 2001 the session user by
 * asking the server directly for a token.
 */
package com.lordaria.client.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.common.GlobalState;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The rules the comment calls rest on, through CommentApi against the stub server: paging, a reply
 * linked to its comment, deleting another user's comment refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentApiTest {
	private Context context;

	@Before
	public void seed() {
		// the star's voice 500 with 12 comments by the star, ids 1..12 (12 is the newest)
		StringBuilder comments = new StringBuilder();
		// Comment i gets cctimes 1700000000 + i, so id order matches time order. A comma is
		// prepended to every entry except the first.
		for (int i = 1; i <= 12; i++)
			comments.append(i > 1 ? "," : "").append("{\"id\":\"").append(i)
					.append("\",\"pid\":\"500\",\"md\":\"21\",\"u_id\":\"1001\",\"txt\":\"c").append(i)
					.append("\",\"cctimes\":\"").append(1700000000 + i).append("\"}");
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
				+ "\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\"}],"
				+ "\"voices\":[{\"vid\":\"500\",\"pid\":\"500\",\"u_id\":\"1001\",\"md\":\"21\",\"cctimes\":\"1700000000\"}],"
				+ "\"comments\":[" + comments + "]}");
		context = RuntimeEnvironment.getApplication();
		GlobalState.loginUid = "0";
		GlobalState.sessionToken = null;
	}

	private void loginFan() {
		// The token comes from the server's "login" call, so no password or UserApi is involved.
		GlobalState.sessionToken = StubServer.call("login", "2001");
		GlobalState.loginUid = "2001";
	}

	@Test
	public void pagesNewestFirstUpToTheLastPage() {
		CommentApi api = new CommentApi(context);
		// With 5 per page and ids 12 down to 1, page 1 holds 12..8, page 2 holds 7..3, page 3
		// holds 2 and 1, and page 4 is empty.
		List<CommentBean> second = api.getComments("2", "5", "500", "21", context);
		assertEquals(5, second.size());
		assertEquals("7", second.get(0).getId());
		assertEquals("3", second.get(4).getId());
		List<CommentBean> last = api.getComments("3", "5", "500", "21", context);
		assertEquals(2, last.size());
		assertEquals("1", last.get(1).getId());
		assertEquals(0, api.getComments("4", "5", "500", "21", context).size());
	}

	@Test
	public void replyIsLinkedToItsComment() {
		loginFan();
		CommentApi api = new CommentApi(context);
		// The "12" and "1001" arguments name the comment and user being replied to. The new reply
		// is the newest item, so it comes first on page 1.
		assertTrue(api.postComment("500", "1001", "21", null, "回复星星", null, context, "12", "1001", "1"));
		CommentBean reply = api.getComments("1", "5", "500", "21", context).get(0);
		assertEquals("回复星星", reply.getTxt());
		assertEquals("2001", reply.getU_id());
		assertEquals("12", reply.getRepcid());
		// repasname is filled from the replied user's record, which is the star's "Star".
		assertEquals("Star", reply.getRepasname());

		// Replying to id 999, which does not exist, fails with 4/404.
		assertFalse(api.postComment("500", "1001", "21", null, "x", null, context, "999", "1001", "1"));
		assertEquals(4, api.getStatus());
		assertEquals(404, api.getStatusCode());
	}

	@Test
	public void deletingAnotherUsersCommentIsRefused() {
		loginFan();
		CommentApi api = new CommentApi(context);
		// The fan trying to delete the star's comment 12 gets 4/403. Comment 12 is still first
		// afterwards, which shows nothing was removed.
		assertFalse(api.deleteComment("500", "21", "12", context));
		assertEquals(4, api.getStatus());
		assertEquals(403, api.getStatusCode());
		assertEquals("12", api.getComments("1", "5", "500", "21", context).get(0).getId());
	}
}
