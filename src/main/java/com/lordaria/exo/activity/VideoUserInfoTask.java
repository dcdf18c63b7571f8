/*
 * Fetches the info for activity.userId in the background and stores both the UserInfoApi and the
 * result on the activity. Afterwards it completes a share that was deferred while the info was
 * missing. The activity fields are written on the background thread and read on the UI thread once
 * onPostExecute runs. A null result is reported from the API's status unless that status is 4.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.share.ShareManager;

class VideoUserInfoTask extends AsyncTask {
    final VideoDetailActivity activity;

    VideoUserInfoTask(VideoDetailActivity activity) {
        this.activity = activity;
    }

    protected UserInfoBean loadUserInfo(String... params) {
        // A new UserInfoApi is created on each run and kept on the activity, so showUserInfo can
        // read its status afterwards.
        activity.userInfoApi = new UserInfoApi(activity.getApplicationContext());

        activity.userInfo = activity.userInfoApi.getUserInfo(activity.userId);
        return activity.userInfo;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Object result) {
        showUserInfo((UserInfoBean) result);
    }

    protected void showUserInfo(UserInfoBean result) {
        super.onPostExecute(result);

        // pendingShare is cleared even when the fetch failed. A failed fetch drops the share
        // instead of retrying, and the user must press share again.
        if (activity.pendingShare) {
            activity.pendingShare = false;
            // 直接分享
            if (activity.userInfo != null) {
                String shareSource = ShareManager.buildShareText(
                        Integer.parseInt(activity.video.getMd()),
                        activity.userInfo.getAsname(), null);
                activity.shareService.onShareData(activity.video.getMd(), activity.video.getVid(),
                        shareSource, "http://media.example/" + activity.video.getVimg()
                                + activity.video.getVimgext());
            }
        }

        // A null result with status 4 passes without any report.
        if (result == null && activity.userInfoApi.status != 4) {
            activity.handleResult(activity, activity.userInfoApi.status,
                    activity.userInfoApi.statusCode, activity.userInfoApi.errorMessage,
                    activity.userInfoApi.errorDetail);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadUserInfo((String[]) params);
    }
}
