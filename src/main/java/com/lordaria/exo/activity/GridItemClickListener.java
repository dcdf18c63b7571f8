/*
 * Item-click handler for the photo grid. The add cell sits right after the loaded pictures: with 3
 * bitmaps, positions 0–2 are pictures and 3 opens the picker popup. Other taps do nothing.
 */
package com.lordaria.exo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.multiplepicture.PictureQueue;

/**
 * 发图片的图片格：点最后的“添加图片”格弹出选图（拍照、相册）
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
	final SendPhotoActivity activity;

	GridItemClickListener(SendPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == PictureQueue.bitmaps.size()) {
			activity.new PhotoPickerPopup(activity, activity.photoGrid);
		}
	}
}
