/*
 * Runs the app from its launcher intent to the main screen under Robolectric with native graphics,
 * against the stub server seeded from its seed file. The single test starts the launcher activity
 * and waits for its splash image. It then starts the ActorMainActivity intent the splash fires and
 * waits until the flipper has modules and the background image is set. printTexts walks the main
 * window's view tree for visible text, and writePng lays the same tree out at display size and
 * draws it to a PNG.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import stubserver.StubServer;

/**
 * The start command (mvn -q -Plaunch test): starts the stub server with stubs/data/seed.json,
 * launches the manifest's launcher activity, follows it to the main screen, prints the texts of the
 * visible views and writes target/launch.png. Its name matches no default test include.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		// Started before any activity exists, so requests made while screens are created get an
		// answer.
		StubServer.startWithSeedFile();
		// The launch intent comes from the merged manifest, so the test follows whichever activity
		// the manifest marks as launcher instead of naming a class.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Screens.start(launcher);
		System.out.println("launcher: " + splash.getClass().getSimpleName());
		// The wait's result is ignored: a splash still without its image after 10 s is accepted
		// and reported as no ad on the next line.
		Screens.waitFor(() -> Screens.hasImage(splash, R.id.iv_splash), 10000);
		System.out.println("splash: " + (Screens.hasImage(splash, R.id.iv_splash) ? "the server's ad" : "no ad"));

		// nextStarted waits up to 15 s for the splash to start ActorMainActivity and returns that
		// intent. Robolectric only records started activities, so Screens.start has to actually
		// launch it.
		Activity main = Screens.start(Screens.nextStarted(ActorMainActivity.class, 15000));
		assertTrue("the main screen shows the star's modules",
				Screens.waitFor(() -> ((ViewFlipper) main.findViewById(R.id.viewFlipper)).getChildCount() > 0, 15000));
		Screens.waitFor(() -> Screens.hasImage(main, R.id.iv_background), 5000);
		// Half a second more of idling lets posted work settle before the tree is read and drawn.
		Screens.idle(500);

		System.out.println("main screen: " + main.getClass().getSimpleName());
		printTexts(main.getWindow().getDecorView(), "  ");
		File png = new File("target/launch.png");
		writePng(main, png);
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	/** Prints the text of every shown TextView (buttons included), depth first. */
	private static void printTexts(View view, String indent) {
		// isShown also checks ancestors, so returning here skips the whole subtree of a hidden
		// group.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				// Newlines are flattened so each text takes exactly one output line.
				System.out.println(indent + text.toString().replace('\n', ' '));
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// The same indent is passed down, so the output is a flat list, not nested by
				// depth.
				printTexts(group.getChildAt(i), indent);
			}
		}
	}

	private static void writePng(Activity activity, File file) throws IOException {
		View decor = activity.getWindow().getDecorView();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		// Measure and layout are forced with EXACTLY specs at the display size so the decor has a
		// real size to draw, whatever layout ran before.
		decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// Creates target/ if missing; otherwise the FileOutputStream below could not open the
		// file.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
