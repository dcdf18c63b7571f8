/*
 * Fetches an actor's main data off the UI thread, using the id passed as the first execute
 * argument. On the UI thread a non-null result is stored on SplashActivity, and ImageLoader is
 * asked for an image whose path comes from the bean. ImageLoadListener then flags the activity
 * once the bitmap arrives.
 */
package com.lordaria.exo.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.bean.ActorMainBean;

// 启动网络异步任务，向服务器发送请求
class ActorInfoTask extends NetworkAsyncTask{
    final SplashActivity activity;
	
	ActorInfoTask(SplashActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadActorInfo((String) params[0]);
	}

	protected void onPostExecute(Object result) {
		showActorInfo((ActorMainBean) result);
	}
	
	protected ActorMainBean loadActorInfo(String... params) {
		return activity.actorHomeRequest.getActorMain(params[0]);
	}
	
	protected void showActorInfo(ActorMainBean actorMain) 
	{
		if (actorMain !=null ) 
		{	
			activity.actorMainBean = actorMain;
			
			String imageUri = "http://images.example/" + activity.actorMainBean.getWenben().toString();
			ImageLoader.getInstance().loadImage(imageUri, new ImageLoadListener(this));
			
		}
		// The base onPostExecute runs in both branches, including when the request returned null.
		super.onPostExecute(actorMain);
	}

}
