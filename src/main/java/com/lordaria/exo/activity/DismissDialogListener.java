/*
 * Click listener that only dismisses the image picker popup it was built with; the activity
 * reference is held but not used here.
 */
package com.lordaria.exo.activity;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final SendTextImageActivity.ImagePickerPopup dialog;
    final SendTextImageActivity activity;

    DismissDialogListener(SendTextImageActivity.ImagePickerPopup dialog, SendTextImageActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
