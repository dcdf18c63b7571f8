/*
 * Drives the multiple-picture picker under Robolectric, with DeviceMedia serving MediaStore and
 * real JPEG files on external storage. The first test goes from the text-and-image screen through
 * its popup into the picker, picks two rows and returns. It then checks that the sent trend
 * carries both images. The second test fills PictureQueue's static path list by hand to check the
 * eight-picture cap and the hand-over to SendPhotoActivity. PictureQueue is static state shared by
 * the picker and the screens, so the second test clears it before filling it.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.multiplepicture.PhotoAlbumActivity;
import com.lordaria.client.multiplepicture.PictureQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import stubserver.StubServer;

/**
 * The picture picker (PhotoAlbumActivity) opened from sending a text (SendTextImageActivity): it lists
 * the device's pictures (MediaStore), two are picked, and the text goes out with both; then its cap of
 * eight queued pictures and its hand-over to sending photos ("19").
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

	@Test
	public void pickTwoDevicePicturesAndSendThem() throws Exception {
		// Seeds a star 1001 and a fan 2001; the fan logs in, and the bundle's yuid names the star.
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
				+ "\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\"}]}");
		Screens.loginAs("2001");
		// Three pictures, IMG_0 to IMG_2, with IMG_2 the newest by DATE_ADDED.
		String[] pictures = devicePictures(3);

		Bundle bundle = new Bundle();
		bundle.putInt("activity_type", 41);
		bundle.putString("yuid", "1001");
		// setup() creates, starts and resumes the screen; the controller is kept so the screen can
		// be cycled below when the picker closes.
		ActivityController<SendTextImageActivity> controller = Robolectric.buildActivity(SendTextImageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SendTextImageActivity.class).putExtra("BUNDLE", bundle))
				.setup();
		SendTextImageActivity send = controller.get();
		Screens.idle(300);
		// Cell 0 of the still empty image grid opens a popup window, and its Photo item starts the
		// picker.
		send.imageGrid.performItemClick(null, 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_Photo).performClick();
		Intent pickerIntent = Screens.nextStarted(PhotoAlbumActivity.class, 1000);
		// "15" tells the picker which screen called it; the second test passes "19" instead.
		assertEquals("15", pickerIntent.getStringExtra("FROM_ACTIVITY"));

		// Robolectric only records started activities, so the picker is built here from the
		// captured intent.
		PhotoAlbumActivity picker = (PhotoAlbumActivity) Screens.start(pickerIntent);
		GridView grid = (GridView) picker.findViewById(R.id.photo_album_grid);
		// One grid cell for each MediaStore row.
		assertEquals(3, grid.getAdapter().getCount());
		// The grid lists newest first, so position 0 is IMG_2 and position 2 is IMG_0, matching
		// the order asserted below.
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 2, 0);
		// The confirm button finishes the picker and leaves the choice in
		// PictureQueue.selectedPaths.
		picker.findViewById(R.id.activity_fans_city_bt_add).performClick();
		assertTrue(picker.isFinishing());
		// newest first
		assertEquals(Arrays.asList(pictures[2], pictures[0]), PictureQueue.selectedPaths);

		// Cycles the sending screen as if the picker had closed over it; on return it fills
		// PictureQueue.bitmaps, which is polled for.
		controller.pause().stop().restart().start().resume();
		assertTrue(Screens.waitFor(() -> PictureQueue.bitmaps.size() == 2, 10000));
		((EditText) send.findViewById(R.id.activity_send_text_image_edittext)).setText("两张");
		send.findViewById(R.id.activity_fans_city_bt_add).performClick();
		assertTrue(Screens.waitFor(send::isFinishing, 10000));
		// The trend dump holds the sent trend first; its imgs field is a JSON array stored as a
		// string, hence the second parse.
		JSONObject text = JSON.parseArray(StubServer.call("dump", "trends")).getJSONObject(0).getJSONObject("datas")
				.getJSONObject("text");
		assertEquals("两张", text.getString("txt"));
		assertEquals(2, JSONArray.parseArray(text.getString("imgs")).size());
	}

	@Test
	public void atMostEightPicturesWhichSendPhotoTakes() throws Exception {
		// Two pictures, so position 0 is pictures[1], the newer one.
		String[] pictures = devicePictures(2);
		// The queue is static and would otherwise still hold an earlier test's paths.
		PictureQueue.clear();
		for (int i = 0; i < 7; i++) {
			PictureQueue.selectedPaths.add("/sdcard/1A/sendphoto/" + i + ".jpg");
		}
		PhotoAlbumActivity picker = (PhotoAlbumActivity) Screens.start(new Intent(RuntimeEnvironment.getApplication(),
				PhotoAlbumActivity.class).putExtra("FROM_ACTIVITY", "19"));
		GridView grid = (GridView) picker.findViewById(R.id.photo_album_grid);
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 0);
		// Seven queued plus position 0 reaches the cap of eight, so the pick of position 1 is
		// refused with this toast.
		assertEquals("最多选择8张图片", ShadowToast.getTextOfLatestToast());
		picker.findViewById(R.id.activity_fans_city_bt_add).performClick();
		// The refused pick is not added; the accepted one is appended at index 7.
		assertEquals(8, PictureQueue.selectedPaths.size());
		assertEquals(pictures[1], PictureQueue.selectedPaths.get(7));
		// With "19" as caller the picker hands over to SendPhotoActivity; nextStarted fails if
		// another screen opens.
		Screens.nextStarted(SendPhotoActivity.class, 1000);
	}

	/** The device's pictures: n JPEG files in DCIM, each a MediaStore row, the later added the newer. */
	private static String[] devicePictures(int n) throws Exception {
		// Registers DeviceMedia under MediaStore's authority, so the inserts below and the
		// picker's queries both reach it.
		Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
		String[] pictures = new String[n];
		for (int i = 0; i < n; i++) {
			File file = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_" + i + ".jpg");
			// Creates DCIM/Camera on the first file; later calls find it present.
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				// A blank 40x30 bitmap compressed to JPEG gives a real image file.
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			ContentValues row = new ContentValues();
			row.put(MediaStore.Images.Media.DATA, file.getPath());
			// DATE_ADDED is in seconds, and adding i makes each later file newer, which sets the
			// grid's order.
			row.put(MediaStore.Images.Media.DATE_ADDED, 1700000000 + i);
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
			pictures[i] = file.getPath();
		}
		return pictures;
	}
}
