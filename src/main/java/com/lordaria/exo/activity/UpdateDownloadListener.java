/*
 * Dialog button that starts UpdateService with the app name from resources and the download URL
 * from activity.versionInfo, then cancels the dialog. versionInfo must already be set;
 * VersionCheckTask sets it just before showing the update dialog.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordaria.client.service.UpdateService;

class UpdateDownloadListener implements android.content.DialogInterface.OnClickListener {
    final SettingActivity activity;

    UpdateDownloadListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent installIntent = new Intent(activity, UpdateService.class);
        installIntent.putExtra("app_name", activity.getResources().getString(R.string.app_name));
        installIntent.putExtra("down_url", activity.versionInfo.getUrl());
        activity.startService(installIntent);
        dialog.cancel();
    }
}
