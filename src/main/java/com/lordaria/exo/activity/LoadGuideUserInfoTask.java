/*
 * Fetches the registering user's profile in the background for guide step one, through a
 * UserInfoApi stored on the activity. On success the profile becomes GlobalState.currentUser and
 * the activity moves on through goToSetupTwo. On a null profile the API's status, code and
 * messages go to handleResult unless the status is 4, and no toast is shown.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;

/**
 * Loads the profile for GlobalState.loginUid, so login or registration must set it first.
 */
class LoadGuideUserInfoTask extends NetworkAsyncTask<String, Void, UserInfoBean>
{
  final RegisterGuideSetupOneActivity activity;

  LoadGuideUserInfoTask(RegisterGuideSetupOneActivity activity)
  {
    this.activity = activity;
  }

  protected UserInfoBean doInBackground(String[] params)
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

  protected UserInfoBean fetchUserInfo(String[] params)
  {
    // Stored on the activity so that handleUserInfo can read the error fields after a failed call.
    activity.userInfoApi = new UserInfoApi(activity);
    return activity.userInfoApi.getUserInfo(GlobalState.loginUid);
  }

  protected void handleUserInfo(UserInfoBean user)
  {
    if (user != null)
    {
      GlobalState.currentUser = user;
      activity.goToSetupTwo();
    }
    else if (activity.userInfoApi.status != 4)
    {
      activity.handleResult(activity, activity.userInfoApi.status, activity.userInfoApi.statusCode, activity.userInfoApi.errorMessage, activity.userInfoApi.errorDetail);
    }
  }
}
