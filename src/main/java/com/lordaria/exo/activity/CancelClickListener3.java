package com.lordaria.exo.activity;

import android.content.DialogInterface;

class CancelClickListener3 implements DialogInterface.OnClickListener {
    final VideoDetailActivity activity;

    CancelClickListener3(VideoDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Leaves the handling of the click to the dialog itself.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
