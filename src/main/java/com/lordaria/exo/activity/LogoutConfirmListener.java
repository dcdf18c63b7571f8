/*
 * Confirming the dialog starts a new LogoutTask through executeIfConnected; the task reaches the
 * activity through this listener's activity field.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;

class LogoutConfirmListener implements android.content.DialogInterface.OnClickListener {
    final SettingActivity activity;

    LogoutConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new LogoutTask(this).executeIfConnected(activity);
    }
}
