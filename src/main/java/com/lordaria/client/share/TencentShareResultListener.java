/*
 * Reports the outcome of the Tencent share that TencentAuthListener starts, reaching the
 * ShareManager and the index through that listener.
 */
package com.lordaria.client.share;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.lordaria.exo.activity.R;

class TencentShareResultListener implements SocializeListeners.SnsPostListener {

    TencentShareResultListener(
            TencentAuthListener authListener) {
        owner = authListener;
    }

    public void onComplete(SHARE_MEDIA platform, int eCode,
            SocializeEntity entity) {
        // Status 200 shows the success toast and calls onShareSuccess with the auth listener's
        // index; any other status shows the failure toast and calls onShareFailed with it.
        if (200 == eCode)
        {
            Toast.makeText(owner.owner.context, R.string.text_share_success, Toast.LENGTH_SHORT).show();
            owner.owner.resultListener.onShareSuccess(owner.index);

        } else
        {
            Toast.makeText(owner.owner.context, R.string.text_share_failed, Toast.LENGTH_SHORT).show();
            owner.owner.resultListener.onShareFailed(owner.index);
        }
    }
    public void onStart() {
    }

    final TencentAuthListener owner;
}
