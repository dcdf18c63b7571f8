/*
 * Loads one page of the teams a user has joined and applies it to JoinTeamActivity's shared list
 * state. onPreExecute shows the loading view only on the first load. The background step asks
 * teamService for the page given by activity.page and activity.pageSize. The result then replaces
 * or extends activity.joinTeams, and the footer and pull-to-load flag are updated. A null result
 * rolls the page counter back and reports the service status through the activity.
 */
package com.lordaria.exo.activity;

import android.view.View;

import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.bean.JoinTeamBean;
import com.lordaria.client.share.NetworkUtil;
import com.lordaria.client.share.ToastUtil;

import java.util.Date;
import java.util.List;

class JoinTeamLoadTask extends NetworkAsyncTask<Void, Void, List<JoinTeamBean>> {

    final JoinTeamActivity activity;

    JoinTeamLoadTask(JoinTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<JoinTeamBean> doInBackground(Void... args) {
        return requestJoinTeams(args);
    }

    @Override
    protected void onPostExecute(List<JoinTeamBean> result) {
        showJoinTeams(result);
    }

    protected List<JoinTeamBean> requestJoinTeams(Void... args) {
        // userId, page and pageSize are read from the activity on the background thread, so page
        // must be set before the task is executed.
        return activity.teamService.getJoinTeams(activity.userId, activity.page, activity.pageSize);
    }

    protected void showJoinTeams(List<JoinTeamBean> result) {
        activity.loadingView.setVisibility(View.GONE);
        // The footer is removed first and re-added below only when no more data is expected or the
        // load failed, so it is never added twice.
        activity.listView.removeFooterView(activity.footerView);
        if (result != null) {
            activity.listView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
            // Pages after the first are appended to the existing list; page 1 replaces the list
            // and stamps the refresh time.
            if (activity.page > 1) {
                activity.listView.stopLoadMore();
                for (int i = 0; i < result.size(); i++) {
                    activity.joinTeams.add(result.get(i));
                }
            } else {
                activity.listView.stopRefresh();
                activity.joinTeams = result;
                activity.listView.setRefreshTime(new Date().toLocaleString());
            }
            activity.adapter.notifyDataSetChanged();
            // A page shorter than pageSize means there is no more data, so the footer is shown and
            // pull-to-load is disabled. Example: pageSize 10 with 7 items disables loading more.
            if (result.size() < activity.pageSize) {
                activity.listView.addFooterView(activity.footerView);
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.listView.removeFooterView(activity.footerView);
                activity.listView.setPullLoadEnable(true);
            }
        } else {
            activity.listView.addFooterView(activity.footerView);
            if (activity.joinTeams == null || activity.joinTeams.size() == 0) {
                activity.listView.setPullLoadEnable(false);
                activity.listView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
            }
            // A failed next-page load decrements page, so page again names the last page that
            // loaded; for example, a failure on page 3 leaves page at 2.
            if (activity.page > 1) {
                activity.page--;
                activity.listView.stopRefresh();
                activity.listView.setPullLoadEnable(false);
            }
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                ToastUtil.showToast(activity, R.string.net_no_cool);
            }
            // Any teamService status other than 4 is passed, with its code and messages, to the
            // activity's handleResult.
            if (activity.teamService.status != 4) {
                activity.handleResult(activity, activity.teamService.status, activity.teamService.statusCode,
                        activity.teamService.errorMessage, activity.teamService.errorDetail);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        if (activity.firstLoad) {
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.firstLoad = false;
        }
    }

}
