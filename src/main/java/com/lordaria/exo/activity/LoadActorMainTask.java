/*
 * Fetches the actor main bean for the uid in params[0]. On the UI thread it applies the bean to
 * the activity, sets up the pages and loads the text ring image. Whether or not the fetch
 * succeeded, it then either reuses the logged-in user and signals initialPage or starts
 * loadUserData, and in both cases it starts CheckUpdateTask on a new thread.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.async.NetworkAsyncTask;

/**
 * 根据网红用户ID，获取界面信息
 * 
 */
class LoadActorMainTask extends NetworkAsyncTask<String, Void, ActorMainBean> {

	final ActorMainActivity activity;

	LoadActorMainTask(ActorMainActivity activity) {
		this.activity = activity;
	}

	/***
	 * 请求网红主界面的具体信息
	 */
	protected ActorMainBean fetchActorMain(String... params) {
		return activity.actorHomeRequest.getActorMain(params[0]);
	}

	@Override
	protected ActorMainBean doInBackground(String... params) {
		return fetchActorMain(params);
	}

	@Override
	protected void onPostExecute(ActorMainBean result) {
		onActorMainLoaded(result);
	}

	/**
	 * 成功获取主界面信息，则设置界面信息；然后获取用户信息，并开启广告线程
	 */
	protected void onActorMainLoaded(ActorMainBean result) {
		if (result != null) {
			activity.actorInfo = result;
			activity.setActorInfo(activity.actorInfo);
			activity.setupPages();
			// The bean is read only when result is non-null, so a failed fetch loads no ring
			// image.
			String wenben = activity.actorInfo.getWenben()
					.toString();
			activity.loadRingImage("http://images.example/"
					+ wenben);
		}
		// Both the login flag and a cached user are needed to skip the user info request.
		if (GlobalState.isLogin && GlobalState.currentUser != null) {
			activity.userInfo = GlobalState.currentUser;
			activity.handler.sendEmptyMessage(activity.initialPage);
		} else
			activity.loadUserData();// 开启异步任务获取用户信息

		// 开启广告加载线程
		new Thread(activity.new CheckUpdateTask()).start();
		super.onPostExecute(result);
	}
}
