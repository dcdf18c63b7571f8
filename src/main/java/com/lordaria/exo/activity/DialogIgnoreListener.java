package com.lordaria.exo.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Dialog button handler with no action beyond the dialog's own dismissal.
 */
class DialogIgnoreListener
    implements android.content.DialogInterface.OnClickListener
{

    final Activity activity;

    DialogIgnoreListener(Activity liaobadetailactivity)
    {
        super();
        activity = liaobadetailactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
