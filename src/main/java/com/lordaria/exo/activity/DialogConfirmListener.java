package com.lordaria.exo.activity;

import android.content.DialogInterface;

/**
 * Dialog button with no action beyond dismissing the dialog.
 */
class DialogConfirmListener implements DialogInterface.OnClickListener {
  final StarAudioDetailActivity activity;

  DialogConfirmListener(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which) {
  }
}
