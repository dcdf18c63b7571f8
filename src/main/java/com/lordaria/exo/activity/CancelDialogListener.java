/*
 * Dialog button handler whose onClick is empty, so it takes no action of its own when the button
 * is pressed.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final MyTopicDetailActivity activity;

    CancelDialogListener(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
