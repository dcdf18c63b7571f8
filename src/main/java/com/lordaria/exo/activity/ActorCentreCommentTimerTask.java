/*
 * A timer callback that posts message 0 to the activity's handler, but only while the comment
 * panel exists, is showing and its view is not being pressed.
 */
package com.lordaria.exo.activity;

import java.util.TimerTask;

class ActorCentreCommentTimerTask extends TimerTask
{
  final ActorCentreCommentActivity activity;

  ActorCentreCommentTimerTask(ActorCentreCommentActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    if ((activity.commentPanel != null) && (activity.commentPanel.isShowing()) && (!activity.commentPanel.getView().isPressed()))
      activity.handler.sendEmptyMessage(0);
  }
}
