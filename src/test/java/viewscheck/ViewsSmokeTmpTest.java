package viewscheck;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.lordaria.client.bean.ModuleBean;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.views.*;
import com.lordaria.exo.activity.R;
import com.lordaria.exo.activity.SettingVideoActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewsSmokeTmpTest {
	@Test
	public void all() throws Exception {
		ActivityController<SettingVideoActivity> c = Robolectric.buildActivity(SettingVideoActivity.class).setup();
		SettingVideoActivity a = c.get();
		int before = ActivityStack.getInstance().getSize();
		assertTrue(before >= 1);
		a.setTitleText("T1");
		assertEquals("T1", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		a.setTitleButtons(com.lordaria.exo.activity.BaseActivity.ActionButton.CONFIRM.withText("OK"));
		TextView confirm = (TextView) a.findViewById(R.id.activity_fans_city_bt_add);
		assertEquals(View.VISIBLE, confirm.getVisibility());
		assertEquals("OK", confirm.getText().toString());
		a.setTitleBar("", com.lordaria.exo.activity.BaseActivity.ActionButton.BACK.withVisible(false));
		assertEquals(View.GONE, a.findViewById(R.id.rl_back).getVisibility());

		// ModuleGridView
		final int[] got = {-1, -1};
		ModuleGridView g = new ModuleGridView(a, new ModuleGridView.ModuleClickListener() {
			public void onModuleClick(int cell) { got[0] = cell; }
			public void onPageChanged(int cell) { got[1] = cell; }
		});
		List<ModuleBean> mods = new ArrayList<ModuleBean>();
		for (int i = 1; i <= 4; i++) { ModuleBean m = new ModuleBean(); m.setId("" + i); m.setType("1"); mods.add(m); }
		g.setModules(mods);
		a.setContentView(g);
		ShadowLooper.idleMainLooper();
		TextView cell2 = (TextView) ((android.view.ViewGroup) g.getChildAt(0)).getChildAt(2);
		assertEquals("图片", cell2.getText().toString());
		cell2.performClick();
		assertEquals(2, got[0]);
		g.setSelectedItem(0);
		assertEquals(0, got[1]);

		// XListView
		XListView lv = new XListView(a);
		lv.setPullLoadEnable(true);
		lv.setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
		lv.setRefreshTime("now");
		lv.stopRefresh(); lv.stopLoadMore();
		assertEquals(4, lv.getCount());

		// ArcMenu
		ArcMenu menu = new ArcMenu(a);
		final int[] clicked = {0};
		ImageView item = new ImageView(a);
		menu.addItem(item, new View.OnClickListener() { public void onClick(View v) { clicked[0]++; } });
		assertEquals(1, menu.getItemCount());
		FrameLayout root = new FrameLayout(a); root.addView(menu);
		a.setContentView(root);
		menu.getChildAt(0).performClick();
		assertEquals(View.VISIBLE, item.getVisibility());
		item.performClick();
		assertEquals(1, clicked[0]);
		assertEquals(View.GONE, item.getVisibility());

		// ToggleButton
		ToggleButton tb = new ToggleButton(a);
		final boolean[] on = {false};
		tb.setOnToggleListener(new ToggleButton.OnToggleListener() { public void onToggle(boolean o) { on[0] = o; } });
		tb.setChecked(false);
		tb.performClick();
		assertTrue(on[0]);

		// CityPickerDialog
		FrameLayout frame = new FrameLayout(a);
		CityPickerDialog d = new CityPickerDialog(a, frame, 480, 800, 2f, 2);
		d.setData(new String[] {"P1", "P2"}, new String[][] {{"c1"}, {"c2", "c3"}}, null);
		assertFalse(d.isShowing()); d.show(); assertTrue(d.isShowing());
		assertEquals(0, d.getSelectedProvince());

		PlayerView pv = new PlayerView(a);
		assertEquals(360, pv.getProgressView().getMax());

		a.handleResult(a, 5, 221, "", "");
		a.handleResult(a, 1, 0, "", "");
		android.content.Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals("com.lordaria.exo.activity.LoginActivity1", next.getComponent().getClassName());
		ActivityStack.getInstance().finishActivity(a);
		assertTrue(a.isFinishing());
	}
}
