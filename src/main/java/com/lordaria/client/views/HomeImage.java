/*
 * Adds nothing to ImageView; its single constructor is the one used when inflating from XML.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 主页头部的头像图片。
 */
public class HomeImage extends ImageView {

	public HomeImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
