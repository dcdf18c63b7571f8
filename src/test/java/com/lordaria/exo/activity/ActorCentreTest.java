package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The personal centre (ActorCentreActivity) against the stub server: the logged-in user's name and
 * the red dots for what is new since his last visit; a new avatar from a crop app that writes only
 * its output file.
 */
@RunWith(RobolectricTestRunner.class)
public class ActorCentreTest {

	@Test
	public void showsTheUsersNameAndNewItemDots() {
		// someone replied to the fan's comment and someone subscribed to him; no private message
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
				+ "\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\"},{\"uid\":\"3001\",\"asname\":\"Other\"}],"
				+ "\"comments\":[{\"id\":\"10\",\"pid\":\"500\",\"md\":\"21\",\"u_id\":\"3001\",\"repuid\":\"2001\","
				+ "\"txt\":\"re\",\"cctimes\":\"1700000000\"}],"
				+ "\"follows\":[{\"id\":\"11\",\"uid\":\"3001\",\"fuid\":\"2001\",\"ctime\":\"1700000000\"}]}");
		Screens.loginAs("2001");

		ActorCentreActivity activity = Robolectric.buildActivity(ActorCentreActivity.class).setup().get();
		TextView name = (TextView) activity.findViewById(R.id.tv_centre_name);
		// The name arrives asynchronously; the test waits up to 10 seconds.
		assertTrue(Screens.waitFor(() -> "Fan".equals(name.getText().toString()), 10000));
		assertTrue(Screens.waitFor(
				() -> activity.findViewById(R.id.iv_centre_dingyuewode_point).getVisibility() == View.VISIBLE, 5000));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_centre_pinglun_point).getVisibility());
		// No private message is seeded, so that dot stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.iv_centre_sixin_point).getVisibility());
		assertEquals("我的", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
	}

	/**
	 * Native graphics mode, so the avatar bitmap is decoded and encoded for real.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void avatarFromTheCropsOutputFile() throws Exception {
		StubServer.start("{\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\"}]}");
		Screens.loginAs("2001");
		// Mounted, because the photo flow uses external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActorCentreActivity activity = Robolectric.buildActivity(ActorCentreActivity.class).setup().get();
		activity.findViewById(R.id.iv_centre_usericon).performClick();
		// Picks the photo source; the first activity started for a result is answered with
		// RESULT_OK and no data.
		activity.findViewById(R.id.include_photo_send_button_photo).performClick();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, null);
		// the crop app writes the square into its output file and hands back no bitmap
		Screens.cropIntoOutputFileOnly(activity, shadowOf(activity).getNextStartedActivityForResult().intent);
		assertTrue(Screens.waitFor(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// The single seeded user now has an uploaded avatar path.
		assertTrue(JSON.parseArray(StubServer.call("dump", "users")).getJSONObject(0).getString("img").startsWith("avatar/"));
	}
}
