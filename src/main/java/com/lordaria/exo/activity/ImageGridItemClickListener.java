/*
 * Only the cell just past the queued pictures reacts: with 3 bitmaps in PictureQueue, positions 0
 * to 2 are pictures, and a tap on position 3 builds the activity's ImagePickerPopup for imageGrid.
 */
package com.lordaria.exo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.multiplepicture.PictureQueue;

/**
 * 发文本的图片格：点最后的“添加图片”格弹出选图（拍照、相册）
 */
class ImageGridItemClickListener implements AdapterView.OnItemClickListener {
	final SendTextImageActivity activity;

	ImageGridItemClickListener(SendTextImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == PictureQueue.bitmaps.size()) {
			activity.new ImagePickerPopup(activity, activity.imageGrid);
		}
	}
}
