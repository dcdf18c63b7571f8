/*
 * Click listener on the image picker popup. It starts PhotoAlbumActivity with the string extra
 * "FROM_ACTIVITY" set to "15", plays the slide-left transition, then dismisses the popup.
 * overridePendingTransition comes right after startActivity, which is when the platform applies it
 * to that start.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.multiplepicture.PhotoAlbumActivity;

class OpenPhotoAlbumListener implements View.OnClickListener {
    final SendTextImageActivity.ImagePickerPopup dialog;
    final SendTextImageActivity activity;

    OpenPhotoAlbumListener(SendTextImageActivity.ImagePickerPopup dialog, SendTextImageActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PhotoAlbumActivity.class);
        intent.putExtra("FROM_ACTIVITY", "15");
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        dialog.dismiss();
    }
}
