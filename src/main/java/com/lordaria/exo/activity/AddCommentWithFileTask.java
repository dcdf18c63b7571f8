/*
 * Uploads a comment with an attached file through the detail activity's commentStore on a
 * background thread, then updates the activity on the UI thread. Success raises the topic's
 * comment count, clears the text box and reloads comments from page 1. Failure reports the store's
 * error unless its status is 4, then shows a failure toast.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

/**
 * Posts a comment with an attached file; params are passed through to uploadVoiceComment by
 * position.
 */
class AddCommentWithFileTask extends AsyncTask<String, Void, Boolean> {
    final MyTopicDetailActivity activity;
    final File file;

    AddCommentWithFileTask(MyTopicDetailActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Reply mode is cleared before the result is checked and replyComment only at the end, so
        // both are reset on success and on failure.
        activity.isReplyComment = false;

        if (result) {
            Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();

            // The string count goes up by one as for text comments: "0" becomes "1".
            activity.topic.setCmnums(""
                    + (Integer.parseInt(activity.topic.getCmnums()) + 1));
            activity.pageIndex = 1;
            activity.commentEdit.setText("");
            activity.commentEdit.setHint("请输入内容");
            // 重新加载评论列表
            activity.loadComments(activity.pageIndex, activity.pageSize, activity.topic.getBid(),
                    42);
        } else {
            

            if (activity.commentStore.status != 4) {
                activity.handleResult(activity, activity.commentStore.status, activity.commentStore.statusCode, activity.commentStore.errorMessage, activity.commentStore.errorDetail);
            } 

            Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
        }

        activity.replyComment = null;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return activity.commentStore.uploadVoiceComment(params[0],
                params[1], params[2], file, params[3], activity.getApplicationContext(), params[4], params[5],
                params[6]);
    }
}
