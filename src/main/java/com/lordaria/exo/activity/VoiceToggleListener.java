package com.lordaria.exo.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Switches the comment bar between text input (tag 1) and voice recording (tag 2).
 */
class VoiceToggleListener implements android.view.View.OnClickListener
{

    final LiaobaDetailActivity activity;

    VoiceToggleListener(LiaobaDetailActivity liaobadetailactivity)
    {
        super();
        activity = liaobadetailactivity;
    }

    public void onClick(View view)
    {
        // The tag must already hold an Integer; a missing tag throws on unboxing.
        if(((Integer)activity.inputModeButton.getTag()).intValue() == 1)
        {
            activity.inputModeButton.setTag(Integer.valueOf(2));
            activity.inputModeButton.setBackgroundResource(R.drawable.lordaria_comment_jianpan);
            activity.commentInput.setVisibility(8);
            activity.sendButton.setVisibility(8);
            activity.recordButton.setVisibility(0);
            activity.recordLayout.setVisibility(0);
            // Hides the keyboard only once the window has a decor view, so no token is read before
            // layout exists.
            if(activity.getWindow().peekDecorView() != null)
            {
                InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService("input_method");
                inputmethodmanager.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
            }
        } else
        {
            // Back to text mode: input and send shown (0 is VISIBLE), record controls gone (8 is
            // GONE).
            activity.inputModeButton.setBackgroundResource(R.drawable.lordaria_comment_yuyin);
            activity.inputModeButton.setTag(Integer.valueOf(1));
            activity.commentInput.setVisibility(0);
            activity.sendButton.setVisibility(0);
            activity.recordButton.setVisibility(8);
            activity.recordLayout.setVisibility(8);
        }
    }
}
