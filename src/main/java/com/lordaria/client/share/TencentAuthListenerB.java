package com.lordaria.client.share;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * Once Tencent authorization yields a non-empty uid, it goes straight on to the direct share.
 */
class TencentAuthListenerB implements SocializeListeners.UMAuthListener {

    public void onCancel(SHARE_MEDIA share_media) {
    }

    public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
        if(bundle!=null) {
            String uid = bundle.getString("uid");
            // An empty uid, a null bundle, a cancel or an error end silently, so resultListener
            // never hears about them.
            if(!TextUtils.isEmpty(uid))
                owner.socialService.directShare(owner.context,  
                                                SHARE_MEDIA.TENCENT, new TencentShareResultListenerB(this));
        }
    }

    public void onError(SocializeException socializeexception, SHARE_MEDIA share_media) {
    }

    public void onStart(SHARE_MEDIA share_media) {
    }

    TencentAuthListenerB(ShareManager sharemanager, int i) {
        owner = sharemanager;
        index = i;
    }

    final int index;
    final ShareManager owner;
}
