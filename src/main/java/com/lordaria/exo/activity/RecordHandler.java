/*
 * Receives the recording timer's messages on the thread whose looper it was built on. Message 1
 * refreshes the shown time and level; message 0 ends a recording that reached its maximum length
 * the same way releasing the record button does: stop the recorder, round the seconds, then drop a
 * short clip, ask for login, or upload it as a voice comment.
 */
package com.lordaria.exo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.AudioRecorder;

import java.io.File;

class RecordHandler extends Handler {
  final StarAudioRecordTimer owner;

  RecordHandler(StarAudioRecordTimer recordTimer) {
    super();
    owner = recordTimer;
  }

  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        owner.activity.voiceButton.setBackgroundResource(R.drawable.yuyin_up);
        owner.activity.voiceButton.setText(R.string.luyin_up);
        if (StarAudioDetailActivity.recordState == AudioRecorder.formatThreeGpp) {
          // Moving the state off formatThreeGpp first ends StarAudioRecordTimer's loop and makes
          // the touch listener's release path skip this clip, so it is stopped and uploaded once;
          // extra 0 messages fail the check above and do nothing.
          StarAudioDetailActivity.recordState = AudioRecorder.formatMpeg4;
          if (owner.activity.recordDialog.isShowing()) {
            owner.activity.recordDialog.dismiss();
          }
          // A failed stop() is only logged; rounding, the length check and the upload still run.
          try {
            owner.activity.audioRecorder.stop();
            StarAudioDetailActivity.amplitude = 0;
          } catch (RuntimeException e1) {
            e1.printStackTrace();
          }
          // Rounds the float seconds up to whole seconds using the printed fraction digits, at most
          // 90. For example, 12.6 gives "12","6", which becomes 13. A fraction of 0 keeps the whole
          // part.
          String[] ss = String.valueOf(StarAudioDetailActivity.recordSeconds).split("\\.");
          if (Integer.parseInt(ss[1]) > 0
              && Integer.parseInt(ss[0]) < 90) {
            StarAudioDetailActivity.recordSeconds = (Integer.parseInt(ss[0]) + 1);
          } else if (Integer.parseInt(ss[0]) > 90) {
            StarAudioDetailActivity.recordSeconds = 90;
          } else {
            StarAudioDetailActivity.recordSeconds = Integer.parseInt(ss[0]);
          }
          // Clips under AudioRecorder.sourceMic seconds are dropped and the state is reset; in the
          // other branches the state stays formatMpeg4.
          if (StarAudioDetailActivity.recordSeconds < AudioRecorder.sourceMic) {
            Toast.makeText(owner.activity, "录音时间太短", Toast.LENGTH_SHORT).show();
            StarAudioDetailActivity.recordState = AudioRecorder.formatDefault;
          } else if (!GlobalState.isLogin) {
            owner.activity.requireLogin();
          } else {
            File audioFile = new File(owner.activity.getRecordPath());
            // In reply mode the target is replyComment when set, otherwise selectedComment, and
            // the last argument is "1"; a new comment passes null ids and "0". The duration goes
            // as whole seconds, for example "13".
            if (owner.activity.replyMode) {
              if (owner.activity.replyComment != null) {
                StarAudioDetailActivity.uploadVoiceComment(owner.activity, owner.activity.audioId,
                    21, "",
                    audioFile, ""
                        + ((int) StarAudioDetailActivity.recordSeconds),
                    owner.activity.replyComment.getId(),
                    owner.activity.replyComment.getU_id(), "1");
              } else {
                StarAudioDetailActivity.uploadVoiceComment(owner.activity, owner.activity.audioId,
                    21, "",
                    audioFile, ""
                        + ((int) StarAudioDetailActivity.recordSeconds),
                    owner.activity.selectedComment.getId(),
                    owner.activity.selectedComment.getU_id(), "1");
              }
            } else {
              StarAudioDetailActivity.uploadVoiceComment(owner.activity, owner.activity.audioId,
                  21, "", audioFile, ""
                      + ((int) StarAudioDetailActivity.recordSeconds), null,
                      null, "0");
            }
          }
        }
        break;
      case 1:
        owner.activity.updateRecordTime();
        owner.activity.updateAmplitude();
        break;
    }
  }
}
