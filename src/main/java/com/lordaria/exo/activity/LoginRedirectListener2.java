package com.lordaria.exo.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button that opens the login screen. The "source" extra of 2 tells that screen where the
 * request came from.
 */
class LoginRedirectListener2 implements DialogInterface.OnClickListener {
  final StarAudioDetailActivity activity;

  LoginRedirectListener2(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(activity,
        LoginActivity1.class);
    intent.putExtra("source", 2);
    activity.startActivity(intent);
  }
}
