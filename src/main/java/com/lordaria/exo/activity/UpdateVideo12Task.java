/*
 * Sends settings code "12" to settingsManager on a worker thread, reaching the activity through
 * its VideoToggle12Listener. On success nothing more happens. On failure it toasts, sets dsjToggle
 * unchecked and, when the status is not 4, passes the manager's status, code, message and detail
 * to handleResult.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.share.ToastUtil;

class UpdateVideo12Task extends NetworkAsyncTask {
    final VideoToggle12Listener listener;

    UpdateVideo12Task(VideoToggle12Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(Object result) {
        onVideo12Updated((Boolean) result);
    }


    @Override
    protected Object doInBackground(Object... params) {
        return updateVideo12((Void[]) params);
    }

    protected Boolean updateVideo12(Void... params) {
        return listener.activity.settingsManager.updateSetting("12");
    }

    protected void onVideo12Updated(Boolean result) {
        super.onPostExecute(result);
        if (!result) {
            ToastUtil.show(listener.activity.getApplicationContext(), "更改失败");
            // Every failure leaves dsjToggle unchecked, regardless of the state the user chose.
            listener.activity.dsjToggle.setChecked(false);
            if (listener.activity.settingsManager.getStatus() != 4)
                listener.activity.handleResult(listener.activity, listener.activity.settingsManager.getStatus(), listener.activity.settingsManager.getStatusCode(), listener.activity.settingsManager.getErrorMessage(), listener.activity.settingsManager.getErrorDetail());
        }
    }

}
