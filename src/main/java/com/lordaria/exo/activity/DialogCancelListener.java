/*
 * Dialog click listener that cancels the dialog it was clicked in, whatever the value of which;
 * the stored activity is never read.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;

class DialogCancelListener implements android.content.DialogInterface.OnClickListener {
    final SettingActivity activity;

    DialogCancelListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
