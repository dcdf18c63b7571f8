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

  LoadGuideUserInfoTask(RegisterGuideSetupOneActivity setupOneActivity2)
  {
    this.activity = setupOneActivity2;
  }

  protected UserInfoBean doInBackground(String[] nothings)
  {
    return fetchUserInfo(nothings);
  }

  protected void onPostExecute(UserInfoBean user)
  {
    handleUserInfo(user);
  }

  protected void onPreExecute()
  {
  }

  protected UserInfoBean fetchUserInfo(String[] nothings)
  {
    activity.userProfile = new UserInfoApi(activity);
    return activity.userProfile.getUserInfo(GlobalState.loginUid);
  }

  protected void handleUserInfo(UserInfoBean user)
  {
    if (user != null)
    {
      GlobalState.currentUser = user;
      // Moves on only after currentUser has been set.
      activity.goToSetupTwo();
    }
    else if (activity.userProfile.status != 4)
    {
      activity.handleResult(activity, activity.userProfile.status, activity.userProfile.statusCode, activity.userProfile.errorMessage, activity.userProfile.errorDetail);
    }
  }
}
