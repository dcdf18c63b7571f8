/*
 * A dialog click listener whose onClick runs no code, so a button using it does nothing beyond the
 * dialog's own click handling.
 */
package com.lordaria.exo.activity;

import android.app.Activity;
import android.content.DialogInterface;

class DialogIgnoreListener
    implements DialogInterface.OnClickListener
{

    final Activity activity;

    DialogIgnoreListener(Activity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
