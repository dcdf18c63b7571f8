/*
 * Reports a post result for the share target at index: it shows a success or failure toast on the
 * manager's context, then notifies the manager's resultListener with the same index.
 */
package com.lordaria.client.share;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.lordaria.exo.activity.R;

class IndexedShareResultListener implements SocializeListeners.SnsPostListener {

    IndexedShareResultListener(ShareManager manager, int idx) {
        owner = manager;
        index = idx;
    }

    public void onComplete(SHARE_MEDIA platform, int eCode,
            SocializeEntity entity) {
        // Only code 200 counts as success; every other code, including other 2xx values, is
        // handled as a failure.
        if (200 == eCode)
        {
            Toast.makeText(owner.context, R.string.text_share_success, Toast.LENGTH_SHORT).show();
            owner.resultListener.onShareSuccess(index);

        } else
        {
            Toast.makeText(owner.context, R.string.text_share_failed, Toast.LENGTH_SHORT).show();
            owner.resultListener.onShareFailed(index);
        }
    }

    public void onStart() {
    }
    
    final int index;
    final ShareManager owner;
}
