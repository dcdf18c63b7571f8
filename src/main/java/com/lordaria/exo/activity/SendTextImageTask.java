package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.multiplepicture.PictureQueue;
import com.lordaria.client.multiplepicture.PictureSession;
import com.lordaria.client.share.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Background task that publishes the text from the input box together with the images queued in
 * PictureQueue, then reports the outcome on the UI thread.
 */
class SendTextImageTask extends AsyncTask<String, Void, Boolean> {

    final SendTextImageActivity activity;

    SendTextImageTask(SendTextImageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return publishText(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Success clears the shared PictureSession only after the activity has been finished. Failure
     * shows a toast and defers to handleResult unless status is 4.
     */
    protected void showResult(Boolean result) {
        super.onPostExecute(result);
        ToastUtil.dismissLoading();
        if (result) {
            Toast.makeText(activity, "发布文本成功", Toast.LENGTH_SHORT).show();
            activity.finishWithRefresh();
            PictureSession.clear();
        } else {
            ToastUtil.dismissLoading();
            Toast.makeText(activity, "发布文本失败，请重新点击发布按钮", Toast.LENGTH_SHORT).show();
            if (activity.weiboApi.status != 4) {
                activity.handleResult(activity, activity.weiboApi.status, activity.weiboApi.statusCode, activity.weiboApi.errorMessage, activity.weiboApi.errorDetail);
            }
        }
    }

    /**
     * Each queued path maps to the saved copy in PictureSession.saveDir with a ".JPEG" suffix, for
     * example "/sdcard/DCIM/a.jpg" becomes saveDir + "a.JPEG", and a name with no extension is kept
     * whole.
     */
    protected Boolean publishText(String... params) {
        List<File> files = new ArrayList<File>();
        for (int i = 0; i < PictureQueue.selectedPaths.size(); i++) {
            String fileName = PictureQueue.selectedPaths.get(i).substring(PictureQueue.selectedPaths.get(i).lastIndexOf("/") + 1).replaceFirst("\\.[^.]*$", "");
            files.add(new File(PictureSession.saveDir + fileName + ".JPEG"));
        }
        return activity.weiboApi.publish(activity.textInput.getText().toString(), files);
    }
}
