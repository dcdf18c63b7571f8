package com.lordaria.exo.activity;

import android.content.DialogInterface;

/**
 * Dialog button handler that only closes the dialog; the dialog dismisses itself.
 */
class DialogNoopListener implements DialogInterface.OnClickListener
{

    final LiaobaDetailActivity activity;

    DialogNoopListener(LiaobaDetailActivity liaobadetailactivity)
    {
        super();
        activity = liaobadetailactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
