/*
 * Fills a wheel with the items of an array, showing each item's toString text in array order.
 */
package com.lordaria.client.adapter;

import android.content.Context;

import com.lordaria.client.wheel.WheelTextAdapter;

/**
 * 滚轮的数组项
 */
public class ArrayWheelAdapter<T> extends WheelTextAdapter {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		// A null item in the array throws here when its row is drawn.
		return items[index].toString();
	}
}
