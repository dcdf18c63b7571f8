/*
 * Fetches the logged-in user's profile off the main thread with a new UserInfoApi, then on the
 * main thread decides whether SettingActivity's member section is shown. A non-null result
 * replaces GlobalState.currentUser. A null result leaves it unchanged and only shows a toast.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;

import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.ToastUtil;

/**
 * Loads the user with GlobalState.loginUid, stores the result globally and shows member
 * settings only for user types "1" and "2".
 */
class SettingUserInfoTask extends AsyncTask<Void, Void, UserInfoBean> {
    final SettingActivity activity;

    SettingUserInfoTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected UserInfoBean doInBackground(Void... params) {
        return loadUserInfo(params);
    }

    @Override
    protected void onPostExecute(UserInfoBean result) {
        showUserInfo(result);
    }

    protected UserInfoBean loadUserInfo(Void... params) {
        final UserInfoApi userInfoService = new UserInfoApi(activity.getApplicationContext());
        // loginUid is read when the task runs, so the request is for whoever is logged in at that
        // moment; LogoutTask sets it to "0".
        return userInfoService.getUserInfo(GlobalState.loginUid);
    }

    protected void showUserInfo(UserInfoBean userInfo) {
        if (userInfo != null) {
            GlobalState.currentUser = userInfo;
            // 按用户类型显示
            if ("2".equals(userInfo.getUtype()) || "1".equals(userInfo.getUtype())) {
                activity.websiteText.setVisibility(View.VISIBLE);
                activity.mainLayout.setVisibility(View.VISIBLE);

                // The order of this list must match the position cases in
                // SettingMemberItemClickListener.
                String[] memberItems = new String[]{"推荐图片", "九宫格背景", "视频设置"};
                ArrayAdapter<String> memberAdapter = new ArrayAdapter<String>(activity, R.layout.setting_item, R.id.tv_setting_listitem, memberItems);
                activity.mainList.setAdapter(memberAdapter);
                // adjustHeight runs on all three lists only after mainList has its new adapter, so
                // mainList is handled with its three rows in place; the hiding branch calls it on
                // none of them.
                SettingActivity.ListHeightHelper.adjustHeight(activity.topList);
                SettingActivity.ListHeightHelper.adjustHeight(activity.commonList);
                SettingActivity.ListHeightHelper.adjustHeight(activity.mainList);

            } else {
                activity.websiteText.setVisibility(View.GONE);
                activity.mainLayout.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.show(
                    activity.getApplicationContext(),
                    "获取个人信息失败");
        }
    }
}
