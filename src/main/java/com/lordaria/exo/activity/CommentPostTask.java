/*
 * Posts a text comment on a background thread and then updates StarAudioDetailActivity. On success
 * it adds one to the audio's comment count, goes back to page 1 and reloads comments, hides the
 * keyboard and resets the input; on failure it reports the engine status. Reply mode and the reply
 * target are cleared however the post ends.
 */
package com.lordaria.exo.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class CommentPostTask extends AsyncTask {
  final StarAudioDetailActivity activity;

  CommentPostTask(StarAudioDetailActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return postComment((String[]) params);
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
      // The count is kept as a string: "7" becomes "8"; a value that is not a plain integer makes
      // parseInt throw NumberFormatException.
      activity.starAudio.setCmnums(""
          + (Integer.parseInt(activity.starAudio.getCmnums()) + 1));
      // Resetting to page 1 makes CommentListLoadTask replace the list rather than append to it.
      activity.pageIndex = 1;
      StarAudioDetailActivity.loadComments(activity, activity.pageIndex,
          activity.pageSize, activity.audioId, 21);
      InputMethodManager imm = (InputMethodManager) activity
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(activity.commentEdit.getWindowToken(), 0);
      activity.commentEdit.setText("");
      activity.commentEdit.clearFocus();
      activity.commentEdit.setHint("请输入内容");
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

  /**
   * Expects at least seven strings, in the order the engine takes them. The fourth engine argument
   * (the media path) is always null here.
   */
  protected Boolean postComment(String... params) {
    // params[0] goes first, the activity's userId second and params[1] third; params[2] and
    // params[3] follow the null, and params[4] to params[6] follow the application context.
    return activity.commentEngine.postComment(params[0], activity.userId,
        params[1], null, params[2], params[3], activity
            .getApplicationContext(), params[4], params[5], params[6]);
  }
}
