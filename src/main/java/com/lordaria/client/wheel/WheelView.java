/*
 * Shows three rows from an adapter around the current item and changes the current item on touch.
 * setCurrentItem wraps or clamps the index, rebuilds the rows through updateRows and notifies
 * listeners of the change. updateRows keeps a row's view when the adapter returns the same
 * instance, and hides rows that fall off either end of a non-cyclic wheel. All touches are
 * intercepted, so child rows never receive them.
 */
package com.lordaria.client.wheel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示当前项及其上下各一项，上下拖动或点击上下项切换当前项，可循环。
 */
public class WheelView extends LinearLayout {

	private static final int VISIBLE_ITEMS = 3;

	private WheelTextAdapter adapter;
	private int currentItem = 0;
	private boolean cyclic = false;
	private final List<WheelChangeListener> listeners = new ArrayList<WheelChangeListener>();
	/**
	 * Views for the three rows; slot 1 is the centre and is tinted.
	 */
	private final View[] rows = new View[VISIBLE_ITEMS];
	private float downY;

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(WheelTextAdapter adapter) {
		this.adapter = adapter;
		// Clamps a stale index into the new range; with an empty adapter it becomes 0.
		if (currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		updateRows();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (cyclic) {
			// Wraps negative values too: count 5 and index -1 give ((-1 % 5) + 5) % 5 = 4.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		// Listeners are not called when the index is unchanged, e.g. when dragging past the end of
		// a non-cyclic wheel.
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		updateRows();
		// Iterates a copy, so a listener may add listeners without disturbing the loop.
		for (WheelChangeListener listener : new ArrayList<WheelChangeListener>(listeners)) {
			listener.onChanged(this, old, currentItem);
		}
	}

	/** 滚到第index项 */
	public void scrollToItem(int index, boolean animated) {
		setCurrentItem(index);
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		updateRows();
	}

	public void addChangingListener(WheelChangeListener listener) {
		listeners.add(listener);
	}

	private void updateRows() {
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemsCount();
		if (count == 0) {
			for (View view : rows) {
				if (view != null) {
					view.setVisibility(INVISIBLE);
				}
			}
			return;
		}
		for (int row = 0; row < VISIBLE_ITEMS; row++) {
			// Row offsets are -1, 0 and +1 around the current item.
			int index = currentItem + row - VISIBLE_ITEMS / 2;
			if (cyclic) {
				index = ((index % count) + count) % count;
			}
			View view;
			if (index >= 0 && index < count) {
				view = adapter.getItem(index, rows[row], this);
				view.setVisibility(VISIBLE);
			} else {
				// Out-of-range rows keep a hidden placeholder, so the three slots keep equal
				// height.
				view = rows[row] != null ? rows[row] : adapter.getItem(0, null, this);
				view.setVisibility(INVISIBLE);
			}
			view.setBackgroundColor(row == VISIBLE_ITEMS / 2 ? 0x2235c996 : Color.TRANSPARENT);
			if (rows[row] != view) {
				if (rows[row] != null) {
					removeView(rows[row]);
				}
				// Height 0 with weight 1 splits the wheel height evenly among the rows.
				addView(view, row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
				rows[row] = view;
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			int rowHeight = Math.max(1, getHeight() / VISIBLE_ITEMS);
			float dy = event.getY() - downY;
			// A drag over half a row moves by whole rows, e.g. height 300 and a drag of +220 give
			// rowHeight 100, so the wheel moves back round(2.2) = 2 items. A shorter move is a
			// tap: at y 250 the tap falls in row 2, which selects the next item.
			if (Math.abs(dy) > rowHeight / 2) {
				// 向下拖动显示前面的项
				setCurrentItem(currentItem - Math.round(dy / rowHeight));
			} else {
				int row = (int) (event.getY() / rowHeight);
				setCurrentItem(currentItem + row - VISIBLE_ITEMS / 2);
			}
			return true;
		default:
			return true;
		}
	}
}
