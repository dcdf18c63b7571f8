package com.lordaria.exo.activity;

import android.view.animation.Animation;

/**
 * Same as PicZoomBottomBarListener: sets the bottom bar visibility when the animation ends.
 */
class PicZoomBottomBarListener2 implements Animation.AnimationListener
{
  final PicZoomActivity activity;
  final int visibility;

  PicZoomBottomBarListener2(PicZoomActivity activity, int visibility)
  {
    this.activity = activity;
    this.visibility = visibility;
  }

  public void onAnimationEnd(Animation animation)
  {
    activity.bottomBar.setVisibility(visibility);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
  }
}
