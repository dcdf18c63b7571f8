package com.lordaria.exo.activity;

import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;

// 异步线程访问网络
class UserInfoLoadTask extends NetworkAsyncTask {
    /**
     * Activity whose loading layout, name text and icon view this task updates; also receives the
     * fetched bean.
     */
    final ActorCentreActivity activity;

    UserInfoLoadTask(ActorCentreActivity activity1) {
        super();
        activity = activity1;
    }

    /**
     * Arguments are unused by the fetch itself; the cast only forwards them.
     */
    protected final Object doInBackground(Object aobj[]) {
        return fetchUserInfo((String[]) aobj);
    }

    protected final void onPostExecute(Object obj) {
        showUserInfo((UserInfoBean) obj);
    }

    /**
     * 0 is View.VISIBLE, so the loading layout shows before the request starts.
     */
    protected final void onPreExecute() {
        activity.loadingLayout.setVisibility(0);
    }

    protected UserInfoBean fetchUserInfo(String as[]) {
        UserInfoApi userinfoapi = new UserInfoApi(activity.getApplicationContext());
        // Stored on the activity as well as returned, so the activity keeps whatever result came
        // back, even null.
        activity.userInfo = userinfoapi.getUserInfo(GlobalState.loginUid);
        return activity.userInfo;
    }

    /**
     * On null, nothing is shown and the current user is left unchanged, but the loading layout is
     * still hidden.
     */
    protected void showUserInfo(UserInfoBean userinfobean) {
        if (userinfobean != null) {
            GlobalState.currentUser = userinfobean;
            activity.nameText.setText(userinfobean.getAsname());
            activity.imageLoader.displayImage(userinfobean.getUrl(), activity.userIconView, activity.imageOptions);
        }
        // 8 is View.GONE; runs on both success and failure.
        activity.loadingLayout.setVisibility(8);
    }
}
