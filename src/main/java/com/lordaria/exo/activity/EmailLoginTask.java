/*
 * Signs in by email off the main thread, showing a loading toast meanwhile. On success it saves
 * the email to preferences, sets the global login state, broadcasts, saves and starts a session,
 * starts OnlineService, and then chains FetchUserInfoAfterLoginTask, which reads
 * activity.pendingTag. On failure it picks a message from the service's status and status code.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.lordaria.client.api.UserApi;
import com.lordaria.client.api.SessionManager;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.service.OnlineService;
import com.lordaria.client.share.ToastUtil;

class EmailLoginTask 
	extends BaseActivity.BaseActivityTask<String, String>{

	final String email;
	final LoginActivity1 activity;
	
	EmailLoginTask( LoginActivity1 activity, String email ){
		// Qualified superclass constructor call: BaseActivityTask is an inner class of
		// BaseActivity, so it must be bound to an enclosing activity instance.
		activity.super();
		this.activity = activity;
		this.email = email;
	}

	@Override
	protected String doInBackground(String... params) {
		activity.userService = new UserApi(activity.getApplicationContext());
		// params[0] to params[2] are passed in order; a null result means failure, otherwise the
		// result is the signed-in user's id.
		return activity.userService.login(params[0], params[1],params[2]);
	}
	
	@Override
	protected void onPreExecute() {
		ToastUtil.showLoading(activity, "正在登录中...");
	}
	  
	@Override
	protected void onPostExecute(String result) {
		ToastUtil.dismissLoading();
		// Stored before the null check so the chained profile task and returnToSource can read it.
		activity.pendingTag = result;
		// When status is not 4, a generic failure toast and handleResult are shown; when it is 4,
		// status codes 401 to 404 map to messages for bad email format, unknown email, a blocked
		// account and too many attempts, and any other code to a wrong email-or-password message.
		if(result == null){
			//登录失败
			if (activity.userService.getStatus() != 4 )
			{
				ToastUtil.show(activity, "登录失败");
				activity.handleResult ( activity, activity.userService.getStatus(), activity.userService.getStatusCode(), activity.userService.getErrorMessage(), activity.userService.getErrorDetail()); 
			} else
			if(activity.userService.getStatusCode() == 401)
				ToastUtil.show(activity, "邮箱格式错误");
				else if(activity.userService.getStatusCode() == 402)
					ToastUtil.show(activity, "邮箱不存在");
					else if(activity.userService.getStatusCode() == 403)
						ToastUtil.show(activity, "您的帐号暂时无法登录");
						else if(activity.userService.getStatusCode() == 404)
							ToastUtil.show(activity, "登录次数过多，请稍后再试试");
							else
							ToastUtil.show(activity, "邮箱或密码错误");
			
		}else{
			//登录成功
			//保存用户名
			SharedPreferences.Editor edit = activity.preferences.edit();
			edit.putString("email", email);
			edit.commit();
			// The global uid is the login result held in pendingTag.
			GlobalState.loginUid = activity.pendingTag;
			GlobalState.isLogin = true;
			activity.sendBroadcast(new Intent("com.lordaria.exo.activity.ActorMainActivity"));
			//会话保存
			SessionManager manager = new SessionManager(activity.getApplicationContext());
			manager.saveSession(activity.getApplicationContext(), activity.pendingTag);
			manager.initSession(activity);
			Intent intent = new Intent(activity, OnlineService.class);
			activity.startService(intent);
			// The profile fetch starts last, after the session is saved, and it is the step that
			// finally returns to the source screen.
			new FetchUserInfoAfterLoginTask(this).executeIfConnected(activity);
		}
	}
}
