/*
 * Continues a Qzone image share once authorization finishes. shareQzoneImage starts the auth with
 * this listener. onComplete then posts to Qzone through the owner's socialService and hands itself
 * to QzoneImageAuthShareListener, so the final result carries the same index.
 */
package com.lordaria.client.share;

import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class QzoneImageAuthListener
  implements SocializeListeners.UMAuthListener
{
  final ShareManager owner;
  final int index;

  QzoneImageAuthListener(ShareManager owner, int index)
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
    // If the bundle is null or its uid is missing or empty, nothing is posted and no result
    // callback fires. onError and onCancel also report nothing to the result listener.
    if ((value != null) && (!TextUtils.isEmpty(value.getString("uid"))))
    {
      owner.socialService.directShare(owner.context, SHARE_MEDIA.QZONE, new QzoneImageAuthShareListener(this));
    }
  }

  @Override
  public void onCancel(SHARE_MEDIA platform)
  {
  }
}
