/*
 * Changes the account password off the main thread by passing params[0] and params[1] to
 * AccountApi.changePassword. On success it finishes the activity with a result and shows a toast;
 * on failure it reports why.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.api.AccountApi;
import com.lordaria.client.share.ToastUtil;

class ChangePasswordTask extends BaseActivity.BaseActivityTask<String, Boolean> {
    final SettingItemActivity activity;

    ChangePasswordTask(SettingItemActivity activity) {
        // BaseActivityTask is an inner class of BaseActivity, so this qualified super call is
        // required, and the activity passed in becomes its enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return changePassword(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        onChangePasswordResult(success);
    }

    protected Boolean changePassword(String... params) {
        // accountApi is stored on the activity so the result handler can read its error codes.
        activity.accountApi = new AccountApi(activity.getApplicationContext());
        return activity.accountApi.changePassword(params[0], params[1]);
    }

    protected void onChangePasswordResult(Boolean succeeded) {
        if (succeeded) {
            activity.finishWithResult();
            ToastUtil.show(activity.getApplicationContext(), "密码修改成功");

        } else {
            // Status 4 with code 401 or 402 gets its own toast, and status 4 with any other code
            // shows nothing; any other status goes to handleResult.
            if (activity.accountApi.getStatus() != 4) {
                activity.handleResult(activity, activity.accountApi.getStatus(), activity.accountApi.getStatusCode(),
                        activity.accountApi.getErrorMessage(), activity.accountApi.getErrorDetail());
            } else if (activity.accountApi.getStatusCode() == 401) {
                ToastUtil.show(activity, "输入的旧密码错误，请重新输入");
            } else if (activity.accountApi.getStatusCode() == 402) {
                ToastUtil.show(activity, "新密码格式不正确");
            }
        }
    }
}
