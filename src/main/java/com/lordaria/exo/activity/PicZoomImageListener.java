/*
 * An image-loading listener that ties PicZoomActivity's loading view to the image request. The
 * view is shown when loading starts and hidden again on both failure and completion, so it does
 * not stay on screen after a failed load.
 */
package com.lordaria.exo.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PicZoomImageListener extends SimpleImageLoadingListener
{
  final PicZoomActivity activity;

  PicZoomImageListener(PicZoomActivity activity)
  {
    this.activity = activity;
  }

  public void onLoadingStarted(String imageUri, View view)
  {
    activity.loadingView.setVisibility(View.VISIBLE);
  }

  public void onLoadingFailed(String imageUri, View view, FailReason failReason)
  {
    activity.loadingView.setVisibility(View.GONE);
  }

  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
  {
    activity.loadingView.setVisibility(View.GONE);
  }
}
