/*
 * An animation listener that sets PicZoomActivity's top bar to the given visibility as soon as the
 * animation starts. This differs from PicZoomTopBarListener, which applies the visibility only at
 * the end.
 */
package com.lordaria.exo.activity;

import android.view.animation.Animation;

class PicZoomStartListener
  implements Animation.AnimationListener
{
  final PicZoomActivity activity;
  final int visibility;

  PicZoomStartListener(PicZoomActivity activity, int visibility)
  {
    this.activity = activity;
    this.visibility = visibility;
  }

  public void onAnimationEnd(Animation animation)
  {
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
    activity.topBar.setVisibility(visibility);
  }
}
