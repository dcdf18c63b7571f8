/*
 * Darkens the image while the view is pressed by laying a translucent black color filter over it,
 * and removes the filter when the press ends.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按下时变暗的图片。
 */
public class ShadeImageView extends ImageView {

	/**
	 * Alpha 0x55 of 0xFF is about one third opaque black; with SRC_ATOP it tints only the image's
	 * own pixels.
	 */
	private static final int SHADE_COLOR = 0x55000000;

	public ShadeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (isPressed()) {
			setColorFilter(SHADE_COLOR, PorterDuff.Mode.SRC_ATOP);
		} else {
			clearColorFilter();
		}
	}
}
