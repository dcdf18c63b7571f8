/*
 * Handles the post result of a share started from a SinaImageAuthListener, reaching the
 * ShareManager and the index through that listener's owner and index fields.
 */
package com.lordaria.client.share;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.lordaria.exo.activity.R;

class SinaImageShareResultListener implements SocializeListeners.SnsPostListener {

    SinaImageShareResultListener(SinaImageAuthListener authListener) {
        owner = authListener;
    }

    public void onComplete(SHARE_MEDIA platform, int eCode,
            SocializeEntity entity) {
        // Code 200 shows the success toast and calls onShareSuccess; any other code shows the
        // failure toast and calls onShareFailed, both with the auth listener's index.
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
    
    final SinaImageAuthListener owner;
}
