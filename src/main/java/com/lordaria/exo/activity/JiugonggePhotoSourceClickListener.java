/*
 * Handles the choice made in a photo-source dialog for SettingUserJiugonggeTupianActivity. With
 * external storage mounted, item 0 opens the camera and any other item opens the image picker with
 * crop extras. Both direct their output into the activity's photoFile. The activity receives the
 * outcome in onActivityResult with request code 100 or 101.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.lordaria.client.share.ToastUtil;

class JiugonggePhotoSourceClickListener implements DialogInterface.OnClickListener {
    final SettingUserJiugonggeTupianActivity activity;

    JiugonggePhotoSourceClickListener(SettingUserJiugonggeTupianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Storage is checked first because both intents write their result to photoFile through a
        // file Uri. Without storage, only the toast is shown.
        if (activity.app.isExternalStorageMounted()) {
            // Only index 0 means camera; every other index, not just 1, falls to the picker
            // branch.
            if (which == 0) {
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE, null);
                intent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(activity.photoFile)
                );
                activity.startActivityForResult(intent,
                        100);
            } else {

                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(
                        MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                        "image/*");
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(activity.photoFile));
                // The crop extras ask for a 320:548 aspect and a 320 by 548 pixel output, a
                // portrait shape about 0.58 units wide per unit of height.
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 320);
                intent.putExtra("aspectY", 548);
                intent.putExtra("outputX", 320);
                intent.putExtra("outputY", 548);
                activity.startActivityForResult(intent,
                        101);
            }
        } else {
            ToastUtil.show(activity.context, "SD卡不可用");
        }
    }
}
