/*
 * Same show-and-hide switch for the step-two progressLayout: 100005 sets VISIBLE, 100006 sets
 * GONE, and any other code is dropped.
 */
package com.lordaria.exo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * SUPPRESS CHECKSTYLE
 */
class StepTwoProgressHandler extends Handler {
    final OpenMemberStepTwoActivity activity;

    StepTwoProgressHandler(OpenMemberStepTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages can be sent from any thread. The view is only touched here, on the thread that
        // owns this handler's Looper.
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
