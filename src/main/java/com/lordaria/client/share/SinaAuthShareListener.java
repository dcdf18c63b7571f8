/*
 * Reports the Sina post made right after authorization. It reaches the context, result listener
 * and index through the SinaAuthListener it was built with, so the result carries the idx of the
 * original shareSina call.
 */
package com.lordaria.client.share;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.lordaria.exo.activity.R;

class SinaAuthShareListener implements SocializeListeners.SnsPostListener
{
  final SinaAuthListener parent;

  SinaAuthShareListener(SinaAuthListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onStart()
  {}
  @Override
  public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity)
  {
    // Only status 200 is treated as success; other codes trigger the failure toast and
    // onShareFailed.
    boolean succeed = (eCode == 200);
    if (succeed)
    {
      // Toast.makeText takes its context from parent.owner, so the ShareManager's context is what
      // shows the message.
      Toast.makeText(parent.owner.context, R.string.text_share_success, Toast.LENGTH_SHORT).show();
      parent.owner.resultListener.onShareSuccess(parent.index);
    }
    else
    {
      Toast.makeText(parent.owner.context, R.string.text_share_failed, Toast.LENGTH_SHORT).show();
      parent.owner.resultListener.onShareFailed(parent.index);
    }
  }
}
