/*
 * Drives the step-three progressLayout: message 100005 shows it, 100006 removes it with GONE, and
 * other codes change nothing.
 */
package com.lordaria.exo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * SUPPRESS CHECKSTYLE
 */
class StepThreeProgressHandler extends Handler {

    final OpenMemberStepThreeActivity activity;

    StepThreeProgressHandler(OpenMemberStepThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // UploadPhotoTask sends 100005 from its background thread and 100006 when done. The
        // visibility change itself runs here, on this handler's Looper thread.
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
