/*
 * Uploads a recorded voice file as a comment and applies the outcome to LiaobaDetailActivity, as
 * the text-comment task does. Success raises the liaoba's string comment count, leaves reply mode,
 * resets the input box and reloads page 1 of the comments with the same last argument, 42. Failure
 * reports any status other than 4 and shows a toast. In both cases isCommenting is cleared and
 * commentTask is set to null.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

/**
 * Posts a voice comment with the recorded file; params must hold at least seven strings in the
 * order the API call uses.
 */
class LiaobaCommentVoiceTask extends AsyncTask<String, Void, Boolean> {
	
    final LiaobaDetailActivity activity;
    final File file;
    
    LiaobaCommentVoiceTask(LiaobaDetailActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }
    
    @Override
    protected Boolean doInBackground(String... params) {
        return postVoiceComment(params);
    }
    
    protected Boolean postVoiceComment(String... params) {
        // Unlike the text task, the strings keep their order, params[0] to params[6], with the
        // file inserted after params[2].
        return activity.commentApi.uploadVoiceComment(params[0], params[1], params[2], file, params[3], activity.getApplicationContext(), params[4], params[5], params[6]);
    }
    
    @Override
    protected void onPostExecute(Boolean result) {
    	onCommentResult(result);
    }
    
    protected void onCommentResult(Boolean result) {
        super.onPostExecute(result);
        activity.isCommenting = false;
        if (result == true) {
            Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
            // 评论成功之后更新评论条数
            int count = Integer.parseInt(activity.liaoba.getCmnums());
            count += 1;
            activity.liaoba.setCmnums("" + count);
            // 回复发出后回到评论
            activity.isReply = false;
            activity.pageIndex = 1;
            activity.commentInput.setText("");
            activity.commentInput.setHint("请输入内容");
            activity.loadComments(activity.pageIndex, activity.pageSize, activity.liaoba.getBid(), 42);
        } else {
            if (activity.commentApi.status != 4) {
                activity.handleResult(activity, activity.commentApi.status, activity.commentApi.statusCode, activity.commentApi.errorMessage, activity.commentApi.errorDetail);
            }
            Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
        }
        activity.commentTask = null;
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
