/*
 * Tests adding a route, a dated schedule entry, and viewing routes in the calendar. Before each
 * test the stub server is reseeded and the star 1001 is logged in, with routes on 1 and 2 May
 * 2030. The helper at builds the local Unix seconds used both in the seed and in the expected
 * saved time, so the checks hold in any time zone. The first test adds a route through the arc
 * menu's date and time dialogs and checks the calendar's rows. The second checks that a blank
 * place or content keeps the screen open and never calls Route/add.
 */
package com.lordaria.exo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.lordaria.client.common.GlobalState;
import com.lordaria.client.views.ArcMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

/**
 * The star's schedule: the calendar (CalendarActivity, module 7) shows the routes by date; the star
 * adds one from his home page's arc menu (AddRouteActivity) and sees it there; an empty field is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

	@Before
	public void seed() {
		// two routes of the star, the later one first
		StubServer.start("{\"star\":{\"uid\":\"1001\",\"asname\":\"Star\",\"utype\":\"2\",\"sixin\":\"0\"},"
				+ "\"home\":{\"modules\":[{\"id\":\"7\",\"type\":\"1\",\"url\":\"\"}]},\"routes\":["
				+ "{\"pid\":\"11\",\"u_id\":\"1001\",\"xctimes\":\"" + at(2, 10, 0) + "\",\"addr\":\"上海\",\"txt\":\"见面会\"},"
				+ "{\"pid\":\"12\",\"u_id\":\"1001\",\"xctimes\":\"" + at(1, 20, 0) + "\",\"addr\":\"北京\",\"txt\":\"演唱会\"}]}");
		// The star himself is logged in, so the home page and the added route are his own.
		Screens.loginAs("1001");
	}

	/** Unix seconds of May day, 2030, hour:minute (local time). */
	private static long at(int day, int hour, int minute) {
		Calendar c = Calendar.getInstance();
		// clear() zeroes seconds and milliseconds, so at(1, 14, 30) is exactly 14:30:00 local on 1
		// May 2030, then divided down to seconds.
		c.clear();
		c.set(2030, Calendar.MAY, day, hour, minute);
		return c.getTimeInMillis() / 1000;
	}

	@Test
	public void routeAddedFromTheArcMenuShowsInTheCalendarByDate() {
		ActorHomeActivity home = Modules.starHome("1001");
		ArcMenu menu = (ArcMenu) home.findViewById(R.id.arc_menu);
		// Waits until the menu has all four items before clicking one.
		assertTrue(Screens.waitFor(() -> menu.getItemCount() == 4, 10000));
		menu.getChildAt(4).performClick(); // the fourth item: route
		Activity add = Screens.start(Screens.nextStarted(AddRouteActivity.class, 1000));

		// The time field opens a date picker, and confirming it opens a time picker, hence the
		// idle before reading the latest dialog.
		add.findViewById(R.id.tv_route_time).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(2030, Calendar.MAY, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle(50);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(14, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		((EditText) add.findViewById(R.id.et_route_addr)).setText("广州");
		((EditText) add.findViewById(R.id.et_route_txt)).setText("签售会");
		add.findViewById(R.id.activity_fans_city_bt_add).performClick();

		assertTrue(Screens.waitFor(add::isFinishing, 10000));
		assertTrue(shadowOf(add).getResultIntent().getBooleanExtra("isRefresh", false));
		// the picked time is saved with zero seconds
		assertTrue(StubServer.call("dump", "routes").contains("\"xctimes\":\"" + at(1, 14, 30) + "\""));
		// Rows come grouped under date headers, each day's routes by time: the new 14:30 route
		// comes before the seeded 20:00 one on 1 May.
		assertEquals(List.of("2030年05月01日", "14:30  广州  签售会", "20:00  北京  演唱会", "2030年05月02日", "10:00  上海  见面会"),
				Modules.rows(Modules.open(home, "星程", CalendarActivity.class)));
	}

	@Test
	public void anEmptyPlaceOrContentIsRefused() {
		// The add screen is started directly with a bundle holding addTime and the logged-in uid
		// as yuid.
		Bundle bundle = new Bundle();
		bundle.putSerializable("addTime", Calendar.getInstance());
		bundle.putString("yuid", GlobalState.loginUid);
		Activity add = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AddRouteActivity.class)
				.putExtra("bundle", bundle));
		((EditText) add.findViewById(R.id.et_route_txt)).setText("签售会");
		add.findViewById(R.id.activity_fans_city_bt_add).performClick();
		// The place is checked first, even though the content is filled in.
		assertEquals("请输入地点", ShadowToast.getTextOfLatestToast());

		((EditText) add.findViewById(R.id.et_route_addr)).setText("广州");
		((EditText) add.findViewById(R.id.et_route_txt)).setText(" ");
		add.findViewById(R.id.activity_fans_city_bt_add).performClick();
		assertEquals("请输入行程内容", ShadowToast.getTextOfLatestToast());
		// Gives any send time to happen; the screen must stay open and the server must log no
		// Route/add call.
		Screens.idle(300);
		assertFalse(add.isFinishing());
		assertEquals("[]", StubServer.call("log", "Route/add"));
	}
}
