/*
 * Hides the comment input's soft keyboard whenever the watched view is touched, once the window
 * has a decor view.
 */
package com.lordaria.exo.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnTouchListener
    implements View.OnTouchListener
{

	final MusicCommentActivity activity;
	
	HideKeyboardOnTouchListener(MusicCommentActivity activity){
		this.activity = activity;
	}
	
    public boolean onTouch(View view, MotionEvent event)
    {
        if(activity.getWindow().peekDecorView() != null)
        {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
        }
        // Returning false leaves the touch unconsumed, so the view still scrolls and handles
        // clicks as usual.
        return false;
    }
}
