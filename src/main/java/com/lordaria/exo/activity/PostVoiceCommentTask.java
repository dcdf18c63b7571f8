/*
 * Uploads a recorded voice file as a comment. The File comes from the constructor, and seven
 * string params are passed to commentApi.uploadVoiceComment in a fixed order. Success shows a
 * toast, increases cmnums, empties the text input and reloads the list. Failure reports any status
 * other than 4 and shows a toast. Reply mode and its target are reset in both cases.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

/**
 * 发表语音评论，异步任务
 */
class PostVoiceCommentTask extends AsyncTask {
    final VideoDetailActivity activity;
    final File audio;

    PostVoiceCommentTask(VideoDetailActivity activity, File audio) {
        this.activity = activity;
        this.audio = audio;
    }

    /**
     * params[0] to params[2] come before the audio file, params[3] after it, then the context,
     * then params[4] to params[6].
     */
    protected Boolean postVoiceComment(String... params) {
        return activity.commentApi.uploadVoiceComment(params[0], params[1], params[2], audio, params[3],
                activity.getApplicationContext(), params[4], params[5], params[6]);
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

        activity.replyMode = false;

        if (result) {
            Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
            // The count is a decimal string, so "3" becomes "4". A value that isn't a number
            // throws before the input is cleared.
            activity.video.setCmnums("" + (Integer.parseInt(activity.video.getCmnums()) + 1));

            // 清空输入栏
            activity.commentInput.setText("");
            // The input is emptied only on success. Unlike the text task, the keyboard is not
            // touched here.
            activity.commentInput.setHint("请输入内容");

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
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return postVoiceComment((String[]) params);
    }
}
