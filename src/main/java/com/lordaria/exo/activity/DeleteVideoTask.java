/*
 * Deletes the current video through videoService, with a loading indicator shown from onPreExecute
 * until the result arrives. params[0] and params[1] go to deleteVideo in that order. On success
 * the activity returns the video's list position under the "del" extra and closes through
 * ActivityStack with a backward transition. On failure it toasts and reports any status other than
 * 4.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.ToastUtil;

/**
 * 删除视频；
 */
class DeleteVideoTask extends AsyncTask {
    final VideoDetailActivity activity;

    DeleteVideoTask(VideoDetailActivity activity) {
        this.activity = activity;
    }

    protected Boolean deleteVideo(String... params) {
        return activity.videoService.deleteVideo(params[0], params[1]);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        ToastUtil.showLoading(activity, "正在删除中...");
    }

    @Override
    protected void onPostExecute(Object result) {
        showDeleteResult((Boolean) result);
    }

    protected void showDeleteResult(Boolean result) {
        super.onPostExecute(result);

        // Dismissed before the branch, so the loading indicator closes on both success and
        // failure.
        ToastUtil.dismissLoading();

        if (result) {
            Intent data = new Intent();
            data.putExtra("del", activity.video.getPosition());
            // The result code is md parsed as an integer, so "12" gives 12. An md that isn't a
            // number throws here before the activity is finished.
            activity.setResult(Integer.valueOf(activity.video.getMd()), data);

            ActivityStack.getInstance().finishActivity(activity);
            activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else {
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();

            if (activity.videoService.getStatus() != 4)
                activity.handleResult(
                        activity,
                        activity.videoService.getStatus(),
                        activity.videoService.getStatusCode(),
                        activity.videoService.getErrorMessage(),
                        activity.videoService.getErrorDetail()
                );
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return deleteVideo((String[]) params);
    }
}
