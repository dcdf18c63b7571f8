/*
 * Shares the shown liaoba through shareHelper, using text built by ShareManager.buildShareText.
 */
package com.lordaria.exo.activity;

import android.view.View;

import com.lordaria.client.share.ShareManager;

class ShareClickListener implements View.OnClickListener
{

    final LiaobaDetailActivity activity;

    ShareClickListener(LiaobaDetailActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(View v)
    {
        String text;
        // Type 31 is used when the liaoba has no mcpath and type 21 when it has one; the image URL
        // is a fixed host prefix plus getImageUrl().
        if(activity.liaoba.getMcpath() == null || activity.liaoba.getMcpath().equals(""))
            text = ShareManager.buildShareText(31, activity.liaoba.getAsname(), activity.liaoba.getTxt());
        else
            text = ShareManager.buildShareText(21, activity.liaoba.getAsname(), activity.liaoba.getTxt());
        activity.shareHelper.onShareData(activity.liaoba.getMd(), activity.liaoba.getBid(), text, "http://images.example" + activity.liaoba.getImageUrl());
        activity.commentListView.setClickable(false);
    }
}
