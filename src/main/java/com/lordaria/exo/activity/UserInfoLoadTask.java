/*
 * Loads the logged-in user's profile for ActorCentreActivity and shows its name and avatar.
 * fetchUserInfo asks UserInfoApi for the info of GlobalState.loginUid and also writes it to
 * activity.userInfo from the background thread. showUserInfo updates GlobalState.currentUser and
 * the views only when the result is non-null.
 */
package com.lordaria.exo.activity;

import android.view.View;

import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;

// 异步线程访问网络
class UserInfoLoadTask extends NetworkAsyncTask {
    final ActorCentreActivity activity;

    UserInfoLoadTask(ActorCentreActivity activity) {
        super();
        this.activity = activity;
    }

    protected final Object doInBackground(Object params[]) {
        return fetchUserInfo((String[]) params);
    }

    protected final void onPostExecute(Object result) {
        showUserInfo((UserInfoBean) result);
    }

    /**
     * The loading layout shows before the request starts.
     */
    protected final void onPreExecute() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
    }

    protected UserInfoBean fetchUserInfo(String params[]) {
        UserInfoApi userInfoApi = new UserInfoApi(activity.getApplicationContext());
        // activity.userInfo is overwritten here even when the result is null.
        activity.userInfo = userInfoApi.getUserInfo(GlobalState.loginUid);
        return activity.userInfo;
    }

    protected void showUserInfo(UserInfoBean userInfo) {
        if (userInfo != null) {
            GlobalState.currentUser = userInfo;
            activity.nameText.setText(userInfo.getAsname());
            activity.imageLoader.displayImage(userInfo.getUrl(), activity.userIconView, activity.imageOptions);
        }
        // Runs on both success and failure.
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
