/*
 * Loads a user's profile for the membership success screen. The background half creates a
 * UserInfoApi on the activity and fetches the profile for params[0], so execute needs at least one
 * id. On the UI thread a non-null profile is stored in both activity.userInfo and
 * GlobalState.currentUser, its avatar is loaded into avatarView, and its asname fills nameText. A
 * null profile reports the API error unless the status is 4.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;

class OpenMemberUserInfoTask extends AsyncTask<String, Integer, UserInfoBean>
{
  final OpenMemberSuccessActivity activity;

  OpenMemberUserInfoTask(OpenMemberSuccessActivity activity)
  {
    this.activity = activity;
  }

  protected UserInfoBean doInBackground(String[] params)
  {
    return fetchUserInfo(params);
  }

  protected void onPostExecute(UserInfoBean param)
  {
    showUserInfo(param);
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
  }

  protected void showUserInfo(UserInfoBean user)
  {
    super.onPostExecute(user);
    if (user != null)
    {
      activity.userInfo = user;
      GlobalState.currentUser = user;
      // The image path is img followed directly by imgext with no separator added, so the
      // extension value must carry its own dot if one is needed.
      ImageLoader.getInstance().displayImage("http://images.example/" + GlobalState.currentUser.getImg() + GlobalState.currentUser.getImgext(), activity.avatarView, activity.displayOptions);

      activity.nameText.setText(GlobalState.currentUser.getAsname());
    }
    else if (activity.userInfoApi.status != 4)
    {
      activity.handleResult(activity, activity.userInfoApi.status, activity.userInfoApi.statusCode, activity.userInfoApi.errorMessage, activity.userInfoApi.errorDetail);
    }
  }

  protected UserInfoBean fetchUserInfo(String[] params)
  {
    activity.userInfoApi = new UserInfoApi(activity.getApplicationContext());
    return activity.userInfoApi.getUserInfo(params[0]);
  }
}
