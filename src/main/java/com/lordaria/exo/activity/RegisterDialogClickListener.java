/*
 * A dialog click listener that calls RegisterActivity.register, ignoring which button was pressed.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;

class RegisterDialogClickListener
  implements DialogInterface.OnClickListener
{
  final RegisterActivity activity;

  RegisterDialogClickListener(RegisterActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    activity.register();
  }
}
