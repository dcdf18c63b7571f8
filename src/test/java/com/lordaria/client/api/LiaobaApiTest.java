/*
 * Checks LiaobaApi against StubServer, seeded with twelve topics by the star on his own board.
 * setUp logs in fan 2001 for every test. The tests cover paging newest first, a refused delete,
 * and a publish whose photo is then fetched back over HTTP.
 */
package com.lordaria.client.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.common.GlobalState;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The rules the topic board calls rest on, through LiaobaApi against the stub server: a page of the
 * board, deleting another user's topic refused, a posted topic's photo served back on the image host.
 */
@RunWith(RobolectricTestRunner.class)
public class LiaobaApiTest {
	private Context context;

	@Before
	public void seed() {
		// the star's board with 12 topics by the star, bids 1..12 (12 is the newest)
		StringBuilder topics = new StringBuilder();
		// Topic i gets bid and pid i and cctimes 1700000000 + i, so bid 12 is the newest. The
		// author is the board owner 1001.
		for (int i = 1; i <= 12; i++)
			topics.append(i > 1 ? "," : "").append("{\"bid\":\"").append(i).append("\",\"pid\":\"").append(i)
					.append("\",\"yuid\":\"1001\",\"u_id\":\"1001\",\"txt\":\"t").append(i)
					.append("\",\"cctimes\":\"").append(1700000000 + i).append("\",\"md\":\"42\"}");
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
				+ "\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\"}],\"topics\":[" + topics + "]}");
		context = RuntimeEnvironment.getApplication();
		GlobalState.sessionToken = StubServer.call("login", "2001");
		GlobalState.loginUid = "2001";
	}

	@Test
	public void listsAPageNewestFirstWithAuthorAndCounts() {
		LiaobaApi store = new LiaobaApi(context);
		// With 5 per page, page 2 holds bids 7 to 3. The author name comes from the user record,
		// and the comment count is "0" because no comments are seeded.
		List<LiaobaBean> second = store.getLiaobaList("2", "5", "1001", context);
		assertEquals(Arrays.asList("7", "6", "5", "4", "3"), second.stream().map(LiaobaBean::getBid).toList());
		assertEquals("Star", second.get(0).getAsname());
		assertEquals("0", second.get(0).getCmnums());
	}

	@Test
	public void deletingAnotherUsersTopicIsRefused() {
		LiaobaApi store = new LiaobaApi(context);
		// The fan may not delete the star's topic, so the call fails with 4/403 and the topic's
		// text is still served.
		assertFalse(store.deleteLiaoba("12", context));
		assertEquals(4, store.getStatus());
		assertEquals(403, store.getStatusCode());
		assertEquals("t12", store.getLiaobaDetail("12", "1001", context).getTxt());
	}

	@Test
	public void postedTopicShowsOnTheBoardWithItsPhotoServedBack() throws Exception {
		// The bytes start with the JPEG start marker and end with the end marker. Reading them
		// back byte for byte checks that the upload is stored unchanged.
		byte[] jpeg = { (byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9 };
		File photo = File.createTempFile("topic", ".JPEG");
		Files.write(photo.toPath(), jpeg);
		LiaobaApi store = new LiaobaApi(context);
		// The photo file has an upper-case ".JPEG" extension.
		assertTrue(store.publish("你好，聊吧", Arrays.asList(photo)));

		// The newly published topic is the newest, so it is first on page 1.
		LiaobaBean mine = store.getLiaobaList("1", "5", "1001", context).get(0);
		assertEquals("你好，聊吧", mine.getTxt());
		assertEquals("2001", mine.getU_id());
		assertEquals(1, mine.getPublicImageList().size());
		// the adapter's URL: host + "/" + imgpath + "mid" + imgext
		try (InputStream in = new URL("http://images.example" + mine.getPublicImageList().get(0).getImgUrl())
				.openStream()) {
			assertArrayEquals(jpeg, in.readAllBytes());
		}
		// Unlike the refused delete above, the fan can delete his own topic.
		assertTrue(store.deleteLiaoba(mine.getBid(), context));
	}
}
