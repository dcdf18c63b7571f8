/*
 * Signs in through a third-party account off the main thread. On success it records the uid
 * globally and broadcasts, then either opens the nickname screen or chains FetchUserInfoTask,
 * which reads activity.pendingTag. On failure it reports the service status.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.lordaria.client.api.UserApi;
import com.lordaria.client.bean.LoginForThreeBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.ToastUtil;
import com.lordaria.exo.R;

class ThirdPartyLoginTask 
	extends AsyncTask<String, Void, LoginForThreeBean>{

	final LoginActivity1 activity;
	
	ThirdPartyLoginTask(LoginActivity1 activity){
		this.activity = activity;
	}
	
	@Override
	protected LoginForThreeBean doInBackground(String... params) {
		activity.userService = new UserApi(activity.getApplicationContext());
		// Two-argument login, unlike the email path's three; a null result means failure.
		return activity.userService.login(params[0], params[1]);
	}
	
	@Override
	protected void onPreExecute() {
		ToastUtil.showLoading(activity, "正在登录中...");
	}
	  
	@Override
	protected void onPostExecute(LoginForThreeBean result) {
		ToastUtil.dismissLoading();
		if(result != null){
			// pendingTag must be set here, before FetchUserInfoTask starts, because that task
			// fetches the profile for this id.
			activity.pendingTag = result.getUid();
			GlobalState.loginUid = activity.pendingTag;
			GlobalState.isLogin = true;
			activity.sendBroadcast(new Intent("com.lordaria.exo.activity.ActorMainActivity"));
			// When noname is "1", the login screen finishes and AlterNickNameActivity opens with
			// the result under "userInfoThree", carrying a message that the nickname already
			// exists; no profile fetch runs on that path.
			if("1".equals(result.getNoname())){
				ToastUtil.dismissLoading();
				result.setMessage("昵称已存在，请重新设置");
				activity.finish();
				CommonUtils.startActivity(activity, AlterNickNameActivity.class,result,"userInfoThree");
				activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}else{
				new FetchUserInfoTask(this).executeIfConnected(activity);
			}
		}else{
			// Status 4 skips handleResult; the failure toast is shown either way.
			if(activity.userService.getStatus() != 4){
				activity.handleResult(activity, activity.userService.getStatus(), activity.userService.getStatusCode(), activity.userService.getErrorMessage(), activity.userService.getErrorDetail());
			}
			ToastUtil.show(activity, "登录失败");
		}
	}
}
