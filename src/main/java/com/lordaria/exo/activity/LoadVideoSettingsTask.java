/*
 * Loads the logged-in user's video settings and reflects them in three toggles. onPreExecute shows
 * loadingLayout, the worker queries settingsManager by GlobalState.loginUid, and applySettings
 * hides loadingLayout before reading the list. The entries "13", "12" and "11" check zyToggle,
 * dsjToggle and dyToggle respectively. A null list counts as failure and, unless the status is 4,
 * is passed to handleResult.
 */
package com.lordaria.exo.activity;

import android.view.View;

import java.util.List;

import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.common.GlobalState;

class LoadVideoSettingsTask extends NetworkAsyncTask {
    final SettingVideoActivity activity;

    LoadVideoSettingsTask(SettingVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(Object result) {
        applySettings((List<String>) result);
    }


    @Override
    protected Object doInBackground(Object... params) {
        return loadSettings((Void[]) params);
    }

    @Override
    protected void onPreExecute() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
    }

    protected List<String> loadSettings(Void... args) {
        return activity.settingsManager.querySettings(GlobalState.loginUid);
    }

    protected void applySettings(List<String> list) {
        activity.loadingLayout.setVisibility(View.GONE);
        if (list != null) {
            // Toggles are only ever checked here, never cleared. For example, ["11","99","11"]
            // checks dyToggle and ignores "99", and the duplicate is harmless.
            for (int i = 0; i < list.size(); i++) {
                String item = list.get(i);
                if ("13".equals(item)) {
                    activity.zyToggle.setChecked(true);
                } else if ("12".equals(item)) {
                    activity.dsjToggle.setChecked(true);
                } else if ("11".equals(item)) {
                    activity.dyToggle.setChecked(true);
                }
            }
        } else {
            if (activity.settingsManager.getStatus() != 4)
                activity.handleResult(activity, activity.settingsManager.getStatus(), activity.settingsManager.getStatusCode(), activity.settingsManager.getErrorMessage(), activity.settingsManager.getErrorDetail());
        }
    }
}
