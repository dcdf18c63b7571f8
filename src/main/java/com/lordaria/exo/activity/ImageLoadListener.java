/*
 * Callback for ActorInfoTask's image request. Only a completed load with a non-null bitmap has an
 * effect: it sets hasRequested on SplashActivity, which SplashHandler checks before leaving the
 * splash after tick 3. Start, failure and cancel events are ignored.
 */
package com.lordaria.exo.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

// 加载图片
class ImageLoadListener implements ImageLoadingListener{
	final ActorInfoTask task;
	
	ImageLoadListener(ActorInfoTask task){
		this.task = task;
	}

	public void onLoadingStarted(String imageUri, View view) {
		
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		if(bitmap != null)
		{
			task.activity.hasRequested = true;
		}
	}


	public void onLoadingCancelled(String imageUri, View view) {
		
	}
}
