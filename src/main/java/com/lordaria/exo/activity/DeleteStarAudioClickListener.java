/*
 * Dialog button listener that deletes the audio shown by StarAudioDetailActivity by its audioId,
 * ignoring which button was pressed.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;

class DeleteStarAudioClickListener implements DialogInterface.OnClickListener {
  final StarAudioDetailActivity activity;

  DeleteStarAudioClickListener(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which) {
    activity.deleteAudio(activity.audioId);
  }
}
