/*
 * Dialog button listener whose click does nothing and leaves StarAudioDetailActivity unchanged.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;

class StarAudioDialogCancelListener implements DialogInterface.OnClickListener {
  final StarAudioDetailActivity activity;

  StarAudioDialogCancelListener(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which) {
  }
}
