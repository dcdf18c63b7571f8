/*
 * Dialog click listener whose onClick does nothing, so the authorization state is left untouched;
 * the stored activity is never read.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;

class DeauthorizeCancelListener implements android.content.DialogInterface.OnClickListener {
    final SettingItemActivity activity;

    DeauthorizeCancelListener(SettingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取消
    }
}
