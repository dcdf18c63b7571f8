/*
 * Uploads the activity's photoFile with photoDesc through photoService and reports the outcome.
 * The worker step sends message 100005 and the result step sends 100006 through uiHandler. These
 * are the codes PhotoProgressHandler maps to showing and hiding loadingLayout. On success,
 * photoFile is decoded into the preview and a toast confirms it. On failure, the user sees a
 * no-network toast or, when online, a retry prompt, and a status other than 4 also goes to
 * handleResult.
 */
package com.lordaria.exo.activity;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.share.NetworkUtil;
import com.lordaria.client.share.ToastUtil;

class JiugonggeUploadPhotoTask extends AsyncTask {
    final SettingUserJiugonggeTupianActivity activity;

    JiugonggeUploadPhotoTask(SettingUserJiugonggeTupianActivity activity) {
        this.activity = activity;
    }


    @Override
    protected void onPostExecute(Object result) {
        onUploadResult((Boolean) result);
    }


    @Override
    protected Object doInBackground(Object... params) {
        return uploadPhoto((String[]) params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean uploadPhoto(String... args) {
        // The view change is requested through the handler because this method runs on the worker
        // thread, where views must not be touched.
        activity.uiHandler.sendEmptyMessage(100005);
        return activity.photoService.uploadPhoto(activity.photoFile, activity.photoDesc);
    }

    protected void onUploadResult(Boolean result) {
        super.onPostExecute(result);
        activity.uiHandler.sendEmptyMessage(100006);
        if (result) {
            // The preview is decoded from the same local file that was just uploaded, not fetched
            // back from the server.
            activity.showPhoto(BitmapFactory.decodeFile(activity.photoFile.getAbsolutePath()));
            Toast.makeText(activity, "上传成功", Toast.LENGTH_SHORT).show();
        } else {
            // Connectivity is checked only after a failure, to tell a missing network apart from a
            // service error.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                ToastUtil.showToast(activity, R.string.net_no_cool);
            } else {
                if (activity.photoService.status != 4)
                    activity.handleResult(activity, activity.photoService.status, activity.photoService.statusCode, activity.photoService.errorMessage, activity.photoService.errorDetail);
                Toast.makeText(activity, "上传数据失败，请重新点击上传", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
