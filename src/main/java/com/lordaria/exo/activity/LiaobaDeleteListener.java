/*
 * A dialog button click asks the activity to delete the shown liaoba by its bid.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;

class LiaobaDeleteListener
    implements DialogInterface.OnClickListener
{

    final LiaobaDetailActivity activity;

    LiaobaDeleteListener(LiaobaDetailActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * activity.liaoba must be non-null when the button is clicked.
     */
    public void onClick(DialogInterface dialog, int which)
    {
        activity.deleteLiaoba(activity.liaoba.getBid());
    }
}
