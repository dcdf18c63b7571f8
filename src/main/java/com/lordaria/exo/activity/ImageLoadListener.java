package com.lordaria.exo.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.a_2;
import com.b.a.b.a.c;

// 加载图片
class ImageLoadListener implements c{
	final ActorInfoTask task;
	
	ImageLoadListener(ActorInfoTask task){
		this.task = task;
	}

	public void a(String arg0, View arg1) {
		
	}

	public void a(String arg0, View arg1, a_2 arg2) {
		
	}

	/**
	 * Only a non-null bitmap counts as loaded; the other callbacks leave hasRequested unchanged.
	 */
	public void a(String arg0, View view, Bitmap bitmap) {
		if(bitmap != null)
		{
			task.activity.hasRequested = true;
		}
	}


	public void b(String arg0, View arg1) {
		
	}
}
