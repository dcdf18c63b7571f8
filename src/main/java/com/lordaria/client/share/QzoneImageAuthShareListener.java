/*
 * Reports the Qzone post made right after authorization. It reaches the context, result listener
 * and item index through the QzoneImageAuthListener that created it.
 */
package com.lordaria.client.share;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.lordaria.exo.activity.R;

class QzoneImageAuthShareListener
  implements SocializeListeners.SnsPostListener
{
  final QzoneImageAuthListener parent;

  QzoneImageAuthShareListener(QzoneImageAuthListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void onStart()
  {
  }

  @Override
  public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity)
  {
    // Only status 200 counts as success. Any other code shows the failure toast and calls
    // onShareFailed with the same index as the original shareQzoneImage call.
    boolean succeed = eCode == 200;
    if (succeed)
    {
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
