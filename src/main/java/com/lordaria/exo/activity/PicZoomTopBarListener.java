/*
 * An animation listener that applies the given visibility to PicZoomActivity's top bar when the
 * animation ends. As a result, a bar being hidden stays on screen until its animation finishes.
 */
package com.lordaria.exo.activity;

import android.view.animation.Animation;

class PicZoomTopBarListener
  implements Animation.AnimationListener
{
  final PicZoomActivity activity;
  final int visibility;

  PicZoomTopBarListener(PicZoomActivity activity, int visibility)
  {
    this.activity = activity;
    this.visibility = visibility;
  }

  public void onAnimationEnd(Animation animation)
  {
    activity.topBar.setVisibility(visibility);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
  }
}
