/*
 * Tests the membership screens step by step against a stub seeded with fan 2001, two provinces
 * with one city each, and a membership page with HTML content. Each step is built directly with a
 * BUNDLE naming the previous step's class, the way step one hands it to step two. Camera, album
 * and crop apps are answered through answer(), which writes a JPEG, or nothing, into the file the
 * activity exposes and returns RESULT_OK. Server effects are read through the stub's dump and log
 * calls, and step three's result through the fields of its memberStore.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lordaria.client.bean.MemberBaseInfoBean;
import com.lordaria.client.common.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.StubServer;

/**
 * The membership steps against the stub server: the membership page leads to step one; step one
 * sends the identity, city and contacts and goes on to step two (and leaves the application's list of
 * steps when destroyed); step three opens the membership, which the server refuses until the test
 * itself marks the user paid (step four then shows the user), and then refuses a second time as
 * already opened; the success screen shows the user.
 * Step one fills in a stored province that has no city; step two uploads each newly picked cover
 * once, and step two and three take a crop that left no picture without a crash.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpenMemberTest {

	@Before
	public void setUp() {
		// Cities with pid 0 are provinces, 1 and 2, and each other city points to one of them;
		// step one is expected to show 北京 朝阳 first.
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
				+ "\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\",\"utype\":\"0\"}],"
				+ "\"cities\":[{\"cityid\":\"1\",\"cityname\":\"北京\",\"pid\":\"0\"},"
				+ "{\"cityid\":\"11\",\"cityname\":\"朝阳\",\"pid\":\"1\"},"
				+ "{\"cityid\":\"2\",\"cityname\":\"上海\",\"pid\":\"0\"},"
				+ "{\"cityid\":\"21\",\"cityname\":\"浦东\",\"pid\":\"2\"}],"
				+ "\"memberpage\":{\"content\":\"<p>会员可以<b>设置九宫格</b></p>\"}}");
		Screens.loginAs("2001");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void membershipPageLeadsToStepOne() {
		OpenMemberActivity activity = Robolectric.buildActivity(OpenMemberActivity.class).setup().get();
		// The HTML markup must be gone from the shown text, and trim drops whitespace around it.
		assertTrue(Screens.waitFor(() -> "会员可以设置九宫格".equals(activity.contentText.getText().toString().trim()), 10000));
		activity.findViewById(R.id.activity_fans_city_bt_add).performClick();
		Screens.nextStarted(OpenMemberStepOneActivity.class, 1000);
	}

	@Test
	public void stepOneSendsTheBaseInfo() throws Exception {
		ActivityController<OpenMemberStepOneActivity> stepOne = Robolectric.buildActivity(OpenMemberStepOneActivity.class)
				.setup();
		OpenMemberStepOneActivity activity = stepOne.get();
		TextView city = (TextView) activity.findViewById(R.id.activity_open_member_stepone_textview_city);
		assertTrue(Screens.waitFor(() -> "北京 朝阳".equals(city.getText().toString()), 10000));
		// Tapping the singer row is what makes the stored yitype 1.
		activity.findViewById(R.id.activity_open_member_stepone_linearlayout_singer).performClick();
		((EditText) activity.findViewById(R.id.activity_open_member_stepone_edittext_email)).setText("fan@x.test");
		((EditText) activity.findViewById(R.id.activity_open_member_stepone_edittext_phonenumber)).setText("13800000000");
		activity.findViewById(R.id.activity_fans_city_bt_add).performClick();

		Intent next = Screens.nextStarted(OpenMemberStepTwoActivity.class, 10000);
		// Step two learns where it came from through the classname in BUNDLE.
		assertEquals("OpenMemberStepOneActivity", next.getBundleExtra("BUNDLE").getString("classname"));
		JSONObject member = JSON.parseArray(StubServer.call("dump", "members")).getJSONObject(0);
		assertEquals("1", member.getString("yitype"));
		// Province and city are stored as their ids, 1 and 11, not their names.
		assertEquals("1", member.getString("sheng"));
		assertEquals("11", member.getString("shi"));
		assertEquals("fan@x.test", member.getString("uemail"));
		assertEquals("13800000000", member.getString("uphone"));

		// the application keeps the step for finishing the steps together until it is destroyed
		Field kept = MyApplication.class.getDeclaredField("activityStack");
		kept.setAccessible(true);
		List<?> steps = (List<?>) kept.get(activity.getApplication());
		assertTrue(steps.contains(activity));
		stepOne.pause().stop().destroy();
		assertFalse(steps.contains(activity));
	}

	@Test
	public void stepOneShowsAStoredProvinceWithoutCity() {
		OpenMemberStepOneActivity activity = Robolectric.buildActivity(OpenMemberStepOneActivity.class).setup().get();
		TextView city = (TextView) activity.findViewById(R.id.activity_open_member_stepone_textview_city);
		assertTrue(Screens.waitFor(() -> "北京 朝阳".equals(city.getText().toString()), 10000));
		MemberBaseInfoBean info = new MemberBaseInfoBean();
		info.setSheng("2");
		// With sheng 2 and no shi, the field shows only the province name 上海.
		activity.fillForm(info);
		assertEquals("上海", city.getText().toString().trim());
	}

	/**
	 * The camera, album or crop app that the screen started writes a JPEG of the given size (none
	 * when 0) into the file and answers OK.
	 */
	private static void answer(Activity activity, File file, int width, int height) throws Exception {
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Robolectric records a start for a result in both of these queues, so both are drained;
		// otherwise a later nextStarted or assertNull would still see this one.
		shadowOf(activity).getNextStartedActivity(); // the same, answered here
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A width of 0 leaves the file empty, which is how a crop that produced no picture is
			// faked.
			if (width > 0) {
				Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				bitmap.eraseColor(Color.RED);
				ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
				out.write(jpeg.toByteArray());
			}
		}
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
	}

	private OpenMemberStepTwoActivity openStepTwo() {
		Bundle bundle = new Bundle();
		bundle.putString("classname", "OpenMemberStepOneActivity");
		OpenMemberStepTwoActivity activity = Robolectric.buildActivity(OpenMemberStepTwoActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OpenMemberStepTwoActivity.class).putExtra("BUNDLE", bundle))
				.setup().get();
		// Idling lets the loads begun at start-up finish before the test acts.
		Screens.idle(500);
		return activity;
	}

	/** Opens step two's picker and takes the camera (0) or the album (1). */
	private static void pickCover(OpenMemberStepTwoActivity activity, int source) {
		activity.findViewById(R.id.activity_open_member_steptwo_button_picture).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
	}

	@Test
	public void stepTwoUploadsEachNewCoverOnce() throws Exception {
		OpenMemberStepTwoActivity activity = openStepTwo();
		pickCover(activity, 1);
		// The album pick is answered with 320x548 and no crop step follows; next then uploads it
		// and starts step three.
		answer(activity, activity.photoFile, 320, 548);
		activity.findViewById(R.id.activity_fans_city_bt_add).performClick();
		Screens.nextStarted(OpenMemberStepThreeActivity.class, 10000);
		// back from step three, another cover; next tapped twice while it uploads
		pickCover(activity, 1);
		answer(activity, activity.photoFile, 330, 560);
		activity.findViewById(R.id.activity_fans_city_bt_add).performClick();
		// Next is tapped twice while the second cover uploads: the log shows two Member/upimg
		// calls in all, one for each cover, and no extra start of step three is queued afterwards.
		activity.findViewById(R.id.activity_fans_city_bt_add).performClick();
		Screens.nextStarted(OpenMemberStepThreeActivity.class, 10000);
		assertEquals(2, JSON.parseArray(StubServer.call("log", "Member/upimg")).size());
		Screens.idle(300);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void stepTwoCropWithoutPictureAsksAgain() throws Exception {
		OpenMemberStepTwoActivity activity = openStepTwo();
		pickCover(activity, 0);
		// The camera answer is followed by the crop answer; here the crop leaves the file empty,
		// so the screen shows the size toast and keeps the picture button visible.
		answer(activity, activity.photoFile, 320, 548);
		// the crop app leaves the file empty
		answer(activity, activity.photoFile, 0, 0);
		assertEquals("选取图片太小，请重新选取。图片不小于320x548", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.pictureButton.getVisibility());
	}

	private OpenMemberStepThreeActivity openStepThree() {
		Bundle bundle = new Bundle();
		bundle.putString("classname", "OpenMemberStepTwoActivity");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenMemberStepThreeActivity.class)
				.putExtra("BUNDLE", bundle);
		OpenMemberStepThreeActivity activity = Robolectric.buildActivity(OpenMemberStepThreeActivity.class, intent)
				.setup().get();
		Screens.idle(500);
		return activity;
	}

	@Test
	public void unpaidMembershipIsNotOpened() {
		OpenMemberStepThreeActivity activity = openStepThree();
		activity.findViewById(R.id.activity_fans_city_bt_add).performClick();
		// The stub refuses the unpaid user with code 413, and the store's status becomes 4; no
		// screen is started and step three stays open.
		assertTrue(Screens.waitFor(() -> activity.memberStore.status == 4, 10000));
		assertEquals(413, activity.memberStore.statusCode);
		Screens.idle(300);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void stepThreeCropWithoutPictureUploadsNothing() throws Exception {
		OpenMemberStepThreeActivity activity = openStepThree();
		View slot = activity.findViewById(R.id.activity_open_member_stepthree_imageview_wenzi);
		slot.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		answer(activity, activity.photoFile, 320, 548);
		// the crop app leaves the file empty: nothing is sent, and the slot can be picked again
		answer(activity, activity.photoFile, 0, 0);
		Screens.idle(300);
		assertEquals("[]", StubServer.call("log", "Member/upphoto"));
		slot.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Each camera pick takes two answers, one for the camera and one for the crop that
		// follows.
		answer(activity, activity.photoFile, 320, 548);
		answer(activity, activity.photoFile, 320, 548);
		assertTrue(Screens.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	@Test
	public void paidMembershipOpensOnce() {
		StubServer.call("memberPaid", "2001");
		OpenMemberStepThreeActivity activity = openStepThree();
		activity.findViewById(R.id.activity_fans_city_bt_add).performClick();
		OpenMemberStepFourActivity four = (OpenMemberStepFourActivity) Screens
				.start(Screens.nextStarted(OpenMemberStepFourActivity.class, 10000));
		// Step three finishes once step four starts, and the stub marks the member opened.
		assertTrue(activity.isFinishing());
		assertTrue(Screens.waitFor(() -> "Fan".equals(four.nameText.getText().toString()), 10000));
		assertEquals("1", JSON.parseArray(StubServer.call("dump", "members")).getJSONObject(0).getString("opened"));

		OpenMemberStepThreeActivity again = openStepThree();
		again.findViewById(R.id.activity_fans_city_bt_add).performClick();
		// A second opening is refused, and the dialog shows the server's message.
		assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
		assertEquals("您已开通会员，无需再次开通！",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void successScreenShowsTheUser() {
		OpenMemberSuccessActivity activity = Robolectric.buildActivity(OpenMemberSuccessActivity.class).setup().get();
		// The success screen loads the logged-in user 2001 into userInfo and shows the name.
		assertTrue(Screens.waitFor(() -> "Fan".equals(activity.nameText.getText().toString()), 10000));
		assertEquals("2001", activity.userInfo.getU_id());
	}
}
