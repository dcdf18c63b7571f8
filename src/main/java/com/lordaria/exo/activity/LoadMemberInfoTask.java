/*
 * Fetches the member's base info from memberStore in the background with a progress view shown. On
 * success it fills the step-one form; on failure it reports memberStore's error unless status is
 * 4.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.MemberBaseInfoBean;

/**
 * SUPPRESS CHECKSTYLE
 */
class LoadMemberInfoTask extends AsyncTask<String, Void, MemberBaseInfoBean> {
    final OpenMemberStepOneActivity activity;

    LoadMemberInfoTask(OpenMemberStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected MemberBaseInfoBean doInBackground(String... params) {
        activity.handler.sendEmptyMessage(100005);
        return activity.memberStore.getBaseInfo();
    }

    @Override
    protected void onPostExecute(MemberBaseInfoBean result) {
        onMemberInfoLoaded(result);
    }

    protected void onMemberInfoLoaded(MemberBaseInfoBean result) {
        super.onPostExecute(result);
        // Progress is hidden before the branch, so it goes away on both success and failure.
        // 100005 and 100006 are the codes StepOneProgressHandler uses to show and hide
        // progressLayout.
        activity.handler.sendEmptyMessage(100006);
        if (result != null) {
            activity.fillForm(result);
        } else {
            // With status 4 a null result is ignored silently.
            if (activity.memberStore.status != 4) {
                activity.handleResult(activity, activity.memberStore.status, activity.memberStore.statusCode,
                        activity.memberStore.errorMessage, activity.memberStore.errorDetail);
            }
        }
    }
}
