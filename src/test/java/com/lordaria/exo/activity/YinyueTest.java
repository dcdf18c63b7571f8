/*
 * Drives the music screen through Robolectric against a stub server seeded with one star, two
 * covers and three songs, and checks list rows, the player service and toasts. setUp seeds the
 * server before each test, and open starts the screen for star 1001. row, expanded and playButton
 * read the rows shown right now, so each step looks them up again instead of keeping them.
 * runPlayer takes the next service intent the screen sent, creates PlayerService once, reuses it
 * through a one-element array, and idles the main looper so the screen sees the new state. A
 * song's media info must be registered with ShadowMediaPlayer before it is played.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lordaria.client.service.PlayerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The music screen (YinyueActivity with its all-songs and specials tabs) against the stub server, the
 * songs played by PlayerService under Robolectric's media player: expand a row, play, pause, switch to
 * another song (after low memory released the player), the end of a song; the songs of each special; a
 * song that breaks off. A tall screen shows every row with one of them open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class YinyueTest {
	/**
	 * ShadowMediaPlayer is keyed by these addresses, whose ends match the mcpath of songs 601 and
	 * 602 in setUp, and the tests compare them with the url extra the screen sends.
	 */
	private static final String SONG1 = "http://music.fanclub.example/music/601.mp3";
	private static final String SONG2 = "http://music.fanclub.example/music/602.mp3";

	@Before
	public void setUp() {
		// Songs 601 and 602 belong to cover 501 and 603 to cover 502, which gives the specials tab
		// two songs under the first cover and one under the second.
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
				+ "\"covers\":[{\"amid\":\"501\",\"u_id\":\"1001\",\"amname\":\"初见\",\"amimg\":\"c/1\",\"amimgext\":\".png\"},"
				+ "{\"amid\":\"502\",\"u_id\":\"1001\",\"amname\":\"星光\",\"amimg\":\"c/2\",\"amimgext\":\".png\"}],"
				+ "\"musics\":[" + song("601", "501", "晴天的约定", "林小星") + "," + song("602", "501", "夜航", "陈木") + ","
				+ song("603", "502", "星光下", "陈木") + "]}");
	}

	/**
	 * Lyrics and play count are the same for every song; ci is what the expanded row's info text
	 * shows after its 作词 label.
	 */
	private static String song(String mcid, String amid, String name, String ci) {
		return "{\"mcid\":\"" + mcid + "\",\"u_id\":\"1001\",\"amid\":\"" + amid + "\",\"mcname\":\"" + name
				+ "\",\"mcpath\":\"music/" + mcid + ".mp3\",\"lyrics\":\"啦啦\",\"playnums\":\"3\",\"ci\":\"" + ci + "\"}";
	}

	/**
	 * The yuid extra picks the star whose songs are listed; the specials test expects it to be
	 * passed on to the comments screen.
	 */
	private static YinyueActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YinyueActivity.class);
		intent.putExtra("yuid", "1001");
		return (YinyueActivity) Screens.start(intent);
	}

	/** The shown row of the list whose song has the given name, or null. */
	private static View row(ListView list, String name) {
		// Only children that are laid out are searched. Each call returns the view holding that
		// name now, which can differ from an earlier call once rows are recycled.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_yinyue_item_name);
			if (name.equals(text.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static boolean expanded(View row) {
		return row.findViewById(R.id.ll_yinyue_item_more).getVisibility() == View.VISIBLE;
	}

	private static Button playButton(View row) {
		return (Button) row.findViewById(R.id.bt_yinyue_item_play);
	}

	/** Runs the player service with the next intent the screen sent it and answers that intent. */
	private static Intent runPlayer(ServiceController<PlayerService>[] player) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertNotNull("the player was not started", next);
		// The array lets the caller keep one controller across calls: the service is created only
		// on the first call, and every later intent goes to the same instance.
		if (player[0] == null) {
			player[0] = Robolectric.buildService(PlayerService.class, next).create();
		}
		// startId 1 is passed every time. Idling afterwards lets the screen's callbacks relabel
		// the play button before the caller asserts.
		player[0].withIntent(next).startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		return next;
	}

	@SuppressWarnings("unchecked")
	@Test
	public void playPauseSwitchAndEndOfASong() {
		// Each song lasts 60000 ms from offset 0; without this entry ShadowMediaPlayer has no
		// media info for the address.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG1), new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG2), new ShadowMediaPlayer.MediaInfo(60000, 0));
		YinyueActivity activity = open();
		ListView list = activity.allFragment.listView;
		// Waiting for 星光下, the last of the three songs, ensures the whole list has loaded from the
		// stub server.
		assertTrue(Screens.waitFor(() -> row(list, "星光下") != null, 10000));
		// A raw array of one controller that runPlayer fills on first use, hence the unchecked
		// warning suppressed above.
		ServiceController<PlayerService>[] player = new ServiceController[1];

		row(list, "晴天的约定").performClick();
		assertTrue(expanded(row(list, "晴天的约定")));
		TextView info = (TextView) row(list, "晴天的约定").findViewById(R.id.tv_yinyue_item_info);
		assertTrue(Screens.waitFor(() -> info.getText().toString().startsWith("作词：林小星"), 5000));

		playButton(row(list, "晴天的约定")).performClick();
		Intent play = runPlayer(player);
		// MSG 1 is play and, below, 2 is pause. The play intent also carries the song address and
		// the all-songs fragment type.
		assertEquals(1, play.getIntExtra("MSG", 0));
		assertEquals(SONG1, play.getStringExtra("url"));
		assertEquals(PlayerService.FRAGMENT_TYPE_ALL_MUSIC, play.getStringExtra("fragment_type"));
		assertTrue(PlayerService.mediaPlayer.isPlaying());
		assertEquals("暂停", playButton(row(list, "晴天的约定")).getText().toString());

		playButton(row(list, "晴天的约定")).performClick();
		assertEquals(2, runPlayer(player).getIntExtra("MSG", 0));
		assertFalse(PlayerService.mediaPlayer.isPlaying());
		assertEquals("播放", playButton(row(list, "晴天的约定")).getText().toString());

		// another row while one is open: the first tap only closes the open one
		row(list, "夜航").performClick();
		assertFalse(expanded(row(list, "晴天的约定")));
		assertFalse(expanded(row(list, "夜航")));
		row(list, "夜航").performClick();
		assertTrue(expanded(row(list, "夜航")));
		// low memory released the player; the next song gets a new one
		player[0].get().onLowMemory();
		playButton(row(list, "夜航")).performClick();
		assertEquals(SONG2, runPlayer(player).getStringExtra("url"));
		assertTrue(PlayerService.mediaPlayer.isPlaying());
		// the system restarting the sticky service hands it no intent
		player[0].get().onStartCommand(null, 0, 9);
		assertTrue(PlayerService.mediaPlayer.isPlaying());
		assertEquals("暂停", playButton(row(list, "夜航")).getText().toString());

		// 61 s of looper time passes the 60000 ms length of song 602, so its completion fires: a
		// toast, and the button back to its play label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("播放完毕", ShadowToast.getTextOfLatestToast());
		assertEquals("播放", playButton(row(list, "夜航")).getText().toString());
		player[0].destroy();
	}

	@Test
	public void specialsListTheirOwnSongsAndOpenASongsComments() {
		YinyueActivity activity = open();
		activity.findViewById(R.id.tv_yinyue_special).performClick();
		ListView list = activity.specialFragment.listView;
		TextView name = activity.specialFragment.coverName;
		assertTrue(Screens.waitFor(() -> row(list, "夜航") != null, 10000));
		assertEquals("初见（2首）", name.getText().toString());
		assertEquals(2, list.getAdapter().getCount());

		// Selecting the gallery's second cover reloads the list with that cover's single song,
		// 603.
		activity.specialFragment.gallery.setSelection(1);
		assertTrue(Screens.waitFor(() -> row(list, "星光下") != null, 10000));
		assertEquals("星光（1首）", name.getText().toString());
		assertEquals(1, list.getAdapter().getCount());
		// The first click expands the row so that its comment button is shown.
		row(list, "星光下").performClick();
		row(list, "星光下").findViewById(R.id.bt_yinyue_item_comment).performClick();
		Intent comments = Screens.nextStarted(MusicCommentActivity.class, 2000);
		assertEquals("603", comments.getStringExtra("mcid"));
		assertEquals("1001", comments.getStringExtra("yuid"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void aSongThatBreaksOffSaysSoOnce() {
		ShadowMediaPlayer.MediaInfo song = new ShadowMediaPlayer.MediaInfo(60000, 0);
		// The error is scheduled 1000 ms into the 60 s song, so idling 2 s below reaches it while
		// the song plays.
		song.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG1), song);
		YinyueActivity activity = open();
		ListView list = activity.allFragment.listView;
		assertTrue(Screens.waitFor(() -> row(list, "晴天的约定") != null, 10000));
		row(list, "晴天的约定").performClick();
		playButton(row(list, "晴天的约定")).performClick();
		// A fresh array, because this test needs no controller afterwards.
		runPlayer(new ServiceController[1]);
		assertEquals("暂停", playButton(row(list, "晴天的约定")).getText().toString());
		// the player reports the error, then (its listener not handling it) the end as well
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("播放失败", ShadowToast.getTextOfLatestToast());
		// The error and the end report that follows both reach the screen, yet exactly one toast
		// has been shown.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("播放", playButton(row(list, "晴天的约定")).getText().toString());
	}
}
