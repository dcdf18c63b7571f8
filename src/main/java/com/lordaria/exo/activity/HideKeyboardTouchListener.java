package com.lordaria.exo.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * SUPPRESS CHECKSTYLE
 */
class HideKeyboardTouchListener implements View.OnTouchListener {

    final OpenMemberStepOneActivity activity;

    HideKeyboardTouchListener(OpenMemberStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch hides the keyboard opened for emailEdit, but only once the window has a decor
        // view.
        if (activity.getWindow().peekDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.emailEdit.getWindowToken(), 0);
        }
        // Returns false so the touched view still receives the event.
        return false;
    }
}
