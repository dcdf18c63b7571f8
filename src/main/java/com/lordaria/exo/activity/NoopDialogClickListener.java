/*
 * Dialog click listener whose onClick does nothing, for a button that needs no action; the stored
 * activity is never read.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;

class NoopDialogClickListener implements DialogInterface.OnClickListener {
    final SendTextImageActivity activity;

    NoopDialogClickListener(SendTextImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
