/*
 * Click handler for the picker popup's camera entry: it asks the popup to take a photo, then
 * dismisses the popup.
 */
package com.lordaria.exo.activity;

import android.view.View;

/**
 * 选图弹窗的“拍照”：打开相机，关闭弹窗
 */
class CameraClickListener implements View.OnClickListener {
	final SendPhotoActivity.PhotoPickerPopup dialog;
	final SendPhotoActivity activity;

	CameraClickListener(SendPhotoActivity.PhotoPickerPopup dialog, SendPhotoActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.takePhoto();
		dialog.dismiss();
	}
}
