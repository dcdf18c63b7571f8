/*
 * Dialog click listener that opens LoginActivity1 with the int extra "source" set to 2 for the
 * login screen to read; the dialog itself is not touched.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;
import android.content.Intent;

class OpenLoginClickListener implements DialogInterface.OnClickListener {
    final SendTextImageActivity activity;

    OpenLoginClickListener(SendTextImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity1.class);
        intent.putExtra("source", 2);
        activity.startActivity(intent);
    }
}
