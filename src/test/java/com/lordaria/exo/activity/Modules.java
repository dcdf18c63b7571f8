package com.lordaria.exo.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * For the module screens' tests: opens the star's home page, taps a module cell of its grid and
 * starts the screen that opens; reads the rows of a screen's list.
 */
final class Modules {
	private Modules() {
	}

	/** The star's home page (ActorHomeActivity, extra yuid). */
	static ActorHomeActivity starHome(String yuid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActorHomeActivity.class).putExtra("yuid", yuid);
		return Robolectric.buildActivity(ActorHomeActivity.class, intent).setup().get();
	}

	/** Taps the module cell named name on the home page and starts the screen of class expected. */
	static Activity open(ActorHomeActivity home, String name, Class<? extends Activity> expected) {
		View[] cell = new View[1];
		assertTrue("the module grid shows " + name,
				Screens.waitFor(() -> (cell[0] = find(home.findViewById(R.id.viewFlipper), name)) != null, 10000));
		cell[0].performClick();
		// The tap starts the screen synchronously, so a 1 s wait is enough.
		return Screens.start(Screens.nextStarted(expected, 1000));
	}

	/** Waits until the screen's list (lv_list) shows rows and answers them. */
	static List<String> rows(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.lv_list);
		// A list that stays empty fails after 10 s instead of returning no rows.
		assertTrue("the list shows", Screens.waitFor(() -> list.getAdapter().getCount() > 0, 10000));
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is String.valueOf of its adapter item, so it reads as that item's toString.
			rows.add(String.valueOf(list.getAdapter().getItem(i)));
		}
		return rows;
	}

	/** The first TextView in the view that shows the text (depth first), or null. */
	static View find(View view, String text) {
		// The match is on the whole text, exactly, not on a part of it.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
