/*
 * Loads one page of a topic's comments in the background and merges it into the activity's list.
 * Page 1 replaces the list and later pages append to it. The adapter is then rebound, and
 * load-more is enabled only when the page came back full. On a null result, a failed later page
 * steps pageIndex back, a failed first page empties the list, and the store's error is reported
 * unless status is 4.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.CommentBean;

import java.util.Date;
import java.util.List;

/**
 * load comments of topics
 */
class TopicCommentsLoadTask extends AsyncTask<String, Void, List<CommentBean>> {

    final MyTopicDetailActivity activity;

    TopicCommentsLoadTask(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<CommentBean> doInBackground(String... params) {
        // params must hold at least four strings, which are passed in order to getComments.
        return activity.commentStore.getComments(params[0], params[1], params[2], params[3],
                activity.getApplicationContext());
    }

    @Override
    protected void onPostExecute(List<CommentBean> result) {
        onCommentsLoaded(result);
    }

    protected void onCommentsLoaded(List<CommentBean> result) {
        super.onPostExecute(result);
        if (result != null) {
            // A pageIndex above 1 appends the new items to the existing comments. A pageIndex of 1
            // or less replaces comments with the returned list object itself.
            if (activity.pageIndex > 1) {
                activity.handler.sendEmptyMessage(100001);

                for (int i = 0; i < result.size(); i++) {
                    activity.comments.add(result.get(i));
                }

            } else {
                // refresh time
                activity.commentListView.setRefreshTime(new Date().toLocaleString());
                activity.handler.sendEmptyMessage(100003);
                activity.comments = result;
            }

            // The adapter is given the topic, owner, and comments and then reattached on both
            // branches, so the list view shows the updated activity.comments.
            activity.commentAdapter.setLiaobaData(activity.topic, activity.ownerId);

            activity.commentAdapter.setComments(activity.comments);
            activity.commentListView.setAdapter(activity.commentAdapter);
            activity.commentAdapter.notifyDataSetChanged();

            // A result shorter than pageSize marks the last page and turns off load-more.
            if (result.size() < activity.pageSize) {
                // 已经到达最后一页
                activity.isLastPage = true;
                activity.commentListView.setPullLoadEnable(false);
            } else {
                activity.isLastPage = false;
                activity.commentListView.setPullLoadEnable(true);
            }

        } else {
            activity.isLastPage = true;
            if (activity.pageIndex > 1) {
                // Stepping back keeps pageIndex at the last page that loaded. For example, a
                // failed page 3 leaves it at 2.
                activity.pageIndex--;
                activity.commentListView.setPullLoadEnable(false);
            } else {
                activity.comments.clear();
                activity.commentAdapter.setLiaobaData(activity.topic, activity.ownerId);

                activity.commentAdapter.setComments(activity.comments);
                activity.commentListView.setAdapter(activity.commentAdapter);
                activity.commentAdapter.notifyDataSetChanged();
                activity.commentListView.setPullLoadEnable(false);
            }

            activity.handler.sendEmptyMessage(100004);
            if (activity.commentStore.status != 4) {
                activity.handleResult(activity, activity.commentStore.status, activity.commentStore.statusCode,
                        activity.commentStore.errorMessage, activity.commentStore.errorDetail);
            }
        }

    }


}
