/*
 * Reports the result of the Weixin chat text post started by shareWeixin. It shows a toast and
 * calls the owner's ShareResultListener with the index it was built with.
 */
package com.lordaria.client.share;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.lordaria.exo.activity.R;

class WeixinShareListener implements SocializeListeners.SnsPostListener
{
  final ShareManager owner;
  final int index;

  WeixinShareListener(ShareManager owner, int index)
  {
    this.owner = owner;
    this.index = index;
  }

  @Override
  public void onStart()
  {
  }
  @Override
  public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity)
  {
    // Any code other than 200 is reported through the failure toast and onShareFailed.
    boolean succeed = eCode == 200;
    if (succeed)
    {
      Toast.makeText(owner.context, R.string.text_share_success, Toast.LENGTH_SHORT).show();
      owner.resultListener.onShareSuccess(index);
    }
    else
    {
      Toast.makeText(owner.context, R.string.text_share_failed, Toast.LENGTH_SHORT).show();
      owner.resultListener.onShareFailed(index);
    }
  }
}
