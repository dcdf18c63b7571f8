/*
 * Asks memberStore to open the membership in the background. On success it closes the open step
 * screens and moves to step four with a slide animation. On failure it either reports the store's
 * error or, when status is 4, shows a dialog for the already-member and expired codes.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.ToastUtil;
import com.lordaria.exo.R;

/**
 * 调用接口开通用户会员。
 */
class OpenMembershipTask extends AsyncTask<String, Void, Boolean> {

    final OpenMemberStepThreeActivity activity;

    OpenMembershipTask(OpenMemberStepThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Only a Boolean comes back. The status and statusCode left on memberStore decide which
        // failure message is shown.
        return activity.memberStore.openMembership();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onMembershipOpened(result);
    }

    protected void onMembershipOpened(Boolean result) {
        super.onPostExecute(result);

        // result is unboxed here, so openMembership must return a non-null Boolean for this branch
        // to run.
        if (result) {
            // Closes the step screens only after the membership opens successfully.
            activity.app.finishAllActivities();
            // 提交后，跳转进入到下一个界面
            CommonUtils.startActivity(activity, OpenMemberStepFourActivity.class);
            // 动画效果
            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        } else {
            // With status 4 the status code decides the dialog: 411 means already a member, 412
            // means the membership has expired. Any other code shows nothing.
            if (activity.memberStore.status != 4) {
                activity.handleResult(activity, activity.memberStore.status, activity.memberStore.statusCode,
                        activity.memberStore.errorMessage, activity.memberStore.errorDetail);
            } else {
                if (activity.memberStore.statusCode == 411) {
                    // 该用户已经是会员
                    ToastUtil.showDialogMessage(activity.appContext, "您已开通会员，无需再次开通！");
                } else if (activity.memberStore.statusCode == 412) {
                    // 用户的会员已经过期
                    ToastUtil.showDialogMessage(activity.appContext, "您的会员帐号已经过期，请续费！");
                }
            }
        }
    }
}
