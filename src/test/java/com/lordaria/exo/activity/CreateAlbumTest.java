/*
 * Walks from the album picker into album creation against the stub server, with fan 2001 logged
 * in. The picker's first row opens CreateAlbumActivity. Its add button is then clicked with no
 * name, with a blank name and with a real name, and the server's Album/add log and albums dump
 * show what reached the server. The created album's xceid is matched against the bean handed to
 * SendPhotoActivity, which is then started to check that it shows the name.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lordaria.client.bean.AlbumBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Creating an album from the album picker (SelectAblumActivity → CreateAlbumActivity) against the
 * stub server: an empty name is refused, a name makes the album, which the send-photo screen then
 * has selected.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateAlbumTest {

	@Test
	public void createAlbumAndSendPhotosToIt() {
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\"},"
				+ "\"users\":[{\"uid\":\"2001\",\"asname\":\"Fan\"}]}");
		Screens.loginAs("2001");
		SelectAblumActivity select = Robolectric.buildActivity(SelectAblumActivity.class).setup().get();
		ListView albums = (ListView) select.findViewById(R.id.listview_ablum);
		// The picker fills its list asynchronously; row 0 is the one whose click starts
		// CreateAlbumActivity, as the next lines require.
		assertTrue(Screens.waitFor(() -> albums.getChildCount() > 0, 5000));
		albums.getChildAt(0).performClick();
		CreateAlbumActivity create = (CreateAlbumActivity) Screens.start(Screens.nextStarted(CreateAlbumActivity.class, 1000));

		create.findViewById(R.id.activity_fans_city_bt_add).performClick();
		assertEquals("请输入相册名称", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.create_album_name)).setText("  ");
		create.findViewById(R.id.activity_fans_city_bt_add).performClick();
		// A name of only spaces counts as empty: no Album/add request reaches the server.
		assertEquals("[]", StubServer.call("log", "Album/add"));

		((EditText) create.findViewById(R.id.create_album_name)).setText("旅行");
		create.findViewById(R.id.activity_fans_city_bt_add).performClick();
		Intent sendIntent = Screens.nextStarted(SendPhotoActivity.class, 10000);
		// Exactly one album exists after the valid click, owned by the logged-in fan.
		JSONArray created = JSON.parseArray(StubServer.call("dump", "albums"));
		assertEquals(1, created.size());
		assertEquals("2001", created.getJSONObject(0).getString("u_id"));
		// The new album reaches SendPhotoActivity as a Serializable under key bean in the DATA_PIC
		// bundle.
		AlbumBean album = (AlbumBean) sendIntent.getBundleExtra("DATA_PIC").getSerializable("bean");
		assertEquals(created.getJSONObject(0).getString("xceid"), album.getXceid());
		// The creator finishes itself once it has handed the album over.
		assertTrue(create.isFinishing());

		SendPhotoActivity send = (SendPhotoActivity) Screens.start(sendIntent);
		// The send screen shows the passed album's name as its selected album.
		assertEquals("旅行", ((TextView) send.findViewById(R.id.select_ablum_text)).getText().toString());
	}
}
