/*
 * Sends a text comment for the topic shown in MyTopicDetailActivity on a background thread through
 * the activity's commentStore, then updates that activity on the UI thread. On success it raises
 * the topic's comment count, reloads comments from page 1 and resets the input box and keyboard.
 * On failure it reports the store's error unless the status is 4, then shows a failure toast.
 * Either way it leaves reply mode.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Posts a text comment; params are reordered into postComment's order, so index 4 goes second.
 */
class AddCommentTask extends AsyncTask<String, Void, Boolean> {
    final MyTopicDetailActivity activity;
    final String text;

    AddCommentTask(MyTopicDetailActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if (result) {
            Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();

            // cmnums is kept as a decimal string, so it is parsed, increased and written back: "5"
            // becomes "6". parseInt throws if the string is not an integer.
            activity.topic.setCmnums(""
                    + (Integer.parseInt(activity.topic.getCmnums()) + 1));
            // Resetting pageIndex to 1 makes the reload fetch the first page again rather than the
            // next one.
            activity.pageIndex = 1;
            activity.loadComments(activity.pageIndex, activity.pageSize, activity.topic.getBid(),
                    42);

            activity.inputMethodManager.hideSoftInputFromWindow(
                    activity.commentEdit.getWindowToken(), 0);
            activity.commentEdit.setText("");
            activity.commentEdit.setHint("请输入内容");
            activity.commentEdit.clearFocus();
        } else {

            // Error code 4 is not passed to handleResult; the failure toast shows in every failure
            // case.
            if (activity.commentStore.status != 4) {
                activity.handleResult(activity, activity.commentStore.status, activity.commentStore.statusCode, activity.commentStore.errorMessage, activity.commentStore.errorDetail);
            } 

            Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
        }

        // Ends reply mode on every outcome.
        activity.isReplyComment = false;
        activity.replyComment = null;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return activity.commentStore.postComment(params[0], params[4],
                params[1], params[2], text, params[3], activity.getApplicationContext(), params[5],
                params[6], params[7]);
    }
}
