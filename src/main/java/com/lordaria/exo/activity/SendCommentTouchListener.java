/*
 * Sends the typed text as a comment when the send button is released. It checks, in order, that
 * the text is not blank, that the user is logged in, and that the comment engine allows this text
 * now, and then posts either a reply or a new comment through
 * StarAudioDetailActivity.postTextComment.
 */
package com.lordaria.exo.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.common.GlobalState;

class SendCommentTouchListener implements View.OnTouchListener {
  final StarAudioDetailActivity activity;

  SendCommentTouchListener(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_UP:
        // Text counts as blank if trimming or CommonUtils.removeWhitespace leaves nothing; for
        // example "   " only shows a toast.
        if (activity.commentEdit.getText().toString() == null
            || activity.commentEdit.getText().toString().trim()
            .equals("")
            || CommonUtils.removeWhitespace(activity.commentEdit
            .getText().toString()).equals("")) {
          Toast.makeText(activity, "请输入文字", Toast.LENGTH_SHORT)
              .show();
        } else if (!GlobalState.isLogin) {
          activity.requireLogin();
        } else {
          // canSend gets the activity, audio, user and text; when it returns false a toast is
          // shown and nothing is posted.
          boolean canSend = activity.commentEngine
              .canSend(activity, activity.audioId,
                  activity.userId, activity.commentEdit.getText()
                  .toString());
          if (canSend) {
            // The reply target is replyComment when set, otherwise selectedComment, with flag "1";
            // a new comment passes null ids and "0".
            if (activity.replyMode) {
              if (activity.replyComment != null) {
                StarAudioDetailActivity
                    .postTextComment(activity, activity.audioId,
                        21, activity.commentEdit
                            .getText().toString(), null,
                        activity.replyComment.getId(),
                        activity.replyComment.getU_id(), "1");
              } else {
                StarAudioDetailActivity
                    .postTextComment(activity, activity.audioId,
                        21, activity.commentEdit
                            .getText().toString(), null,
                        activity.selectedComment.getId(),
                        activity.selectedComment.getU_id(), "1");
              }
            } else {
              StarAudioDetailActivity
                  .postTextComment(activity, activity.audioId,
                      21, activity.commentEdit
                          .getText().toString(), null, null,
                          null, "0");
            }
          } else {
            Toast.makeText(activity,
                "相同内容请间隔10分钟再发送哦！", Toast.LENGTH_SHORT).show();
          }
        }
        break;
    }
    // Returning false leaves the event unconsumed, so the view's own touch handling still runs.
    return false;
  }
}
