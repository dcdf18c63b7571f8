package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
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

import stubserver.StubServer;

/**
 * Sending photos (SendPhotoActivity) against the stub server: the screen picks the user's default
 * album, reads the queued picture and uploads it with the description into that album.
 */
@RunWith(RobolectricTestRunner.class)
public class SendPhotoTest {

	@Test
	public void sendPhotosToTheDefaultAlbum() throws Exception {
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
				+ "\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\"}],"
				+ "\"albums\":[{\"xceid\":\"700\",\"u_id\":\"2001\",\"xcename\":\"我的相册\",\"imgname\":\"\",\"imgext\":\"\"}]}");
		Screens.loginAs("2001");
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot1.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		PictureQueue.clear();
		PictureQueue.selectedPaths.add(photo.getPath());

		SendPhotoActivity activity = Robolectric.buildActivity(SendPhotoActivity.class).setup().get();
		TextView album = (TextView) activity.findViewById(R.id.select_ablum_text);
		assertTrue(Screens.waitFor(() -> "我的相册".equals(album.getText().toString())
				&& PictureQueue.bitmaps.size() == 1, 10000));
		((EditText) activity.findViewById(R.id.send_pic_describe)).setText("后台");
		activity.findViewById(R.id.activity_fans_city_bt_add).performClick();

		assertTrue(Screens.waitFor(activity::isFinishing, 10000));
		JSONArray photos = JSON.parseArray(StubServer.call("dump", "photos"));
		assertEquals(1, photos.size());
		assertEquals("700", photos.getJSONObject(0).getString("xceid"));
		assertEquals("后台", photos.getJSONObject(0).getString("desc"));
		assertEquals(22, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isRefresh", false));
		assertEquals(0, PictureQueue.selectedPaths.size());
	}
}
