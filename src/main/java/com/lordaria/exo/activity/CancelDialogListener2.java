package com.lordaria.exo.activity;

import android.content.DialogInterface;

/**
 * Cancel button of the revoke dialog; it only closes the dialog.
 */
class CancelDialogListener2 implements android.content.DialogInterface.OnClickListener {
    final SettingItemActivity activity;

    CancelDialogListener2(SettingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取消
    }
}
