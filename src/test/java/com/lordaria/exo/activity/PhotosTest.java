/*
 * Tests the star's photo screens against the stub server's seed file, with native graphics so that
 * downloaded images decode into real pixels. The first test goes from album list to album, back,
 * into the album again, then takes a photo into the zoom viewer. There it checks the bars that
 * hide on a timer and toggle on taps, and the save button. The grid is reused for albums and
 * photos, so each step waits for the grid's texts to change rather than for a new screen. The
 * second test reaches the same screen from the star's home page.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The star's photos (TupianActivity1, module 3) against the stub server with the start seed: its
 * album, the album's photos, and a photo in the zoom viewer (PicZoomActivity) with its bars and save.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosTest {

	@Test
	public void albumThenPhotosThenZoomHideShowAndSave() {
		StubServer.startWithSeedFile();
		TupianActivity1 photos = (TupianActivity1) Screens.start(
				new Intent(RuntimeEnvironment.getApplication(), TupianActivity1.class).putExtra("yuid", "1001"));
		GridView grid = (GridView) photos.findViewById(R.id.tupian_grid);
		// The album list labels each album with its photo count in full-width brackets.
		assertTrue(Screens.waitFor(() -> Screens.texts(grid).contains("写真（2）"), 10000));

		// Opening an album swaps the same grid's cells for photo titles and sets the title bar to
		// the album's name.
		grid.performItemClick(null, 0, 0);
		assertTrue(Screens.waitFor(() -> Screens.texts(grid).contains("舞台"), 10000));
		assertEquals("[舞台, 后台]", Screens.texts(grid).toString());
		assertEquals("写真", ((TextView) photos.findViewById(R.id.tv_title)).getText().toString());

		grid.performItemClick(null, 0, 0);
		// Back inside an album returns the grid to the album list instead of finishing the screen.
		photos.findViewById(R.id.rl_back).performClick();
		assertTrue(Screens.waitFor(() -> Screens.texts(grid).equals(Arrays.asList("写真（2）")), 5000));
		assertTrue(!photos.isFinishing());
		grid.performItemClick(null, 0, 0);
		assertTrue(Screens.waitFor(() -> Screens.texts(grid).contains("舞台"), 10000));
		grid.performItemClick(null, 0, 0);
		Intent zoomIntent = Screens.nextStarted(PicZoomActivity.class, 1000);
		// The zoom screen receives the photo's full image URL.
		assertEquals("http://images.example/album/7102.png", zoomIntent.getStringExtra("url"));
		PicZoomActivity zoom = (PicZoomActivity) Screens.start(zoomIntent);
		// hasImage also waits for the image loader to finish, so a placeholder drawable does not
		// pass.
		assertTrue(Screens.waitFor(() -> Screens.hasImage(zoom, R.id.pic_zoom_image), 10000));
		// The centre pixel checks that the served picture itself was decoded and shown.
		assertEquals(0xff4a8fd9, Screens.centreColour(zoom, R.id.pic_zoom_image));

		// the bars hide by themselves after a while (a timer), then a tap shows them, another hides them
		assertTrue(Screens.waitFor(() -> barsAfterAnimation(zoom) == View.GONE, 10000));
		zoom.findViewById(R.id.pic_zoom_image).performClick();
		assertEquals(View.VISIBLE, barsAfterAnimation(zoom));
		zoom.findViewById(R.id.pic_zoom_image).performClick();
		assertEquals(View.GONE, barsAfterAnimation(zoom));

		// Save writes the picture to external storage and reports the path in a toast after the
		// prefix "已保存到：", which is stripped to get the file.
		zoom.findViewById(R.id.pic_zoom_save).performClick();
		assertTrue(Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
		String saved = ShadowToast.getTextOfLatestToast().replace("已保存到：", "");
		// The saved file keeps the photo's name and extension from the URL.
		assertTrue(saved.endsWith("/1A/image/7102.png"));
		assertTrue(new File(saved).length() > 0);
	}

	@Test
	public void theHomePageOpensTheStarsAlbums() {
		StubServer.startWithSeedFile();
		ActorHomeActivity home = (ActorHomeActivity) Screens.start(
				new Intent(RuntimeEnvironment.getApplication(), ActorHomeActivity.class).putExtra("yuid", "1001"));
		// The user info and the entry view are both awaited before the click.
		assertTrue(Screens.waitFor(() -> home.userInfo != null && home.findViewById(R.id.tv_home_tupian) != null, 10000));
		home.findViewById(R.id.tv_home_tupian).performClick();
		Intent intent = Screens.nextStarted(TupianActivity1.class, 1000);
		// The home page passes no yuid, yet the photo screen below still finds the star's album.
		assertNull(intent.getStringExtra("yuid"));
		TupianActivity1 photos = (TupianActivity1) Screens.start(intent);
		assertTrue(Screens.waitFor(() -> Screens.texts(photos.findViewById(R.id.tupian_grid)).contains("写真（2）"), 10000));
	}

	/** Lets the bars' animations run; then the visibility of both bars (-1 if they differ). */
	private static int barsAfterAnimation(PicZoomActivity zoom) {
		// 500 ms of looper time lets the hide or show animation finish, so the visibility read is
		// the end state; -1 flags the two bars disagreeing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		int top = zoom.topBar.getVisibility();
		return top == zoom.bottomBar.getVisibility() ? top : -1;
	}
}
