/*
 * A dialog button click starts LoginActivity1 on top of the given activity, with the int extra
 * "source" set to 2.
 */
package com.lordaria.exo.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectListener
    implements android.content.DialogInterface.OnClickListener
{

    final Activity activity;

    LoginRedirectListener(Activity activity)
    {
        super();
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        Intent intent = new Intent(activity, LoginActivity1.class);
        intent.putExtra("source", 2);
        activity.startActivity(intent);
    }
}
