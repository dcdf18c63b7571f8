/*
 * Click handler for the picker popup's cancel entry; it only dismisses the popup.
 */
package com.lordaria.exo.activity;

import android.view.View;

/**
 * 选图弹窗的“取消”：只关闭弹窗
 */
class CancelClickListener implements View.OnClickListener {
	final SendPhotoActivity.PhotoPickerPopup dialog;
	final SendPhotoActivity activity;

	CancelClickListener(SendPhotoActivity.PhotoPickerPopup dialog, SendPhotoActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
