/*
 * Logs the user out: doInBackground calls the activity's userApi.logout. On success, onPostExecute
 * clears the login fields in GlobalState, revokes social authorization and opens
 * ActorMainActivity; on failure it reports the error and shows a toast. The task reaches the
 * activity through the LogoutConfirmListener that created it. Both phases use the same userApi, so
 * the failure branch reads that call's status.
 */
package com.lordaria.exo.activity;

import android.content.Intent;

import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.ToastUtil;

class LogoutTask extends NetworkAsyncTask<Void, Void, Boolean> {

    final LogoutConfirmListener owner;

    LogoutTask(LogoutConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return logoutInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onLogoutResult(result);
    }

    /**
     * This override has an empty body and does not call super, so NetworkAsyncTask's own
     * onPreExecute does not run for this task.
     */
    @Override
    protected void onPreExecute() {
    }

    protected Boolean logoutInBackground(Void... params) {
        return owner.activity.userApi.logout();
    }

    protected void onLogoutResult(Boolean succeeded) {
        if (succeeded) {
            // The global state is reset before revokeSocialOauth and the new screen so neither of
            // them sees the old user.
            GlobalState.isLogin = false;
            GlobalState.loginUid = "0";
            GlobalState.currentUser = null;
            owner.activity.revokeSocialOauth();
            Intent intent = new Intent(owner.activity, ActorMainActivity.class);
            owner.activity.startActivity(intent);
            owner.activity.overridePendingTransition(
                    R.anim.slide_left_in,
                    R.anim.slide_left_out);
        } else {
            // Status 4 skips handleResult, but the failure toast below still shows in every
            // failure case.
            if (owner.activity.userApi.getStatus() != 4) {
                owner.activity.handleResult(owner.activity, owner.activity.userApi.getStatus(), owner.activity.userApi.getStatusCode(),
                        owner.activity.userApi.getErrorMessage(), owner.activity.userApi.getErrorDetail());
            }

            ToastUtil.show(
                    owner.activity.getApplicationContext(),
                    "注销失败");
        }
    }
}
