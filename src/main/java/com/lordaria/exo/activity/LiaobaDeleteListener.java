package com.lordaria.exo.activity;

import android.content.DialogInterface;

/**
 * Confirmed delete: removes the liaoba identified by the current bean's bid.
 */
class LiaobaDeleteListener
    implements android.content.DialogInterface.OnClickListener
{

    final LiaobaDetailActivity activity;

    LiaobaDeleteListener(LiaobaDetailActivity liaobadetailactivity)
    {
        super();
        activity = liaobadetailactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        activity.deleteLiaoba(activity.liaoba.getBid());
    }
}
