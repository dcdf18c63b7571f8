/*
 * Uploads activity.photoFile with currentType through memberStore in the background while showing
 * progress. On success it decodes the same file, shows it, and toasts success. On failure, an
 * offline device gets the network toast. An online one gets the store's error report, unless
 * status is 4, plus a retry toast.
 */
package com.lordaria.exo.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.share.NetworkUtil;
import com.lordaria.client.share.ToastUtil;
import com.lordaria.exo.R;

/**
 * SUPPRESS CHECKSTYLE
 */
class UploadPhotoTask extends AsyncTask<String, Void, Boolean> {
    final OpenMemberStepThreeActivity activity;

    UploadPhotoTask(OpenMemberStepThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        activity.handler.sendEmptyMessage(100005);
        // photoFile is the same file the camera and gallery intents in
        // StepThreePhotoSourceClickListener write to.
        return activity.memberStore.uploadPhoto(activity.photoFile, activity.currentType);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onUploadFinished(result);
    }

    protected void onUploadFinished(Boolean result) {
        super.onPostExecute(result);
        activity.handler.sendEmptyMessage(100006);
        if (result) {
            // success to upload image
            Bitmap bm = BitmapFactory.decodeFile(activity.photoFile.getAbsolutePath());
            activity.showSelectedImage(bm);
            Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
        } else {
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                ToastUtil.showToast(activity, R.string.net_no_cool);
            } else {
                // update failure
                if (activity.memberStore.status != 4) {
                    activity.handleResult(activity, activity.memberStore.status, activity.memberStore.statusCode,
                            activity.memberStore.errorMessage, activity.memberStore.errorDetail);
                }
                Toast.makeText(activity, "上传数据失败，请重新点击上传", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
