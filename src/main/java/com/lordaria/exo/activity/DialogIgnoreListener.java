package com.lordaria.exo.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler with no action beyond the dialog's own dismissal.
 */
class DialogIgnoreListener
    implements android.content.DialogInterface.OnClickListener
{

    final LiaobaDetailActivity activity;

    DialogIgnoreListener(LiaobaDetailActivity liaobadetailactivity)
    {
        super();
        activity = liaobadetailactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
