/*
 * Continues a Sina text share after authorization. shareSina starts auth with this listener, then
 * onComplete posts through the owner's service and lets SinaAuthShareListener report the result
 * under the same index.
 */
package com.lordaria.client.share;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class SinaAuthListener implements SocializeListeners.UMAuthListener
{
  final ShareManager owner;
  final int index;
  
  SinaAuthListener(ShareManager owner, int index)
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
    // A null bundle or an empty uid means nothing is posted and no result is reported. onError and
    // onCancel report nothing either.
    if (value != null && !TextUtils.isEmpty(value.getString("uid")))
    {
      owner.socialService.directShare(owner.context, SHARE_MEDIA.SINA, new SinaAuthShareListener(this));
    }
  }
  @Override
  public void onCancel(SHARE_MEDIA platform)
  {
  }
}
