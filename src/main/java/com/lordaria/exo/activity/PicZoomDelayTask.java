/*
 * A timer task that sends message 1 to the zoom handler, which hides the controls if they are
 * shown.
 */
package com.lordaria.exo.activity;

import java.util.TimerTask;

class PicZoomDelayTask extends TimerTask
{
  final PicZoomActivity activity;

  PicZoomDelayTask(PicZoomActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    activity.zoomHandler.sendEmptyMessage(1);
  }
}
