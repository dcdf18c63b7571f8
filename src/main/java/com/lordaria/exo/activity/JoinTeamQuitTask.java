package com.lordaria.exo.activity;

import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.share.ToastUtil;

/**
 * Sends the quit request for activity.selectedFsid and, on success, removes that row from the
 * list.
 */
class JoinTeamQuitTask extends NetworkAsyncTask<Void, Void, Boolean> {

    final JoinTeamQuitConfirmListener parent;

    JoinTeamQuitTask(JoinTeamQuitConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    protected Boolean doInBackground(Void... args) {
        return quitTeam(args);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onQuitResult(result);
    }

    protected Boolean quitTeam(Void... args) {
        return parent.parent.holder.activity.teamService.quitTeam(parent.parent.holder.activity.selectedFsid);
    }

    protected void onQuitResult(Boolean result) {
        super.onPostExecute(result);
        // A null result would throw when unboxed here.
        if (result == true) {
            // Removes by the captured position, so the list must not have shifted since the dialog
            // opened.
            parent.parent.holder.activity.joinTeams.remove(parent.parent.position);
            parent.parent.holder.activity.adapter.notifyDataSetChanged();
        } else {
            // Response code 4 is excluded from the error display; the failure toast is shown in
            // every failing case.
            if (parent.parent.holder.activity.teamService.status != 4) {
                parent.parent.holder.activity.handleResult(parent.parent.holder.activity,
                        parent.parent.holder.activity.teamService.status,
                        parent.parent.holder.activity.teamService.statusCode,
                        parent.parent.holder.activity.teamService.errorMessage,
                        parent.parent.holder.activity.teamService.errorDetail);
            }
            ToastUtil.show(parent.parent.holder.activity.getApplicationContext(), " 退出失败");
        }
    }

}
