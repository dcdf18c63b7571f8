/*
 * Handles the choice made in the step-two photo-source dialog. Item 0 opens the camera, and any
 * other item opens the gallery picker with a crop request. Both ask for the image to be written to
 * the activity's photoFile, so photoFile must be non-null before a choice is made, because it goes
 * through Uri.fromFile.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 第二步选图的来源：0 相机（请求100），其它为相册（请求101），图片都写入photoFile
 */
class StepTwoPhotoSourceClickListener implements DialogInterface.OnClickListener {
	final OpenMemberStepTwoActivity activity;

	StepTwoPhotoSourceClickListener(OpenMemberStepTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// The camera writes its full picture to photoFile through EXTRA_OUTPUT.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
			activity.startActivityForResult(intent, 100);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
			// 裁剪为320x548
			intent.putExtra("crop", "true");
			// The aspect and output sizes are equal, so the crop box is asked to keep a 320:548
			// ratio and the result to come out at exactly 320 by 548 pixels.
			intent.putExtra("aspectX", 320);
			intent.putExtra("aspectY", 548);
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 548);
			activity.startActivityForResult(intent, 101);
		}
	}
}
