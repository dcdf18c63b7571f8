/*
 * Fetches the latest version info through the activity's versionService. On the main thread it
 * either stores the result and shows the update dialog, or shows a toast saying the current
 * version is the newest. versionInfo is set before showUpdateDialog, so a later download click in
 * UpdateDownloadListener can read its URL.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.bean.VersionInfor;
import com.lordaria.client.share.ToastUtil;

class VersionCheckTask extends BaseActivity.BaseActivityTask<Void, VersionInfor> {

    final SettingActivity activity;

    VersionCheckTask(SettingActivity activity) {
        // BaseActivityTask is an inner class of BaseActivity, so the activity must be its
        // enclosing instance through this qualified super call.
        activity.super();
        this.activity = activity;
    }

    @Override
    protected VersionInfor doInBackground(Void... params) {
        return loadVersion(params);
    }

    @Override
    protected void onPostExecute(VersionInfor result) {
        onVersionResult(result);
    }

    protected VersionInfor loadVersion(Void... params) {
        return activity.versionService.getVersionInfo();
    }

    protected void onVersionResult(VersionInfor version) {
        // A null result shows no message at all.
        if (version != null) {
            if (activity.isUpdateRequired(version)) {
                activity.versionInfo = version;
                activity.showUpdateDialog();
            } else {
                ToastUtil.show(activity, "您当前的版本是最新的");
            }
        }
    }
}
