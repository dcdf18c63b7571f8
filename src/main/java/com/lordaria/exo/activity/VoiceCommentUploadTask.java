/*
 * Uploads a recorded voice comment on a background thread and then updates
 * StarAudioDetailActivity. The File is held in a field, since doInBackground treats params as a
 * String[]. Success bumps the comment count, resets the input and reloads page 1; failure reports
 * the engine status; reply mode and the reply target are cleared either way.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

class VoiceCommentUploadTask extends AsyncTask {
  final StarAudioDetailActivity activity;
  final File file;

  VoiceCommentUploadTask(StarAudioDetailActivity activity, File file) {
    super();
    this.activity = activity;
    this.file = file;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return uploadVoiceComment((String[]) params);
  }

  @Override
  protected void onPostExecute(Object result) {
    handleResult((Boolean) result);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  protected void handleResult(Boolean result) {
    super.onPostExecute(result);
    activity.replyMode = false;
    if (result) {
      Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
      activity.starAudio.setCmnums(""
          + (Integer.parseInt(activity.starAudio.getCmnums()) + 1));
      activity.pageIndex = 1;
      activity.commentEdit.setText("");
      activity.commentEdit.setHint("请输入内容");
      // Unlike CommentPostTask, this path leaves the keyboard as it is.
      StarAudioDetailActivity.loadComments(activity, activity.pageIndex,
          activity.pageSize, activity.audioId, 21);
    } else {
      if (activity.commentEngine.status != 4) {
        activity.handleResult(activity, activity.commentEngine.status,
            activity.commentEngine.statusCode,
            activity.commentEngine.errorMessage,
            activity.commentEngine.errorDetail);
      }
      Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
    }
    activity.replyComment = null;
  }

  protected Boolean uploadVoiceComment(String... params) {
    // Seven strings pass in order, with the file after params[2] and the application context after
    // params[3].
    return activity.commentEngine.uploadVoiceComment(params[0],
        params[1], params[2], file, params[3], activity
            .getApplicationContext(), params[4], params[5], params[6]);
  }
}
