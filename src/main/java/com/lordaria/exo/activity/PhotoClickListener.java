/*
 * Handles the picker popup's album option. It opens PhotoAlbumActivity with FROM_ACTIVITY "19",
 * then closes the popup.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.multiplepicture.PhotoAlbumActivity;

/**
 * 选图弹窗的“相册”：打开多图选择，关闭弹窗。回来时onRestart重新读取选中的图片
 */
class PhotoClickListener implements View.OnClickListener {
	final SendPhotoActivity.PhotoPickerPopup dialog;
	final SendPhotoActivity activity;

	PhotoClickListener(SendPhotoActivity.PhotoPickerPopup dialog, SendPhotoActivity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PhotoAlbumActivity.class);
		// "19"：发图片（与主页发图片打开相册时相同）
		intent.putExtra("FROM_ACTIVITY", "19");
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		// The popup is dismissed after the album screen is started, so it is not still open when
		// the user returns.
		dialog.dismiss();
	}
}
