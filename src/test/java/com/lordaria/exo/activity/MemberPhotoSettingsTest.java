/*
 * Drives the member photo screens under Robolectric with native graphics, against a stub server
 * that setUp seeds and logs in as 2001 before every test. Each test builds a screen and waits for
 * its image view to show the seeded 40-pixel-wide PNG. The replacement tests then tap the image
 * and answer the started picker through pick() with a 320-pixel JPEG. They wait for the screen's
 * toast and check both the shown width and the member record that member() reads from the stub.
 * Width alone tells the pictures apart: 40 means the seed is shown, 320 the picked one.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import stubserver.StubServer;

/**
 * The member's photo settings against the stub server: the recommended photo and the nine-grid show
 * the member's photos on the server, and a picked picture replaces one, uploaded and shown back;
 * PreMainActivity shows the recommended photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberPhotoSettingsTest {

	/**
	 * The seed gives member 2001 a cover path and a wenben entry whose img plus imgext names the
	 * second file, and both files hold the same 40x60 PNG as Base64, so either screen first shows
	 * a 40-pixel-wide picture.
	 */
	@Before
	public void setUp() {
		String png = Base64.getEncoder().encodeToString(image(40, 60, Bitmap.CompressFormat.PNG));
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
				+ "\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\",\"utype\":\"1\"}],"
				+ "\"members\":[{\"uid\":\"2001\",\"cover\":\"member/cover.png\","
				+ "\"wenben\":{\"img\":\"member/wenben\",\"imgext\":\".png\"}}],"
				+ "\"files\":{\"member/cover.png\":\"" + png + "\",\"member/wenben.png\":\"" + png + "\"}}");
		// 2001 is the uid of the only seeded member record, so the screens load that record.
		Screens.loginAs("2001");
		// the device has its storage card, where the screens keep the picked picture
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Encodes a solid red ARGB_8888 bitmap of the given size; the quality of 90 only affects JPEG,
	 * since PNG is lossless.
	 */
	private static byte[] image(int width, int height, Bitmap.CompressFormat format) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(format, 90, out);
		return out.toByteArray();
	}

	/** The picker the screen started answers with a picture written where the screen asked for it. */
	private static void pick(Activity activity, File file) throws Exception {
		// Consumes the start the screen made for a result and asserts it is a pick; the file is
		// written before the result is delivered so that it already exists when RESULT_OK arrives
		// with no data intent.
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(image(320, 548, Bitmap.CompressFormat.JPEG));
		}
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null);
	}

	/**
	 * The stub's members collection holds only the seeded record, so entry 0 is 2001's.
	 */
	private static JSONObject member() {
		return JSON.parseArray(StubServer.call("dump", "members")).getJSONObject(0);
	}

	@Test
	public void replaceTheRecommendedPhoto() throws Exception {
		SettingUserTuijianTupianActivity activity = Robolectric.buildActivity(SettingUserTuijianTupianActivity.class)
				.setup().get();
		int image = R.id.activity_open_member_steptwo_imageview;
		// Loading goes through the stub asynchronously, so the test polls up to 10 seconds before
		// checking the seeded width of 40.
		assertTrue(Screens.waitFor(() -> Screens.hasImage(activity, image), 10000));
		assertEquals(40, Screens.shownBitmap(activity, image).getWidth());

		activity.imageView.performClick();
		pick(activity, activity.imageFile);
		assertTrue(Screens.waitFor(() -> "图片修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(320, Screens.shownBitmap(activity, image).getWidth());
		// The cover path on the server must no longer be the seeded one, which shows the upload
		// replaced it rather than only the shown bitmap.
		assertNotEquals("member/cover.png", member().getString("cover"));
	}

	@Test
	public void replaceANineGridPhoto() throws Exception {
		SettingUserJiugonggeTupianActivity activity = Robolectric
				.buildActivity(SettingUserJiugonggeTupianActivity.class).setup().get();
		assertTrue(Screens.waitFor(
				() -> Screens.hasImage(activity, R.id.activity_open_member_stepthree_imageview_wenzi), 10000));

		// The slot opens a chooser dialog, and item 1 is taken; the picker it starts is answered
		// through photoFile, the field this screen exposes for the picture.
		activity.findViewById(R.id.activity_open_member_stepthree_imageview_shyin).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		pick(activity, activity.photoFile);
		assertTrue(Screens.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(320,
				Screens.shownBitmap(activity, R.id.activity_open_member_stepthree_imageview_shyin).getWidth());
		// The seed had no shyin entry at all, so an img path under member/ shows the upload
		// created it.
		assertTrue(member().getJSONObject("shyin").getString("img").startsWith("member/"));
	}

	@Test
	public void preMainShowsTheRecommendedPhoto() {
		// The avatar here is the recommended photo, so it shows the seeded cover at width 40.
		PreMainActivity activity = Robolectric.buildActivity(PreMainActivity.class).setup().get();
		assertTrue(Screens.waitFor(() -> Screens.hasImage(activity, R.id.pre_main_avatar), 10000));
		assertEquals(40, Screens.shownBitmap(activity, R.id.pre_main_avatar).getWidth());
	}
}
