/*
 * Fetches the logged-in user's profile in the background and stores it as GlobalState.currentUser.
 * It then shows the user's avatar and name on the step-four screen, or reports the API failure.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;

/**
 * 主页用户基本信息读取完毕后的处理。
 */
class StepFourUserInfoTask extends AsyncTask<String, Void, UserInfoBean> {

    final OpenMemberStepFourActivity activity;

    StepFourUserInfoTask(OpenMemberStepFourActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected UserInfoBean doInBackground(String... params) {
        // A new UserInfoApi is kept on the activity so onUserInfoLoaded can read its status fields
        // on failure. The id used is GlobalState.loginUid as it stands when the task runs.
        activity.userInfoApi = new UserInfoApi(activity.getApplicationContext());
        return activity.userInfoApi.getUserInfo(GlobalState.loginUid);
    }

    @Override
    protected void onPostExecute(UserInfoBean result) {
        onUserInfoLoaded(result);
    }

    protected void onUserInfoLoaded(UserInfoBean result) {
        super.onPostExecute(result);

        // The fetched user becomes GlobalState.currentUser, whose avatar and name are shown.
        if (result != null) {
            GlobalState.currentUser = result;
            // The avatar is requested only for a non-null, non-empty image name. Its address is
            // the image host prefix followed by getImg and then getImgext; for example, name ab
            // with extension .jpg gives the prefix plus ab.jpg.
            if (GlobalState.currentUser.getImg() != null && !GlobalState.currentUser.getImg().equals("")) {
                ImageLoader.getInstance().displayImage(
                        "http://images.example/" + GlobalState.currentUser.getImg()
                                + GlobalState.currentUser.getImgext(), activity.avatarView, activity.displayOptions);
            }
            activity.nameText.setText(GlobalState.currentUser.getAsname());

        } else {
            if (activity.userInfoApi.status != 4) {
                activity.handleResult(activity, activity.userInfoApi.status, activity.userInfoApi.statusCode,
                        activity.userInfoApi.errorMessage, activity.userInfoApi.errorDetail);
            }
        }
    }

}
