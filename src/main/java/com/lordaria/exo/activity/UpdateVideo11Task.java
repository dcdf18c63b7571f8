/*
 * Sends settings code "11" to the activity's settingsManager off the UI thread. The activity is
 * reached through the VideoToggle11Listener that created this task. Success changes nothing on
 * screen. Failure toasts, unchecks dyToggle and, unless the status is 4, forwards status, code,
 * message and detail to handleResult.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.share.ToastUtil;

class UpdateVideo11Task extends NetworkAsyncTask {
    final VideoToggle11Listener listener;

    UpdateVideo11Task(VideoToggle11Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Object result) {
        onVideo11Updated((Boolean) result);
    }


    @Override
    protected Object doInBackground(Object... params) {
        return updateVideo11((Void[]) params);
    }

    protected Boolean updateVideo11(Void... params) {
        return listener.activity.settingsManager.updateSetting("11");
    }

    protected void onVideo11Updated(Boolean result) {
        super.onPostExecute(result);
        if (!result) {
            ToastUtil.show(listener.activity.getApplicationContext(), "更改失败");
            // Unchecking runs for every failure, so after a failed request dyToggle is off
            // whichever way the user had switched it.
            listener.activity.dyToggle.setChecked(false);
            if (listener.activity.settingsManager.getStatus() != 4)
                listener.activity.handleResult(listener.activity, listener.activity.settingsManager.getStatus(), listener.activity.settingsManager.getStatusCode(), listener.activity.settingsManager.getErrorMessage(), listener.activity.settingsManager.getErrorDetail());
        }
    }

}
