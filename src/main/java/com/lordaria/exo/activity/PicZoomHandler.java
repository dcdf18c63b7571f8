/*
 * A handler for PicZoomActivity's delayed messages. Message 1 sets the controls to GONE, but only
 * while controlsShown is true; other message codes are ignored.
 */
package com.lordaria.exo.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PicZoomHandler extends Handler
{
  final PicZoomActivity activity;

  PicZoomHandler(PicZoomActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      if (activity.controlsShown)
        activity.setControlsVisibility(View.GONE);
      break;
    }
  }
}
