/*
 * Checks the profile screen reached from the personal centre. It edits gender and nickname through
 * dialogs and reads the stub server's stored values after each edit. It then checks the result the
 * profile hands back so the centre refreshes. The same test finally opens another user's profile
 * by yuid and checks that its nickname line takes no clicks. The user's data arrives
 * asynchronously, so waitForProfile returns only once the nickname line shows.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * A user's profile (GziliaoActivity) against the stub server: one's own is changed through the user
 * API (gender stored as its code and shown as the word, an empty nickname refused) and the personal
 * centre shows the change on return; someone else's is only shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * Sends one raw touch event at the view's origin, with down and event time both now; a down
	 * followed by an up makes a tap for views that listen to touches.
	 */
	private static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
	}

	private static GziliaoActivity waitForProfile(Intent intent, String asname) {
		GziliaoActivity profile = (GziliaoActivity) Screens.start(intent);
		// The nickname line reading "昵称：" plus the name is the sign that the user's data has
		// loaded.
		assertTrue(Screens.waitFor(() -> ("昵称：" + asname).equals(profile.asnameText.getText().toString()), 10000));
		return profile;
	}

	@Test
	public void ownProfileIsChangedAndTheCentreShowsItOnReturn() {
		// User 2001 is seeded first, so index 0 of the users dump is the one being edited.
		StubServer.start("{\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\",\"fullname\":\"张三\",\"gender\":\"1\"},"
				+ "{\"uid\":\"3001\",\"asname\":\"Other\"}]}");
		Screens.loginAs("2001");
		ActorCentreActivity centre = (ActorCentreActivity) Screens.start(
				new Intent(RuntimeEnvironment.getApplication(), ActorCentreActivity.class));
		TextView name = (TextView) centre.findViewById(R.id.tv_centre_name);
		assertTrue(Screens.waitFor(() -> "Fan".equals(name.getText().toString()), 10000));
		View entry = centre.findViewById(R.id.tv_centre_gerenziliao);
		touch(entry, MotionEvent.ACTION_DOWN);
		touch(entry, MotionEvent.ACTION_UP);
		// The centre opens the profile for a result with request code 20, which receiveResult
		// below answers.
		ShadowActivity.IntentForResult opened = shadowOf(centre).getNextStartedActivityForResult();
		assertEquals(20, opened.requestCode);

		GziliaoActivity profile = waitForProfile(opened.intent, "Fan");
		assertEquals("姓名：张三", profile.fullnameText.getText().toString());
		assertEquals("性别：男", profile.genderText.getText().toString());
		// gender is stored as its code (1 男, 0 女) and shown as the word
		profile.genderText.performClick();
		// Item 1 of the gender dialog is 女; the server stores it as code "0".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(Screens.waitFor(() -> "性别：女".equals(profile.genderText.getText().toString()), 10000));
		assertEquals("0", JSON.parseArray(StubServer.call("dump", "users")).getJSONObject(0).getString("gender"));
		// an empty nickname is refused
		profile.asnameText.performClick();
		AlertDialog empty = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(empty).getView()).setText("  ");
		empty.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.waitFor(() -> "请输入昵称".equals(ShadowToast.getTextOfLatestToast()), 1000));
		profile.asnameText.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("新名字");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Screens.waitFor(() -> "昵称：新名字".equals(profile.asnameText.getText().toString()), 10000));
		assertEquals("新名字", JSON.parseArray(StubServer.call("dump", "users")).getJSONObject(0).getString("asname"));

		// After finish the shadow still holds the result intent the profile set.
		profile.finish();
		Intent result = shadowOf(profile).getResultIntent();
		assertTrue(result.getBooleanExtra("isRefresh", false));
		// Handing the result to the centre as if the profile had returned makes it show the new
		// nickname.
		shadowOf(centre).receiveResult(opened.intent, Activity.RESULT_OK, result);
		assertTrue(Screens.waitFor(() -> "新名字".equals(name.getText().toString()), 10000));

		GziliaoActivity other = waitForProfile(new Intent(RuntimeEnvironment.getApplication(), GziliaoActivity.class)
				.putExtra("yuid", "3001"), "Other");
		// Another user's nickname line has no click listener, so it cannot be edited.
		assertFalse(other.asnameText.hasOnClickListeners());
	}
}
