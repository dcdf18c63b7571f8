package com.lordaria.exo.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the login screen; source 2 marks this screen as the sender.
 */
class LoginDialogListener implements DialogInterface.OnClickListener {
    final MyTopicDetailActivity activity;

    LoginDialogListener(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoginActivity1.class);
        intent.putExtra("source", 2);
        activity.startActivity(intent);
    }
}
