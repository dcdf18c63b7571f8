/*
 * Posts a text comment in the background, then resets the reply state and the input box on the UI
 * thread. The text comes from the constructor. postComment receives params[0], then userId,
 * params[1], params[2], the text, params[3], the context and params[4] to params[6], so callers
 * must supply seven strings in that order. Success increases the video's comment count and reloads
 * the list; failure reports any status other than 4 and shows a toast.
 */
package com.lordaria.exo.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * 发表评论，异步任务
 */
class PostVideoCommentTask extends AsyncTask {
    final VideoDetailActivity activity;
    final String content;

    PostVideoCommentTask(VideoDetailActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    protected Boolean postComment(String... params) {
        return activity.commentApi.postComment(params[0], activity.userId, params[1], params[2], content,
                params[3], activity.getApplicationContext(), params[4], params[5], params[6]);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Object result) {
        showPostResult((Boolean) result);
    }

    protected void showPostResult(Boolean result) {
        super.onPostExecute(result);

        // Cleared whether or not the post succeeded, as is replyTarget below, so the next comment
        // starts outside reply mode unless it is switched on again.
        activity.replyMode = false;

        if (result) {
            Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
            // The count is a decimal string, so "9" becomes "10". A value that isn't a number
            // throws here.
            activity.video.setCmnums("" + (Integer.parseInt(activity.video.getCmnums()) + 1));

            // 重新刷新评论列表
            activity.reloadItems();
        } else {
            if (activity.commentApi.status != 4)
                activity.handleResult(activity, activity.commentApi.status,
                        activity.commentApi.statusCode, activity.commentApi.errorMessage,
                        activity.commentApi.errorDetail);

            Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
        }

        activity.replyTarget = null;

        // peekDecorView is null while the window has no decor view yet. In that case the keyboard
        // and input are left alone; otherwise the keyboard is hidden and the box is emptied, given
        // its hint and unfocused.
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
            activity.commentInput.setText("");
            activity.commentInput.setHint("请输入内容");
            activity.commentInput.clearFocus();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return postComment((String[]) params);
    }
}
