package com.lordaria.exo.activity;

import android.content.DialogInterface;

/**
 * Dialog button that only dismisses the dialog.
 */
class DialogCancelListener2 implements DialogInterface.OnClickListener {
  final StarAudioDetailActivity activity;

  DialogCancelListener2(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which) {
  }
}
