/*
 * Submits the step-one form in the background with progress shown: identity type, picked province
 * and city ids, email and phone. On success it moves to step two. On failure, an offline device
 * gets only the network toast. An online one gets the store's error report, unless status is 4,
 * followed by a retry toast.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.NetworkUtil;
import com.lordaria.client.share.ToastUtil;
import com.lordaria.exo.R;

/**
 * SUPPRESS CHECKSTYLE
 */
class SubmitStepOneTask extends AsyncTask<String, Void, Boolean> {

    final OpenMemberStepOneActivity activity;

    SubmitStepOneTask(OpenMemberStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        activity.handler.sendEmptyMessage(100005);
        // provinces and cities must already be loaded, and provinceIndex and cityIndex must be in
        // range. For example, provinceIndex 1 and cityIndex 3 send province 1's id and the id of
        // the fourth city in cities.get(1). identityType becomes a string by concatenation with an
        // empty string.
        return activity.memberStore.submitBaseInfo("" + activity.identityType,
                activity.provinces.get(activity.provinceIndex).getCityid(),
                activity.cities.get(activity.provinceIndex).get(activity.cityIndex).getCityid(),
                activity.emailEdit.getText().toString(), activity.phoneEdit.getText().toString());
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onSubmitted(result);
    }

    protected void onSubmitted(Boolean result) {
        super.onPostExecute(result);
        activity.handler.sendEmptyMessage(100006);
        if (result) {
            // success to submit redirect to next step
            Bundle bundle = new Bundle();
            // The bundle tells step two which screen opened it, under key classname, and
            // CommonUtils.startActivity is given it with the name BUNDLE.
            bundle.putString("classname", "OpenMemberStepOneActivity");
            CommonUtils.startActivity(activity, OpenMemberStepTwoActivity.class, bundle, "BUNDLE");
            // 动画效果
            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        } else {
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                ToastUtil.showToast(activity.getApplicationContext(), R.string.net_no_cool);
            } else {
                // update failure
                if (activity.memberStore.status != 4) {
                    activity.handleResult(activity, activity.memberStore.status, activity.memberStore.statusCode,
                            activity.memberStore.errorMessage, activity.memberStore.errorDetail);
                }
                Toast.makeText(activity, "上传数据失败，请重新点击下一步", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
