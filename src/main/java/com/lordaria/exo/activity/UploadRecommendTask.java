/*
 * Uploads activity.imageFile through recommendService on a worker thread and reports the result on
 * the UI thread. It sends 100005 before the upload and 100006 after it through uiHandler. These
 * are the codes RecommendProgressHandler maps to showing and hiding loadingLayout. Success only
 * toasts. Failure clears activity.submitting, then shows a no-network toast or, when online,
 * forwards a status other than 4 to handleResult and asks the user to tap next again.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.share.NetworkUtil;
import com.lordaria.client.share.ToastUtil;

class UploadRecommendTask extends AsyncTask {
    final SettingUserTuijianTupianActivity activity;

    UploadRecommendTask(SettingUserTuijianTupianActivity activity) {
        this.activity = activity;
    }


    @Override
    protected void onPostExecute(Object result) {
        onUploadResult((Boolean) result);
    }


    @Override
    protected Object doInBackground(Object... params) {
        return uploadRecommend((String[]) params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected Boolean uploadRecommend(String... args) {
        // Sent through the handler because this method runs on the worker thread, where the layout
        // must not be changed directly.
        activity.uiHandler.sendEmptyMessage(100005);
        return activity.recommendService.upload(activity.imageFile);
    }

    protected void onUploadResult(Boolean result) {
        super.onPostExecute(result);
        activity.uiHandler.sendEmptyMessage(100006);
        if (result) {
            Toast.makeText(activity, "图片修改成功", Toast.LENGTH_SHORT).show();
        } else {
            // Clearing submitting on failure allows another attempt; on success the flag is left
            // as it was.
            activity.submitting = false;
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                ToastUtil.showToast(activity, R.string.net_no_cool);
            } else {
                if (activity.recommendService.status != 4)
                    activity.handleResult(activity, activity.recommendService.status, activity.recommendService.statusCode, activity.recommendService.errorMessage, activity.recommendService.errorDetail);
                Toast.makeText(activity, "上传数据失败，请重新点击下一步", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
