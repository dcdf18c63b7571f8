/*
 * An animation listener that applies the given visibility to PicZoomActivity's bottom bar only
 * when the animation ends, so the bar keeps its old visibility for the whole animation.
 */
package com.lordaria.exo.activity;

import android.view.animation.Animation;

class PicZoomBottomBarListener
  implements Animation.AnimationListener
{
  final PicZoomActivity activity;
  final int visibility;

  PicZoomBottomBarListener(PicZoomActivity activity, int visibility)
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
