package com.lordaria.exo.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the login screen from the dialog whatever button was pressed. The source extra 2
 * identifies this entry point.
 */
class LoginDialogClickListener2 implements DialogInterface.OnClickListener
{
    LoginDialogClickListener2(ActorHomeActivity paramActorHomeActivity)
    {
        this.activity = paramActorHomeActivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        Intent localIntent = new Intent(this.activity, LoginActivity1.class);
        localIntent.putExtra("source", 2);
        this.activity.startActivity(localIntent);
    }
    final ActorHomeActivity activity;
}
