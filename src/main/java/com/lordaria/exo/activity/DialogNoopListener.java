/*
 * A dialog click listener for LiaobaDetailActivity that performs no action of its own when a
 * button is clicked.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;

class DialogNoopListener implements DialogInterface.OnClickListener
{

    final LiaobaDetailActivity activity;

    DialogNoopListener(LiaobaDetailActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
