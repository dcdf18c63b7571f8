/*
 * Drives push-to-talk recording on the voice button. Pressing starts an AudioRecorder, shows the
 * recording dialog and starts the timer when no recording is running; releasing or cancelling
 * stops it, rounds the counted seconds, and then drops the clip, asks for login, or uploads it as
 * a voice comment. The static recordState on StarAudioDetailActivity ties this to
 * StarAudioRecordTimer and RecordHandler, and whichever of this path or the timer's max-length
 * message moves it off formatThreeGpp first handles the clip.
 */
package com.lordaria.exo.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.share.AudioRecorder;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.common.GlobalState;

import java.io.File;
import java.io.IOException;

class StarAudioRecordTouchListener implements View.OnTouchListener {
  final StarAudioDetailActivity activity;

  StarAudioRecordTouchListener(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Recording is attempted only with an SD card mounted; otherwise only a toast is shown.
        if (CommonUtils.isSdCardMounted()) {
          activity.voiceButton
              .setBackgroundResource(R.drawable.yuyin_down);
          activity.voiceButton.setText(R.string.luyin_down);
          // A press while a recording is already running does nothing beyond restyling the button.
          if (StarAudioDetailActivity.recordState != AudioRecorder.formatThreeGpp) {
            // Each new recording builds a fresh recorder on AudioRecorder.recordFile and gives it
            // a wake lock before starting.
            activity.audioRecorder = new AudioRecorder(
                AudioRecorder.recordFile);
            activity.audioRecorder.initWakeLock(activity);
            // The state is set before the recorder starts, since the timer loop runs only in this
            // state. If start() throws, nothing is recorded: the state goes back and no timer runs.
            StarAudioDetailActivity.recordState = AudioRecorder.formatThreeGpp;
            activity.showRecordingDialog();
            try {
              activity.audioRecorder.start();
            } catch (IOException | RuntimeException e) { // run time异常直接在这里捕获。
              e.printStackTrace();
              StarAudioDetailActivity.recordState = AudioRecorder.formatDefault;
              activity.recordDialog.dismiss();
              Toast.makeText(activity, "录音失败，请检查SD卡", Toast.LENGTH_SHORT).show();
              // Leaving the switch here skips startRecordTimer.
              break;
            }
            activity.startRecordTimer();
          }
        } else {
          Toast
              .makeText(activity, "录音失败，请检查SD卡", Toast.LENGTH_SHORT)
              .show();
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        activity.voiceButton.setBackgroundResource(R.drawable.yuyin_up);
        activity.voiceButton.setText(R.string.luyin_up);
        // Only a release during an active recording gets past this check; if the timer's
        // max-length message already ended the clip, the release just restyles the button.
        if (StarAudioDetailActivity.recordState == AudioRecorder.formatThreeGpp) {
          StarAudioDetailActivity.recordState = AudioRecorder.formatMpeg4;
          if (activity.recordDialog.isShowing()) {
            activity.recordDialog.dismiss();
          }
          try {
            activity.audioRecorder.stop();
            StarAudioDetailActivity.amplitude = 0;
          } catch (RuntimeException e) {// run time异常直接在这里捕获。
            e.printStackTrace();
          }
          // Rounds differently from RecordHandler: under one second with a fraction becomes 0, a
          // whole part with a fraction rounds up, for example 3.4 to 4, and 5.0 stays 5; there is
          // no 90-second cap here.
          String[] ss = String.valueOf(StarAudioDetailActivity.recordSeconds)
              .split("\\.");
          if (Integer.parseInt(ss[1]) > 0
              && Integer.parseInt(ss[0]) == 0) {
            StarAudioDetailActivity.recordSeconds = 0;
          } else if (Integer.parseInt(ss[1])> 0
            && Integer.parseInt(ss[0])!=0){
            StarAudioDetailActivity.recordSeconds = (Integer.parseInt(ss[0]) + 1);
          } else {
            StarAudioDetailActivity.recordSeconds = Integer.parseInt(ss[0]);
          }

          // A short clip resets the state to formatDefault; otherwise the state stays formatMpeg4
          // until the next press.
          if (StarAudioDetailActivity.recordSeconds < AudioRecorder.sourceMic) {
            Toast.makeText(activity, "录音时间太短", Toast.LENGTH_SHORT)
                .show();
            StarAudioDetailActivity.recordState = AudioRecorder.formatDefault;
          } else if (!GlobalState.isLogin) {
            activity.requireLogin();
          } else {
            File audioFile = new File(activity.getRecordPath());
            // The reply target is replyComment when set, otherwise selectedComment, with flag "1";
            // a new comment passes null ids and "0".
            if (activity.replyMode) {
              if (activity.replyComment != null) {
                StarAudioDetailActivity.uploadVoiceComment(activity, activity.audioId,
                    21, "",
                    audioFile, ""
                        + ((int) StarAudioDetailActivity.recordSeconds),
                    activity.replyComment.getId(),
                    activity.replyComment.getU_id(), "1");
              } else {
                StarAudioDetailActivity.uploadVoiceComment(activity, activity.audioId,
                    21, "",
                    audioFile, ""
                        + ((int) StarAudioDetailActivity.recordSeconds),
                    activity.selectedComment.getId(),
                    activity.selectedComment.getU_id(), "1");
              }
            } else {
              StarAudioDetailActivity.uploadVoiceComment(activity, activity.audioId,
                  21, "", audioFile, ""
                      + ((int) StarAudioDetailActivity.recordSeconds), null,
                      null, "0");
            }
          }
        }
        break;
    }
    // Returning false leaves the event unconsumed.
    return false;
  }
}
