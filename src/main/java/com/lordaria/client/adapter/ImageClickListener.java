/*
 * Opens the image viewer at the index that createImageView stored as the tapped image's Integer
 * tag.
 */
package com.lordaria.client.adapter;

import android.view.View;

/**
 * 小图点击事件
 */
class ImageClickListener implements View.OnClickListener {
	final LiaobaAdapter adapter;

	ImageClickListener(LiaobaAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		int pos = (Integer) view.getTag();
		adapter.openImageViewer(pos);
	}
}
