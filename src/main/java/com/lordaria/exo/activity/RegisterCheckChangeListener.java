/*
 * A checkbox listener that copies each checked-state change onto RegisterActivity's agreeCheckBox,
 * keeping that box in step with the one the listener is attached to.
 */
package com.lordaria.exo.activity;

import android.widget.CompoundButton;

class RegisterCheckChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  final RegisterActivity activity;

  RegisterCheckChangeListener(RegisterActivity activity)
  {
    this.activity = activity;
  }

  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    activity.agreeCheckBox.setChecked(isChecked);
  }
}
