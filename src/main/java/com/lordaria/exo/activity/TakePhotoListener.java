/*
 * Click listener on the image picker popup: asks the activity to take a photo, then dismisses the
 * popup, in that order.
 */
package com.lordaria.exo.activity;

import android.view.View;

class TakePhotoListener implements View.OnClickListener {
    final SendTextImageActivity.ImagePickerPopup dialog;
    final SendTextImageActivity activity;

    TakePhotoListener(SendTextImageActivity.ImagePickerPopup dialog, SendTextImageActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.takePhoto();
        dialog.dismiss();
    }
}
