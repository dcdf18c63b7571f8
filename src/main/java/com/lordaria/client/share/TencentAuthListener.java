/*
 * After a Tencent authorization completes with a non-empty uid, starts a direct Tencent share
 * through the manager's socialService and passes the result to a TencentShareResultListener built
 * from this listener.
 */
package com.lordaria.client.share;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class TencentAuthListener implements SocializeListeners.UMAuthListener {

    public void onCancel(SHARE_MEDIA platform) {
    }

    public void onComplete(Bundle bundle, SHARE_MEDIA platform) {
        // A null bundle, an empty uid, an error or a cancel ends without a share, so
        // resultListener is not called on those paths.
        if(bundle!=null) {
            String uid = bundle.getString("uid");
            if(!TextUtils.isEmpty(uid))
                owner.socialService.directShare(owner.context,  
                                                SHARE_MEDIA.TENCENT, new TencentShareResultListener(this));
        }
    }

    public void onError(SocializeException e, SHARE_MEDIA platform) {
    }

    public void onStart(SHARE_MEDIA platform) {
    }

    TencentAuthListener(ShareManager manager, int idx) {
        owner = manager;
        index = idx;
    }

    final int index;
    final ShareManager owner;
}
