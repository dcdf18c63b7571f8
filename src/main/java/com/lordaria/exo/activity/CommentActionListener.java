/*
 * Handles the delete, reply and cancel actions of the comment popup on StarAudioDetailActivity.
 * Reply puts the activity into reply mode with the selected comment as target and switches the bar
 * to text input, and cancel clears that state again.
 */
package com.lordaria.exo.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.views.CommentPopup;

class CommentActionListener implements CommentPopup.ReplyBoxListener {
  final StarAudioDetailActivity activity;

  CommentActionListener(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDelete() {
    // Deletes the popup's selected comment from the audio identified by starAudio.getVid().
    StarAudioDetailActivity.deleteComment(activity, activity.starAudio.getVid(),
        21, activity.selectedComment.getId());
  }

  @Override
  public void onReply() {
    activity.replyMode = true;
    activity.replyComment = activity.selectedComment;
    activity.replyPanel.dismiss();
    // Tag 1 marks text mode for StarAudioInputModeToggleListener, so its next click switches to
    // voice.
    activity.inputModeButton.setTag(Integer.valueOf(1));
    activity.commentEdit.setVisibility(View.VISIBLE);
    activity.commentEditBar.setVisibility(View.VISIBLE);
    activity.voiceButton.setVisibility(View.GONE);
    activity.voiceBar.setVisibility(View.GONE);
    activity.commentEdit
        .setHint("回复:  " + activity.selectedComment.getAsname());
    activity.commentEdit.requestFocus();
    activity.commentEdit.setFocusable(true);
    // The keyboard is toggled only when the window already has a decor view.
    if (activity.getWindow().peekDecorView() != null) {
      InputMethodManager imm = (InputMethodManager) activity
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  @Override
  public void onDismiss() {
  }

  @Override
  public void onCancelReply() {
    activity.replyMode = false;
    activity.replyComment = null;
    activity.replyPanel.dismiss();
    activity.commentEdit.setText("");
    activity.commentEdit.setHint("请输入内容");
  }
}
