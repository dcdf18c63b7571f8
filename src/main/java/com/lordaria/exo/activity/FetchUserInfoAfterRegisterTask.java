/*
 * Runs the second step after a successful registration. In the background it builds a fresh
 * UserInfoApi on the register activity and fetches the profile for activity.userId. On the UI
 * thread it first dismisses the loading indicator that RegisterTask showed. A non-null profile
 * becomes GlobalState.currentUser and the flow moves on to RegisterGuideSetupTwoActivity. A null
 * profile passes the API's error details to handleResult unless its status is 4, and in both cases
 * shows a toast saying the profile could not be fetched.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.ToastUtil;

class FetchUserInfoAfterRegisterTask extends NetworkAsyncTask<Void, Integer, UserInfoBean>
{
  final RegisterTask registerTask;

  FetchUserInfoAfterRegisterTask(RegisterTask registerTask)
  {
    this.registerTask = registerTask;
  }

  protected UserInfoBean doInBackground(Void[] params)
  {
    return fetchUserInfo(params);
  }

  protected void onPostExecute(UserInfoBean user)
  {
    handleUserInfo(user);
  }

  protected void onPreExecute()
  {
  }

  protected UserInfoBean fetchUserInfo(Void[] params)
  {
    // The API object is kept on the activity so that handleUserInfo can read its status and error
    // fields after a failed fetch.
    registerTask.activity.userInfoApi = new UserInfoApi(registerTask.activity.getApplicationContext());
    return registerTask.activity.userInfoApi.getUserInfo(registerTask.activity.userId);
  }

  protected void handleUserInfo(UserInfoBean user)
  {
    ToastUtil.dismissLoading();
    if (user != null)
    {
      GlobalState.currentUser = user;
      // The register screen is removed through ActivityStack before the guide screen is launched
      // from it.
      ActivityStack.getInstance().finishActivity(registerTask.activity);
      CommonUtils.startActivity(registerTask.activity, RegisterGuideSetupTwoActivity.class);
      registerTask.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
    else
    {
      if (registerTask.activity.userInfoApi.status != 4)
      {
        registerTask.activity.handleResult(registerTask.activity, registerTask.activity.userInfoApi.status, registerTask.activity.userInfoApi.statusCode, registerTask.activity.userInfoApi.errorMessage, registerTask.activity.userInfoApi.errorDetail);
      }
      ToastUtil.show(registerTask.activity.getApplicationContext(), "获取个人信息失败");
    }
  }
}
