/*
 * Switches the comment bar between text and voice input, keeping the current mode in
 * inputModeButton's tag: 1 for text, 2 for voice. Voice mode hides the text field and send button,
 * shows the record controls and hides the soft keyboard. Text mode reverses the visibility.
 */
package com.lordaria.exo.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class VoiceToggleListener implements View.OnClickListener
{

    final LiaobaDetailActivity activity;

    VoiceToggleListener(LiaobaDetailActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(View v)
    {
        // The tag must already hold an Integer; a null tag throws on intValue().
        if(((Integer)activity.inputModeButton.getTag()).intValue() == 1)
        {
            activity.inputModeButton.setTag(Integer.valueOf(2));
            activity.inputModeButton.setBackgroundResource(R.drawable.lordaria_comment_jianpan);
            activity.commentInput.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.GONE);
            activity.recordButton.setVisibility(View.VISIBLE);
            activity.recordLayout.setVisibility(View.VISIBLE);
            // The keyboard is hidden only when the window has a decor view, using the input
            // field's window token.
            if(activity.getWindow().peekDecorView() != null)
            {
                InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
            }
        } else
        {
            // Back to text mode: input and send shown, record controls gone.
            activity.inputModeButton.setBackgroundResource(R.drawable.lordaria_comment_yuyin);
            activity.inputModeButton.setTag(Integer.valueOf(1));
            activity.commentInput.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.recordButton.setVisibility(View.GONE);
            activity.recordLayout.setVisibility(View.GONE);
        }
    }
}
