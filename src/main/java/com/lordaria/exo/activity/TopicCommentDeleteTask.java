/*
 * Deletes one comment through the detail activity's commentStore on a background thread. On
 * success, on the UI thread, it marks the activity as refreshed, closes the reply popup and lowers
 * the topic's comment count. It then rebinds the activity's comments list to the adapter. On
 * failure it reports the store's error unless its status is 4, then shows a failure toast.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.widget.Toast;


import java.util.Date;

class TopicCommentDeleteTask extends AsyncTask<String, Void, Boolean> {
    final MyTopicDetailActivity activity;

    TopicCommentDeleteTask(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if (result) {
            activity.isRefreshed = true;

            // The popup is dismissed before the count changes and the adapter is rebound.
            activity.replyPopup.dismiss();
            // 评论个数-1
            activity.topic.setCmnums(""
                    + (Integer.parseInt(activity.topic.getCmnums()) - 1));
            // The string count has just been lowered, for example from "3" to "2"; a non-integer
            // string would already have made parseInt throw.
            activity.updateCommentCount();

            // 刷新评论列表
            activity.commentAdapter.setComments(activity.comments);
            activity.commentListView.setRefreshTime(new Date().toLocaleString());
            // Setting the adapter again redraws the list from commentAdapter, which now holds
            // activity.comments.
            activity.commentListView.setAdapter(activity.commentAdapter);
            activity.commentAdapter.notifyDataSetChanged();
        } else {

            if (activity.commentStore.status != 4) {
                activity.handleResult(activity, activity.commentStore.status, activity.commentStore.statusCode, activity.commentStore.errorMessage, activity.commentStore.errorDetail);
            } 

            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return activity.commentStore.deleteComment(params[0], params[1],
                params[2],activity.getApplicationContext());
    }
}
