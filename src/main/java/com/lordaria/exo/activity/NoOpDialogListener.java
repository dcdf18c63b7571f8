package com.lordaria.exo.activity;

import android.content.DialogInterface;

/**
 * Does nothing when pressed; the dialog only closes.
 */
class NoOpDialogListener implements DialogInterface.OnClickListener {
    final MyTopicDetailActivity activity;

    NoOpDialogListener(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
