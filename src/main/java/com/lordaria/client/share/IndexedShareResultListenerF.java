package com.lordaria.client.share;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.lordaria.exo.activity.R;

/**
 * Share result callback that reports success or failure for a fixed index to the ShareManager's
 * resultListener.
 */
class IndexedShareResultListenerF implements SocializeListeners.SnsPostListener {

    IndexedShareResultListenerF(ShareManager sharemanager, int i) {
        owner = sharemanager;
        index = i;
    }

    public void onComplete(SHARE_MEDIA share_media, int i,
            SocializeEntity socializeentity) {
        // Any status other than 200 is treated as a failure.
        if (200 == i)
        {
            Toast.makeText(owner.context, R.string.text_share_success, 0).show();
            owner.resultListener.onShareSuccess(index);

        } else
        {
            Toast.makeText(owner.context, R.string.text_share_failed, 0).show();
            owner.resultListener.onShareFailed(index);
        }
    }

    public void onStart() {
    }
    
    final int index;
    final ShareManager owner;
}
