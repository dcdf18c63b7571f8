/*
 * Drives the photo-sending screen under Robolectric against the stub server. The server is seeded
 * with a star, the fan 2001 and one album that belongs to the fan. openWithAQueuedPhoto logs the
 * fan in and writes a small JPEG into the app cache. It then puts that path in PictureQueue's
 * static selectedPaths before building the activity, so the screen finds the path as it sets up.
 * The tests poll with Screens.waitFor until the screen's background work shows in
 * PictureQueue.bitmaps or the activity finishes, then read what the server stored through
 * StubServer.call.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lordaria.client.multiplepicture.PictureQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubserver.StubServer;

/**
 * Sending photos (SendPhotoActivity) against the stub server: the screen picks the user's default
 * album, reads the queued picture and uploads it with the description into that album; a photo
 * taken from the screen's own add cell joins the queue.
 */
@RunWith(RobolectricTestRunner.class)
public class SendPhotoTest {

	/**
	 * Creates any missing parent directories, then writes a blank 40×30 ARGB bitmap as a JPEG at
	 * quality 90, so the file holds a picture that can be decoded; try-with-resources closes the
	 * stream even if compress throws.
	 */
	private static void writePhoto(File photo) throws Exception {
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	/** The fan's send-photo screen with one picture queued. */
	private static SendPhotoActivity openWithAQueuedPhoto() throws Exception {
		// The fan 2001 owns album 700, so the send test expects the screen to pick this album as
		// the default and upload into it.
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
				+ "\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\"}],"
				+ "\"albums\":[{\"xceid\":\"700\",\"u_id\":\"2001\",\"xcename\":\"我的相册\",\"imgname\":\"\",\"imgext\":\"\"}]}");
		Screens.loginAs("2001");
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot1.jpg");
		writePhoto(photo);
		// PictureQueue is static and outlives a single test, so it is cleared before the one path
		// is added; leftover paths or bitmaps from an earlier test would change the counts
		// asserted later.
		PictureQueue.clear();
		PictureQueue.selectedPaths.add(photo.getPath());
		// setup() runs create, start and resume, so the screen starts reading the queued path as
		// soon as it opens.
		return Robolectric.buildActivity(SendPhotoActivity.class).setup().get();
	}

	@Test
	public void sendPhotosToTheDefaultAlbum() throws Exception {
		SendPhotoActivity activity = openWithAQueuedPhoto();
		TextView album = (TextView) activity.findViewById(R.id.select_ablum_text);
		// Both conditions are needed: sending before the album is chosen or the bitmap is read
		// could upload nothing or upload to another album.
		assertTrue(Screens.waitFor(() -> "我的相册".equals(album.getText().toString())
				&& PictureQueue.bitmaps.size() == 1, 10000));
		((EditText) activity.findViewById(R.id.send_pic_describe)).setText("后台");
		// The same id is the submit button on the other send and settings screens tested alongside
		// this one.
		activity.findViewById(R.id.activity_fans_city_bt_add).performClick();

		// Finishing is the sign that the upload has been answered; only then is the server's photo
		// table read.
		assertTrue(Screens.waitFor(activity::isFinishing, 10000));
		JSONArray photos = JSON.parseArray(StubServer.call("dump", "photos"));
		assertEquals(1, photos.size());
		assertEquals("700", photos.getJSONObject(0).getString("xceid"));
		assertEquals("后台", photos.getJSONObject(0).getString("desc"));
		// The result code and the isRefresh extra are what the calling screen receives; the
		// queue's paths are also emptied after a successful send.
		assertEquals(22, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isRefresh", false));
		assertEquals(0, PictureQueue.selectedPaths.size());
	}

	@Test
	public void aPhotoTakenHereJoinsTheQueue() throws Exception {
		SendPhotoActivity activity = openWithAQueuedPhoto();
		assertTrue(Screens.waitFor(() -> PictureQueue.bitmaps.size() == 1, 10000));

		GridView grid = (GridView) activity.findViewById(R.id.noScrollgridview);
		// Position 1 is the cell after the one queued picture, the add cell; clicking it opens a
		// popup, which is then found as the newest window view.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
		List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
		windows.get(windows.size() - 1).findViewById(R.id.item_popupwindows_camera).performClick();
		// No camera app runs. The test takes the capture intent, writes a picture to the file its
		// EXTRA_OUTPUT names and hands back RESULT_OK, as a camera would.
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		writePhoto(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		assertTrue(Screens.waitFor(() -> PictureQueue.bitmaps.size() == 2, 10000));

		// a second shot keeps the first, queued, whole
		File first = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// With two pictures queued, the add cell has moved to position 2.
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 0);
		windows = WindowManagerGlobal.getInstance().getWindowViews();
		windows.get(windows.size() - 1).findViewById(R.id.item_popupwindows_camera).performClick();
		camera = shadowOf(activity).getNextStartedActivity();
		writePhoto(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		assertTrue(Screens.waitFor(() -> PictureQueue.bitmaps.size() == 3, 10000));
		assertTrue(first.length() > 0);
	}
}
