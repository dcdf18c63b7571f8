package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.api.CommentApi;

import java.util.Date;

/**
 * Deletes one comment and refreshes the list in place, without a reload from the server.
 */
class DeleteCommentTask2 extends AsyncTask<String, Void, Boolean> {
    final MyTopicDetailActivity activity;

    DeleteCommentTask2(MyTopicDetailActivity activity) {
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

            // The pager is reset before the count changes and the adapter is rebound.
            activity.commentPager.reset();
            // 评论个数-1
            activity.topic.setCmnums(""
                    + (Integer.parseInt(activity.topic.getCmnums()) - 1));
            activity.updateCommentCount();

            // 刷新评论列表
            activity.commentAdapter.setComments(activity.comments);
            activity.commentListView.setLastUpdateTime(new Date().toLocaleString());
            // Rebinding the adapter as well as notifying makes the list redraw from the start.
            activity.commentListView.setAdapter(activity.commentAdapter);
            activity.commentAdapter.notifyDataSetChanged();
        } else {

            if (activity.draftStore.errorCode != 4) {
                activity.handleError(activity, activity.draftStore.errorCode, activity.draftStore.errorSubCode, activity.draftStore.errorMessage, activity.draftStore.errorDetail);
            } 

            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Error fields are read from activity.draftStore, not from this CommentApi.
        boolean result = new CommentApi(
                activity.getApplicationContext()).deleteComment(params[0], params[1],
                params[2],activity.getApplicationContext());
        return result;
    }
}
