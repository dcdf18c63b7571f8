/*
 * Loads one page of topics for MyTopicActivity through fetchMyTopics on a new LiaobaApi in the
 * background, then merges it into the activity's list on the UI thread. Page 1 replaces the list,
 * later pages are appended, and the page's size decides whether load-more stays enabled. A null
 * result shows the empty view if nothing is listed, rolls back the page number and reports the
 * error. The loading view is shown only when showLoading is set, and the flag is then cleared.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.api.LiaobaApi;
import com.lordaria.client.bean.MyTopicBean;
import com.lordaria.client.share.ToastUtil;

import java.util.Date;
import java.util.List;

class MyTopicLoadTask extends AsyncTask<String, Void, List<MyTopicBean>> {
    final MyTopicActivity activity;
    /**
     * When true, the current topics are cleared before the page is applied.
     */
    final boolean refresh;

    MyTopicLoadTask(MyTopicActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    protected void onPreExecute() {
        if (activity.showLoading) {
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.showLoading = false;
        }
    }

    @Override
    protected void onPostExecute(List<MyTopicBean> result) {
        super.onPostExecute(result);
        activity.loadingView.setVisibility(View.GONE);
        if (result != null) {
            activity.emptyView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);

            if (refresh) {
                activity.topics.clear();
            }

            // For page 1 the result list itself becomes topics, so the earlier clear matters only
            // when appending a later page.
            if (activity.page > 1) {
                activity.handler.sendEmptyMessage(100001);
                for (int i = 0; i < result.size(); i++) {
                    activity.topics.add(result.get(i));
                }
            } else {
                activity.listView.setRefreshTime(new Date().toLocaleString());
                activity.handler.sendEmptyMessage(100003);
                activity.topics = result;
            }
            
            activity.adapter.setTopics(activity.topics);
            activity.adapter.notifyDataSetChanged();

            // A page shorter than pageSize means no further page, so load-more is turned off.
            if (result.size() < activity.pageSize) {
                // With pageSize 10, a page of 7 sets noMoreData and disables pull-to-load; a page
                // of 10 keeps it on.
                activity.noMoreData = true;
                activity.listView.setPullLoadEnable(false);
            } else {
                activity.noMoreData = false;
                activity.listView.setPullLoadEnable(true);
            }

        } else {
            if (activity.topics == null || activity.topics.size() == 0) {
                activity.listView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
            }
            activity.noMoreData = true;
            if (activity.page > 1) {
                // A failure on page 3 sets page back to 2, the last page that did load.
                activity.page--;
                activity.listView.setPullLoadEnable(false);
            }

            activity.handler.sendEmptyMessage(100004);

            // Status 4 is not passed to handleResult; only its status code 511 gets the membership
            // toast.
            if (activity.liaobaApi.status != 4) {
                activity.handleResult(activity, activity.liaobaApi.status, activity.liaobaApi.statusCode, activity.liaobaApi.errorMessage, activity.liaobaApi.errorDetail);
            } else if (activity.liaobaApi.statusCode == 511) {
                ToastUtil.show(activity, "您还没有权限，请开通Acme会员");
            }
        }
    }

    @Override
    protected List<MyTopicBean> doInBackground(String... params) {
        // A new LiaobaApi is stored on the activity so onPostExecute can read its error fields
        // after a null result.
        activity.liaobaApi = new LiaobaApi(activity.getApplicationContext());
        return activity.liaobaApi.fetchMyTopics(params[0], params[1],activity.getApplicationContext());
    }

}
