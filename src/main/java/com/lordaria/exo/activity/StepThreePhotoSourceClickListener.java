/*
 * Handles the choice made in the step-three photo-source dialog when external storage is mounted.
 * Item 0 starts the camera; any other item opens a gallery picker with cropping. Both intents send
 * their output to activity.photoFile. Without mounted storage only a toast is shown.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.lordaria.client.share.ToastUtil;

/**
 * SUPPRESS CHECKSTYLE
 */
class StepThreePhotoSourceClickListener implements DialogInterface.OnClickListener {
    final OpenMemberStepThreeActivity activity;

    StepThreePhotoSourceClickListener(OpenMemberStepThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.app.isExternalStorageMounted()) {
            if (which == 0) {// 相机供应用拍照，并存储到SDcard中
                 Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
                 intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
                 // Request code 100 marks the camera result when it comes back through the
                 // activity's onActivityResult.
                 activity.startActivityForResult(intent, 100);
            } else
            {
                // 从相册里面取照片
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
                // 裁剪
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
                // The crop extras ask for a 320 by 548 output, matching the 320 by 548 aspect
                // given, so the cropped image keeps that shape.
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 320);
                intent.putExtra("aspectY", 548);
                intent.putExtra("outputX", 320);
                intent.putExtra("outputY", 548);

                // Request code 101 tells the gallery result apart from the camera's 100.
                activity.startActivityForResult(intent, 101);
            }
        } else {
            ToastUtil.show(activity.appContext, "SD卡不可用");
        }

    }
}
