package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordaria.client.common.GlobalState;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntConsumer;

import stubserver.StubServer;

/**
 * For the screen tests and the start command: background tasks are real threads, so the main looper
 * is idled in a loop until what the screen waits for has arrived.
 */
final class Screens {
	private Screens() {
	}

	/** Idles the main looper until the condition holds or the time is up; answers the condition. */
	static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
		// The deadline is in wall-clock time. The condition is checked after each idle and before
		// the deadline, so even a timeout of 0 idles and checks once.
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// The pause lets the background threads get on between idles.
			sleep(20);
		}
	}

	/** Logs the user in on the stub server; the app holds his session, his profile not yet fetched. */
	static void loginAs(String uid) {
		GlobalState.sessionToken = StubServer.call("login", uid);
		GlobalState.loginUid = uid;
		GlobalState.isLogin = true;
		// GlobalState is static; clearing currentUser keeps an earlier test's user from standing
		// in for this one.
		GlobalState.currentUser = null;
	}

	/** Idles the main looper for the given time. */
	static void idle(long ms) {
		// The condition is never true, so the loop idles for the whole time.
		waitFor(() -> false, ms);
	}

	/** Creates, starts and resumes the activity the intent names. */
	static Activity start(Intent intent) {
		try {
			// Loaded through this class's loader, the sandbox's, so buildActivity is given the
			// class the app code sees.
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName(), true, Screens.class.getClassLoader());
			// setup() runs the activity through create, start, resume and visible.
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the next activity the app starts and checks that it is of the given class. */
	static Intent nextStarted(Class<? extends Activity> expected, long timeoutMs) {
		// A one-element array, because the lambda can't assign a local variable.
		Intent[] next = new Intent[1];
		// Each call takes the next started intent off the queue, so the first screen started is
		// the one checked.
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
				timeoutMs);
		assertNotNull("no screen was started", next[0]);
		assertEquals(expected.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	/** The non-empty texts of the TextViews in the view, depth first (empty module cells left out). */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Empty texts are left out, so blank cells don't shift the positions of the texts being
		// compared.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** The bitmap the image view shows, or null. */
	static Bitmap shownBitmap(Activity activity, int id) {
		Drawable drawable = ((ImageView) activity.findViewById(id)).getDrawable();
		return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
	}

	/** True once the image loader has finished loading into the view and the view shows a bitmap. */
	static boolean hasImage(Activity activity, int id) {
		ImageView view = (ImageView) activity.findViewById(id);
		// The loader has no URI pending for the view only once its last load has ended.
		return shownBitmap(activity, id) != null && ImageLoader.getInstance().getLoadingUriForView(view) == null;
	}

	/** The colour of the centre pixel of what the image view shows (0 if it shows no bitmap). */
	static int centreColour(Activity activity, int id) {
		Bitmap bitmap = shownBitmap(activity, id);
		// For example, a 160x160 bitmap is sampled at (80, 80).
		return bitmap == null ? 0 : bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/**
	 * Taps the list's load-more footer, which comes right after its rows, and answers whether the app
	 * then asked the server's call for the given page.
	 */
	static boolean footerAsksForPage(ListView list, int rows, String call, int page) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		// Rows count from after the headers; for example, 1 header and 10 rows put the footer at
		// position 11.
		adapter.getView(adapter.getHeadersCount() + rows, null, list).performClick();
		idle(500);
		// Matched as text on the logged request, for example "page":2.
		return StubServer.call("log", call).contains("\"page\":" + page);
	}

	/** The crop app that the screen started writes a 160x160 square into its output file and hands back no bitmap. */
	static void cropIntoOutputFileOnly(Activity activity, Intent crop) throws IOException {
		Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(output.getPath())) {
			Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result has empty extras and no bitmap, so the screen has to read the output file.
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtras(new Bundle()));
	}

	/**
	 * A press on the voice button while the recorder's file can't be written records nothing: the
	 * screen says so and closes its record dialog, and the release a while later sends nothing.
	 */
	static void pressWithRecorderBlocked(IntConsumer press, Dialog recordDialog) throws IOException {
		// The file is created at this name so the recorder can't write there. The assertion fails
		// if a file is already at that name.
		File blocker = new File(Environment.getExternalStorageDirectory(), "1A");
		assertTrue(blocker.createNewFile());
		press.accept(MotionEvent.ACTION_DOWN);
		assertEquals("录音失败，请检查SD卡", ShadowToast.getTextOfLatestToast());
		assertFalse(recordDialog.isShowing());
		// The release comes 1.5 s later.
		idle(1500);
		press.accept(MotionEvent.ACTION_UP);
		idle(300);
		// Removed again so later recordings work; the assertion fails if it is already gone.
		assertTrue(blocker.delete());
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that Thread.sleep cleared.
			Thread.currentThread().interrupt();
		}
	}
}
