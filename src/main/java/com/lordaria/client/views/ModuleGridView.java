/*
 * Builds a 3 by 3 grid of TextViews in equal-weight rows, numbers them 0..8 row by row, and
 * forwards touches to ModuleClickListener. A touch down on an unselected cell selects it before
 * the click fires, so onPageChanged comes before onModuleClick for the same press. setModules
 * fills in names and disables unused cells. The order of the cells list matches the index passed
 * to callbacks.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordaria.client.bean.ModuleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星主页的一页模块：3行3列，每格一个模块。按下某格即选中它（onPageChanged），点击打开它（onModuleClick）。
 * 回调的参数是本页内的格子序号0..8。
 */
public class ModuleGridView extends LinearLayout {

	public interface ModuleClickListener {
		/** 点击了第cell格 */
		void onModuleClick(int cell);

		/** 选中的格子变为第cell格 */
		void onPageChanged(int cell);
	}

	private static final int COLUMNS = 3;
	private static final int CELLS = 9;
	/**
	 * ARGB with alpha 0x33, giving a faint translucent tint.
	 */
	private static final int SELECTED_COLOR = 0x3335c996;

	private final ModuleClickListener listener;
	private final List<TextView> cells = new ArrayList<TextView>();
	/**
	 * -1 means nothing is selected, so the first touch on any cell selects it.
	 */
	private int selectedItem = -1;

	public ModuleGridView(Context context, ModuleClickListener listener) {
		super(context);
		this.listener = listener;
		setOrientation(VERTICAL);
		// CELLS / COLUMNS gives 3 rows.
		for (int row = 0; row < CELLS / COLUMNS; row++) {
			LinearLayout rowLayout = new LinearLayout(context);
			rowLayout.setOrientation(HORIZONTAL);
			// Height 0 with weight 1 splits the height equally among rows; each cell does the same
			// for width below.
			addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
			for (int column = 0; column < COLUMNS; column++) {
				TextView cell = new TextView(context);
				cell.setGravity(Gravity.CENTER);
				cell.setTextColor(Color.WHITE);
				cell.setTextSize(16);
				// Example: row 1, column 2 gives 5.
				final int index = row * COLUMNS + column;
				cell.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Returning false leaves the event to click handling, so selecting does
						// not swallow the click.
						if (event.getAction() == MotionEvent.ACTION_DOWN && index != selectedItem) {
							setSelectedItem(index);
						}
						return false;
					}
				});
				cell.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ModuleGridView.this.listener.onModuleClick(index);
					}
				});
				rowLayout.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
				cells.add(cell);
			}
		}
	}

	/** 本页的模块，最多9个；多余的格子留空 */
	public void setModules(List<ModuleBean> modules) {
		for (int i = 0; i < CELLS; i++) {
			TextView cell = cells.get(i);
			if (modules != null && i < modules.size()) {
				cell.setText(moduleName(modules.get(i)));
				cell.setEnabled(true);
			} else {
				cell.setText("");
				// A disabled view gets neither its touch listener nor clicks, so empty cells
				// cannot be selected or opened.
				cell.setEnabled(false);
			}
		}
	}

	/** 选中第cell格并通知监听者 */
	public void setSelectedItem(int cell) {
		selectedItem = cell;
		for (int i = 0; i < CELLS; i++) {
			// Repaints every cell, which clears the previous selection.
			cells.get(i).setBackgroundColor(i == cell ? SELECTED_COLOR : Color.TRANSPARENT);
		}
		// A direct call notifies the listener even when cell is already selected.
		listener.onPageChanged(cell);
	}

	private static String moduleName(ModuleBean module) {
		// Type "2" takes precedence over the id.
		if ("2".equals(module.getType())) {
			return "网页";
		}
		// parseInt throws NumberFormatException for a non-numeric id; unknown numeric ids are
		// shown as the id text.
		switch (Integer.parseInt(module.getId())) {
		case 1:
			return "微博";
		case 2:
			return "声音";
		case 3:
			return "图片";
		case 4:
			return "音乐";
		case 5:
			return "视频";
		case 6:
			return "聊吧";
		case 7:
			return "星程";
		case 8:
			return "粉丝";
		case 9:
			return "履历";
		case 12:
			return "商城";
		default:
			return module.getId();
		}
	}
}
