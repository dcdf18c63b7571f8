/*
 * Turns two message codes into visibility changes of SettingUserJiugonggeTupianActivity's
 * loadingLayout: 100005 shows it, 100006 hides it, and any other code is ignored. handleMessage
 * runs on the handler's looper thread, so worker code can post these codes instead of touching the
 * view.
 */
package com.lordaria.exo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PhotoProgressHandler extends Handler {
    final SettingUserJiugonggeTupianActivity activity;

    PhotoProgressHandler(SettingUserJiugonggeTupianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100005:
                activity.loadingLayout.setVisibility(View.VISIBLE);
                break;
            case 100006:
                activity.loadingLayout.setVisibility(View.GONE);
                break;
        }
    }
}
