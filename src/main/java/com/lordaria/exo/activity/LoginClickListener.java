package com.lordaria.exo.activity;

import android.content.DialogInterface;
import android.content.Intent;

class LoginClickListener implements DialogInterface.OnClickListener {
    final VideoDetailActivity activity;

    LoginClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Source 2 tells the login screen where it was opened from.
        Intent i = new Intent(activity, LoginActivity1.class);
        i.putExtra("source", 2);
        activity.startActivity(i);
    }
}
