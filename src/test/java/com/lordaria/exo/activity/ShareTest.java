/*
 * Opens the share screen with a post id, an md value, a text and a share type, presses share and
 * waits for the screen to finish. It then checks that the stub server recorded exactly one share
 * with those values for the logged-in fan 2001. It also checks that the shared text was saved in
 * the social SDK's preferences file under SINA_text.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The share screen (ShareActivity) against the stub server and the social SDK stand-in: sharing a
 * voice to Sina signs in, posts the text and records the share on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Test
	public void shareToSina() {
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
				+ "\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\"}]}");
		Screens.loginAs("2001");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
				.putExtra("pid", "500").putExtra("md", "21").putExtra("text", "好听的新歌")
				.putExtra("SHARE_TYPE", 1);
		ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		activity.findViewById(R.id.ativity_share_button_share).performClick();

		assertTrue(Screens.waitFor(activity::isFinishing, 10000));
		JSONArray shares = JSON.parseArray(StubServer.call("dump", "shares"));
		assertEquals(1, shares.size());
		assertEquals("500", shares.getJSONObject(0).getString("pid"));
		assertEquals("21", shares.getJSONObject(0).getString("md"));
		assertEquals("1", shares.getJSONObject(0).getString("type"));
		assertEquals("2001", shares.getJSONObject(0).getString("uid"));
		// The preferences file is opened with mode 0, the private mode, and the null default makes
		// the equality fail if the key is missing.
		assertEquals("好听的新歌", activity.getSharedPreferences("umeng_socialize_posts", 0).getString("SINA_text", null));
	}
}
