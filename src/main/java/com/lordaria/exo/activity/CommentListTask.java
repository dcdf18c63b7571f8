/*
 * Fetches one page of comments off the UI thread and merges it into the state it shares with
 * VideoDetailActivity: the comments list, pageIndex, noMoreData, the empty view and the pull list.
 * doInBackground casts its params to String[] and passes four values to commentApi.getComments,
 * and onPostExecute hands the list to showComments on the UI thread. A later page is appended to
 * the list, the first page replaces it, and a page shorter than pageSize turns pull-to-load off. A
 * null result rolls the page index back and sends handler messages that end the refresh.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.bean.CommentBean;

import java.util.Date;
import java.util.List;

/**
 * 评论列表后台异步任务
 */
class CommentListTask extends AsyncTask {
    final VideoDetailActivity activity;

    CommentListTask(VideoDetailActivity activity) {
        this.activity = activity;
    }

    protected List<CommentBean> loadComments(String... params) {
        // Needs four string parameters, passed to getComments in order.
        return activity.commentApi.getComments(params[0], params[1], params[2], params[3],
                activity.getApplicationContext());
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadComments((String[]) params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Object result) {
        showComments((List<CommentBean>) result);
    }

    protected void showComments(List<CommentBean> result) {
        super.onPostExecute(result);

        if (result != null) {
            activity.noMoreData = false;
            activity.emptyView.setVisibility(View.GONE);

            // A pageIndex above 1 means this was a load-more: message 100001 makes
            // VideoDetailHandler stop the load-more footer, and the new items are appended in the
            // order received.
            if (activity.pageIndex > 1) {
                activity.handler.sendEmptyMessage(100001);

                for (int i = 0; i < result.size(); i++) {
                    activity.comments.add(result.get(i));
                }
            } else {
                // Message 100003 stops the refresh header. The returned list object itself becomes
                // activity.comments, so later pages are appended to it.
                activity.handler.sendEmptyMessage(100003);
                activity.comments = result;
                activity.listView.setRefreshTime(new Date().toLocaleString());
            }

            // 绑定列表数据
            activity.commentAdapter.setVideo(activity.video);
            activity.commentAdapter.setComments(activity.comments);
            activity.listView.setAdapter(activity.commentAdapter);
            activity.commentAdapter.notifyDataSetChanged();

            // Example: with pageSize 10, a page of 7 items disables pull-load. A full page of 10
            // keeps it on, even if the next page turns out empty.
            if (result.size() < activity.pageSize) {
                // 这一页不满分页尺寸时视为最后一页
                activity.listView.setPullLoadEnable(false);
                activity.noMoreData = true;

            } else {
                activity.listView.setPullLoadEnable(true);
            }

        } else {
            // 获取评论数据失败
            // 如果没有任何评论数据，则显示空视图
            if (activity.comments.size() == 0) {
                // With nothing on screen the empty view appears. When older comments are still
                // shown they stay visible, and noMoreData is set instead.
                activity.noMoreData = false;
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.noMoreData = true;
                activity.emptyView.setVisibility(View.GONE);
            }

            // 发生读取错误时回滚页码
            if (activity.pageIndex > 1) {
                // Example: a failed load of page 3 sets pageIndex back to 2, so the next pull
                // requests page 3 again.
                --activity.pageIndex;

                // 发生列表加载错误无法分页
                activity.listView.setPullLoadEnable(false);

            } else {
                // 重新绑定列表数据
                activity.commentAdapter.setVideo(activity.video);
                activity.commentAdapter.setComments(activity.comments);
                activity.listView.setAdapter(activity.commentAdapter);
                activity.commentAdapter.notifyDataSetChanged();

                activity.listView.setPullLoadEnable(false);
            }
            // Sent for every failure, first page or not: the handler stops the refresh header and
            // toasts if the network is down.
            activity.handler.sendEmptyMessage(100004);

            // Every status except 4 is passed to handleResult with its code and messages.
            if (activity.commentApi.status != 4)
                activity.handleResult(activity, activity.commentApi.status,
                        activity.commentApi.statusCode, activity.commentApi.errorMessage,
                        activity.commentApi.errorDetail);
        }
    }
}
