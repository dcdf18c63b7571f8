/*
 * Switches the comment bar between text input and voice input. The mode lives as an Integer tag on
 * inputModeButton: 1 shows the text field, 2 shows the voice button, and
 * CommentActionListener.onReply also sets 1.
 */
package com.lordaria.exo.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class StarAudioInputModeToggleListener implements View.OnClickListener {
  final StarAudioDetailActivity activity;

  StarAudioInputModeToggleListener(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    // The tag must already hold an Integer before the first click, or unboxing throws; any value
    // other than 1 switches back to text.
    if (((Integer) activity.inputModeButton.getTag()).intValue() == 1) {
      activity.inputModeButton.setTag(Integer.valueOf(2));
      activity.inputModeButton
          .setBackgroundResource(R.drawable.lordaria_comment_jianpan);
      activity.commentEdit.setVisibility(View.GONE);
      activity.commentEditBar.setVisibility(View.GONE);
      activity.voiceButton.setVisibility(View.VISIBLE);
      activity.voiceBar.setVisibility(View.VISIBLE);
      // Leaving text mode hides the keyboard, but only when the window has a decor view.
      if (activity.getWindow().peekDecorView() != null) {
        InputMethodManager imm = (InputMethodManager) activity
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.commentEdit.getWindowToken(), 0);
      }
    } else {
      activity.inputModeButton
          .setBackgroundResource(R.drawable.lordaria_comment_yuyin);
      activity.inputModeButton.setTag(Integer.valueOf(1));
      activity.commentEdit.setVisibility(View.VISIBLE);
      activity.commentEditBar.setVisibility(View.VISIBLE);
      activity.voiceButton.setVisibility(View.GONE);
      activity.voiceBar.setVisibility(View.GONE);
    }
  }
}
