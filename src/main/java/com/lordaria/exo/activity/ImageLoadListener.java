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

	public void onLoadingStarted(String arg0, View arg1) {
		
	}

	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		
	}

	/**
	 * Only a non-null bitmap counts as loaded; the other callbacks leave hasRequested unchanged.
	 */
	public void onLoadingComplete(String arg0, View view, Bitmap bitmap) {
		if(bitmap != null)
		{
			task.activity.hasRequested = true;
		}
	}


	public void onLoadingCancelled(String arg0, View arg1) {
		
	}
}
