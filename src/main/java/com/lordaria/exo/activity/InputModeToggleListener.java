/*
 * On each click, switches the detail activity's comment input between text and voice, using the
 * toggle button's tag as the mode. Tag 1 shows the text box and send button; tag 2 shows the voice
 * button and record area. Entering voice mode also hides the soft keyboard.
 */
package com.lordaria.exo.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class InputModeToggleListener implements View.OnClickListener {
    final MyTopicDetailActivity activity;

    InputModeToggleListener(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The tag must already hold an Integer, since a null tag would fail when unboxed. Any
        // value other than 1 switches to text mode.
        if (((Integer) activity.toggleButton.getTag()) == 1) {
            activity.toggleButton.setTag(2);

            activity.toggleButton.setBackgroundResource(R.drawable.lordaria_comment_jianpan);

            activity.commentEdit.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.GONE);
            activity.voiceButton.setVisibility(View.VISIBLE);
            activity.recordLayout.setVisibility(View.VISIBLE);
            if (activity.getWindow().peekDecorView() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.commentEdit.getWindowToken(), 0);
            }
        } else {
            activity.toggleButton.setBackgroundResource(R.drawable.lordaria_comment_yuyin);

            activity.toggleButton.setTag(1);
            activity.commentEdit.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.voiceButton.setVisibility(View.GONE);
            activity.recordLayout.setVisibility(View.GONE);
        }

    }
}
