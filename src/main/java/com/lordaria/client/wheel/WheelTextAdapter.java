/*
 * Supplies the item count and text for a wheel and builds a centred TextView for each index,
 * reusing the passed view when it is a TextView.
 */
package com.lordaria.client.wheel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮的文字项。
 */
public abstract class WheelTextAdapter {

	protected final Context context;
	/**
	 * Size in sp for TextView.setTextSize; it affects only views built or rebound after it
	 * changes.
	 */
	private int textSize = 18;

	protected WheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	protected void configureTextView(TextView view) {
		view.setTextSize(textSize);
		view.setGravity(Gravity.CENTER);
	}

	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		configureTextView(view);
		view.setText(getItemText(index));
		return view;
	}
}
