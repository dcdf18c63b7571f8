/*
 * Builds plain AlertDialogs over MyDialogActivity and checks the three listener classes. The start
 * listener starts LoginActivity1 and leaves the activity running. The dismiss-finish listener on a
 * positive button and the cancel-finish listener on cancel each finish it.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * MyDialogActivity with its dialog listeners: a button opens another screen and the activity stays;
 * another closes the activity; cancelling the dialog closes the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDialogActivityTest {

	@Test
	public void dialogButtonsOpenOrClose() {
		MyDialogActivity activity = Robolectric.buildActivity(MyDialogActivity.class).setup().get();
		new AlertDialog.Builder(activity)
				.setPositiveButton("登录", new DialogStartActivityListener(activity, LoginActivity1.class)).show()
				.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.nextStarted(LoginActivity1.class, 1000);
		assertFalse(activity.isFinishing());
		new AlertDialog.Builder(activity).setPositiveButton("关闭", new DialogDismissFinishListener(activity)).show()
				.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The looper is idled before isFinishing is read, so a finish posted rather than made at
		// once is also seen.
		Screens.idle(100);
		assertTrue(activity.isFinishing());

		// A fresh activity is needed because the first is already finishing.
		MyDialogActivity other = Robolectric.buildActivity(MyDialogActivity.class).setup().get();
		AlertDialog cancelled = new AlertDialog.Builder(other).setOnCancelListener(new DialogCancelFinishListener(other))
				.show();
		cancelled.cancel();
		Screens.idle(100);
		assertTrue(other.isFinishing());
	}
}
