package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.multiplepicture.PictureQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import stubserver.StubServer;

/**
 * Sending a text with photos (SendTextImageActivity) against the stub server: camera shots are
 * queued, read into the grid and published with the text into the user's feed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendTextImageTest {

	/** The camera writes its shot into the file takePhoto asked for; back on the screen, it is queued. */
	static void takePhoto(ActivityController<SendTextImageActivity> controller) throws Exception {
		SendTextImageActivity activity = controller.get();
		// Lets earlier loading settle before the queue is counted.
		Screens.idle(300);
		// The count before the shot; exactly one more picture is expected after it.
		int shown = PictureQueue.bitmaps.size();
		activity.takePhoto();
		// The camera covers the screen, so the screen is paused and stopped before the result
		// arrives.
		controller.pause().stop();
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		// imageFile is the file takePhoto chose; its folder may not exist yet.
		activity.imageFile.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(activity.imageFile)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// As the platform does for this target: restarted and started, then the result, then resumed.
		controller.restart().start();
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		controller.resume();
		assertTrue(Screens.waitFor(() -> PictureQueue.bitmaps.size() == shown + 1, 10000));
	}

	@Test
	public void publishTextWithPhoto() throws Exception {
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
				+ "\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\"}]}");
		Screens.loginAs("2001");

		Bundle bundle = new Bundle();
		bundle.putInt("activity_type", 41);
		bundle.putString("yuid", "1001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendTextImageActivity.class)
				.putExtra("BUNDLE", bundle);
		ActivityController<SendTextImageActivity> controller = Robolectric.buildActivity(SendTextImageActivity.class, intent)
				.setup();
		SendTextImageActivity activity = controller.get();
		takePhoto(controller);
		// a second shot keeps the first, queued, whole
		File first = activity.imageFile;
		takePhoto(controller);
		assertTrue(first.length() > 0);
		// a queued picture that can't be read is passed over
		File broken = new File(activity.getCacheDir(), "broken.jpg");
		// Text bytes, which don't decode as an image.
		Files.write(broken.toPath(), "not a picture".getBytes());
		PictureQueue.selectedPaths.add(broken.getPath());
		// A full stop-and-resume cycle makes the screen read the queue again, the broken path
		// included.
		controller.pause().stop().restart().start().resume();
		// currentIndex reaches 3 once all three paths have been gone through; the broken one adds
		// no cell to the grid.
		assertTrue(Screens.waitFor(() -> PictureQueue.currentIndex == 3, 10000));
		assertEquals(3, activity.imageGrid.getAdapter().getCount());

		((EditText) activity.findViewById(R.id.activity_send_text_image_edittext)).setText("今天的后台");
		activity.findViewById(R.id.activity_fans_city_bt_add).performClick();

		assertTrue(Screens.waitFor(activity::isFinishing, 10000));
		assertEquals(15, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isRefresh", false));
		JSONArray trends = JSON.parseArray(StubServer.call("dump", "trends"));
		assertEquals(1, trends.size());
		JSONObject text = trends.getJSONObject(0).getJSONObject("datas").getJSONObject("text");
		assertEquals("今天的后台", text.getString("txt"));
		assertEquals("2001", text.getString("u_id"));
		assertTrue(text.getString("imgpath") != null && !text.getString("imgpath").isEmpty());
		// Two images: only the readable shots are published.
		assertEquals(2, JSONArray.parseArray(text.getString("imgs")).size());
	}
}
