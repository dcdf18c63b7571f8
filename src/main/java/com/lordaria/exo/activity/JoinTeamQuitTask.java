/*
 * Sends the quit request for the team whose fsid is in activity.selectedFsid, then updates the
 * joined-team list with the answer. The activity and the row position are reached through the
 * confirm listener and its parent click listener.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.share.ToastUtil;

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
        return parent.parent.adapter.activity.teamService.quitTeam(parent.parent.adapter.activity.selectedFsid);
    }

    protected void onQuitResult(Boolean result) {
        super.onPostExecute(result);
        // On success, the row at the position captured when the quit button was bound is removed
        // and the list adapter is notified.
        if (result == true) {
            parent.parent.adapter.activity.joinTeams.remove(parent.parent.position);
            parent.parent.adapter.activity.adapter.notifyDataSetChanged();
        } else {
            // On failure, any status other than 4 goes to handleResult, and the failure toast is
            // shown in either case.
            if (parent.parent.adapter.activity.teamService.status != 4) {
                parent.parent.adapter.activity.handleResult(parent.parent.adapter.activity,
                        parent.parent.adapter.activity.teamService.status,
                        parent.parent.adapter.activity.teamService.statusCode,
                        parent.parent.adapter.activity.teamService.errorMessage,
                        parent.parent.adapter.activity.teamService.errorDetail);
            }
            ToastUtil.show(parent.parent.adapter.activity.getApplicationContext(), " 退出失败");
        }
    }

}
