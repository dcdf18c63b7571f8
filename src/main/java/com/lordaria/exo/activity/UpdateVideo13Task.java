/*
 * Sends settings code "13" to settingsManager in the background, reaching SettingVideoActivity
 * through its VideoToggle13Listener. Success is silent. Failure toasts, unchecks zyToggle and,
 * unless the status is 4, hands the error status, code, message and detail to handleResult.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.share.ToastUtil;

class UpdateVideo13Task extends NetworkAsyncTask {
    final VideoToggle13Listener listener;

    UpdateVideo13Task(VideoToggle13Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Object result) {
        onVideo13Updated((Boolean) result);
    }


    @Override
    protected Object doInBackground(Object... params) {
        return updateVideo13((Void[]) params);
    }

    protected Boolean updateVideo13(Void... params) {
        return listener.activity.settingsManager.updateSetting("13");
    }

    protected void onVideo13Updated(Boolean result) {
        super.onPostExecute(result);
        if (!result) {
            ToastUtil.show(listener.activity.getApplicationContext(), "更改失败");
            // Any failure leaves zyToggle off, whichever direction the user had switched it.
            listener.activity.zyToggle.setChecked(false);
            if (listener.activity.settingsManager.getStatus() != 4)
                listener.activity.handleResult(listener.activity, listener.activity.settingsManager.getStatus(), listener.activity.settingsManager.getStatusCode(), listener.activity.settingsManager.getErrorMessage(), listener.activity.settingsManager.getErrorDetail());
        }
    }

}
