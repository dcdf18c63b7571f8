/*
 * Turns RecordTimer's messages into UI and upload steps on the thread that built the timer.
 * Message 1 refreshes the time and amplitude display. Message 0 resets the voice button. If
 * recording is still in the formatThreeGpp state, it also moves the state to formatMpeg4, closes
 * the dialog, stops the recorder and rounds the seconds. A clip that is too short is dropped with
 * a toast; otherwise, once the user is logged in, the file is posted as a new comment or as a
 * reply.
 */
package com.lordaria.exo.activity;

import android.os.Handler;
import android.widget.Toast;

import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.AudioRecorder;

import java.io.File;

class VideoRecordHandler extends Handler {
    final RecordTimer timer;

    VideoRecordHandler(RecordTimer timer) {
        this.timer = timer;
    }

    public void handleMessage(android.os.Message msg) {
        
        switch (msg.what) {
            case 0:
                timer.activity.voiceButton.setBackgroundResource(R.drawable.yuyin_up);
                timer.activity.voiceButton.setText(R.string.luyin_up);

                // The state changes on the first message 0, so any repeated 0 messages from the
                // timer only reset the button.
                if (VideoDetailActivity.recordState == AudioRecorder.formatThreeGpp) {
                    VideoDetailActivity.recordState = AudioRecorder.formatMpeg4;
                    if (timer.activity.recordDialog.isShowing()) {
                        timer.activity.recordDialog.dismiss();
                    }

                    // A RuntimeException from stop is printed and ignored, so the length check and
                    // upload still run. In that case amplitude keeps its last value.
                    try {
                        timer.activity.recorder.stop();
                        VideoDetailActivity.amplitude = 0.0;
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                    // Whole seconds, a begun second counted (2.4 gives 3), at most the limit; the
                    // 0.2 s ticks are rounded to tenths first, so float drift (1.4000001) adds nothing.
                    VideoDetailActivity.recordSeconds = Math.min(AudioRecorder.maxDuration,
                            (int) Math.ceil(Math.round(VideoDetailActivity.recordSeconds * 10) / 10.0));

                    // A clip shorter than AudioRecorder.sourceMic seconds after rounding is
                    // discarded, and the state returns to formatDefault.
                    if (VideoDetailActivity.recordSeconds < AudioRecorder.sourceMic) {
                        Toast.makeText(timer.activity, "录音时间太短", Toast.LENGTH_SHORT).show();
                        VideoDetailActivity.recordState = AudioRecorder.formatDefault;
                    } else {
                        // When not logged in, the login dialog is shown and nothing is posted.
                        // recordState is left at formatMpeg4.
                        if (!GlobalState.isLogin) {
                            timer.activity.showLoginDialog();
                            return;
                        }

                        File audio = new File(timer.activity.recordFilePath());

                        // In reply mode the target is replyTarget when set, otherwise
                        // currentComment; its id and user id are sent with the flag "1". A plain
                        // comment sends null ids and "0". The duration goes as a whole-number
                        // string such as "3".
                        if (timer.activity.replyMode) {
                            if (timer.activity.replyTarget != null) {

                                timer.activity.postVoiceComment(
                                        timer.activity.video.getVid(),
                                        timer.activity.video.getMd(),
                                        "",
                                        audio,
                                        "" + (int) VideoDetailActivity.recordSeconds,
                                        timer.activity.replyTarget.getId(),
                                        timer.activity.replyTarget.getU_id(),
                                        "1");

                            } else {

                                timer.activity.postVoiceComment(timer.activity.video.getVid(), timer.activity.video
                                        .getMd(), "", audio,
                                        "" + (int) VideoDetailActivity.recordSeconds,
                                        timer.activity.currentComment.getId(), timer.activity.currentComment.getU_id(),
                                        "1");

                            }
                        } else {

                            timer.activity.postVoiceComment(timer.activity.video.getVid(),
                                    timer.activity.video.getMd(), "", audio,
                                    "" + (int) VideoDetailActivity.recordSeconds, null, null, "0");

                        }
                    }
                }
                break;

            // Sent on each 0.2 s tick from RecordTimer while recording.
            case 1:
                timer.activity.updateRecordTime();
                timer.activity.updateAmplitude();
                break;

            default:
                break;
        }
    }
}
