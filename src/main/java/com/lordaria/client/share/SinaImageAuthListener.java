/*
 * Continues a Sina image share after authorization. shareSinaImage starts auth with this listener.
 * onComplete then posts the text and image already set on the owner's service, and
 * SinaImageShareResultListener receives the post result.
 */
package com.lordaria.client.share;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class SinaImageAuthListener
  implements SocializeListeners.UMAuthListener
{
  final ShareManager owner;
  final int index;

  SinaImageAuthListener(ShareManager owner, int index)
  {
    this.owner = owner;
    this.index = index;
  }

  @Override
  public void onStart(SHARE_MEDIA platform)
  {
  }

  @Override
  public void onError(SocializeException e, SHARE_MEDIA platform)
  {
  }

  @Override
  public void onComplete(Bundle value, SHARE_MEDIA platform)
  {
    // The post happens only for a non-null bundle with a non-empty uid. Otherwise, and on error or
    // cancel, no result callback is made.
    if ((value != null) && (!TextUtils.isEmpty(value.getString("uid"))))
    {
      owner.socialService.directShare(owner.context, SHARE_MEDIA.SINA, new SinaImageShareResultListener(this));
    }
  }

  @Override
  public void onCancel(SHARE_MEDIA platform)
  {
  }
}
