/*
 * Shows or hides the step-one progressLayout from messages: 100005 makes it visible, 100006 sets
 * it to GONE, and any other code is ignored.
 */
package com.lordaria.exo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 显示或隐藏进度视图。
 */
class StepOneProgressHandler extends Handler {

    final OpenMemberStepOneActivity activity;

    StepOneProgressHandler(OpenMemberStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Tasks post these codes from doInBackground. The view changes happen here, on the thread
        // the handler's Looper belongs to.
        switch (msg.what) {
            case 100005:
                activity.progressLayout.setVisibility(View.VISIBLE);
                break;
            case 100006:
                activity.progressLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
