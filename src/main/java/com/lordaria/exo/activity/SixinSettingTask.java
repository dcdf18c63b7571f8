/*
 * Sends one "sixin" switch toggle through the DataManager given by SixinToggleListener, then
 * brings the activity's toggle button in line with the outcome. activity.sixinState holds the last
 * state the server accepted: success flips it, and failure puts the button back to it.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.api.DataManager;
import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.share.ToastUtil;

class SixinSettingTask extends NetworkAsyncTask<Void, Void, Boolean> {

    final SixinToggleListener owner;
    final DataManager sixinService;

    SixinSettingTask(SixinToggleListener owner, DataManager sixinService) {
        this.owner = owner;
        this.sixinService = sixinService;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return switchSixin(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onSixinResult(result);
    }

    protected Boolean switchSixin(Void... params) {
        return sixinService.toggleSwitch("sixin");
    }

    protected void onSixinResult(Boolean succeeded) {
        super.onPostExecute(succeeded);
        if (!succeeded) {
            ToastUtil.show(owner.activity, "设置失败");
            // On failure sixinState has not changed, so setting the button from it leaves the
            // button at the last accepted state.
            owner.activity.toggleButton.setChecked(owner.activity.sixinState);
            // Status 4 skips handleResult; the toast above shows either way.
            if (sixinService.status != 4) {
                owner.activity.handleResult(owner.activity, sixinService.status, sixinService.statusCode, sixinService.errorMessage, sixinService.errorDetail);
            }
        } else {
            owner.activity.sixinState = !owner.activity.sixinState;
        }
    }
}
