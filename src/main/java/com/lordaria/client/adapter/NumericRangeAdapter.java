/*
 * Fills a wheel with whole numbers from minValue to maxValue, each shown as plain decimal text,
 * with a minimum text width for every item.
 */
package com.lordaria.client.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lordaria.client.wheel.WheelTextAdapter;

/**
 * 滚轮的数字项：minValue到maxValue（含）
 */
public class NumericRangeAdapter extends WheelTextAdapter {
	private final int minValue;
	private final int maxValue;
	/** 项的最小宽度（像素） */
	private final int itemWidth;

	public NumericRangeAdapter(Context context, int minValue, int maxValue, int itemWidth) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.itemWidth = itemWidth;
	}

	@Override
	public int getItemsCount() {
		// Range 1..12 gives 12 items. If maxValue is less than minValue the count is zero or less.
		return maxValue - minValue + 1;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// Index 0 is minValue, so for a range starting at 1, index 4 shows "5".
		return String.valueOf(minValue + index);
	}

	@Override
	protected void configureTextView(TextView view) {
		// The base styling is applied first, then the minimum width is added on top.
		super.configureTextView(view);
		view.setMinWidth(itemWidth);
	}
}
