package com.lordaria.exo.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard on any touch of the view it is attached to.
 */
class HideKeyboardOnTouchListener
    implements View.OnTouchListener
{

	final MusicCommentActivity activity;
	
	HideKeyboardOnTouchListener(MusicCommentActivity activity){
		this.activity = activity;
	}
	
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        if(activity.getWindow().peekDecorView() != null)
        {
            InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService("input_method");
            // Uses the comment input's token, so it only hides the keyboard shown for that field.
            inputmethodmanager.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
        }
        // False lets the touch go on to normal handling such as scrolling.
        return false;
    }
}
