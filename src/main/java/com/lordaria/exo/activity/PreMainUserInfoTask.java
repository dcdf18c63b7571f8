/*
 * The final step of third-party login. It uses the uid that PreMainLoginTask stored on the
 * activity to fetch the profile through a new UserInfoApi kept on that activity. On the UI thread
 * it first dismisses the loading indicator that PreMainLoginTask showed. It then either stores the
 * profile as GlobalState.currentUser and calls goToMain with the uid, or reports the API error
 * unless the status is 4 and shows a toast saying the profile could not be fetched.
 */
package com.lordaria.exo.activity;

import android.widget.Toast;

import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.ToastUtil;

class PreMainUserInfoTask extends NetworkAsyncTask<Void, Void, UserInfoBean>
{
  final PreMainLoginTask loginTask;

  PreMainUserInfoTask(PreMainLoginTask loginTask)
  {
    this.loginTask = loginTask;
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
    loginTask.activity.userInfoApi = new UserInfoApi(loginTask.activity.getApplicationContext());
    // activity.uid must already be set; handleLoginResult sets it before starting this task.
    return loginTask.activity.userInfoApi.getUserInfo(loginTask.activity.uid);
  }

  protected void handleUserInfo(UserInfoBean user)
  {
    ToastUtil.dismissLoading();
    if (user != null)
    {
      GlobalState.currentUser = user;
      loginTask.activity.goToMain(loginTask.activity.uid);
    }
    else
    {
      if (loginTask.activity.userInfoApi.status != 4)
      {
        loginTask.activity.handleResult(loginTask.activity, loginTask.activity.userInfoApi.status, loginTask.activity.userInfoApi.statusCode, loginTask.activity.userInfoApi.errorMessage, loginTask.activity.userInfoApi.errorDetail);
      }
      Toast.makeText(loginTask.activity.getApplicationContext(), "获取个人信息失败", Toast.LENGTH_SHORT).show();
    }
  }
}
