package com.lordaria.exo.activity;

import android.os.Handler;
import android.widget.Toast;

import com.lordaria.client.common.AppStatus;
import com.lordaria.client.share.AudioRecorder;

import java.io.File;
import java.io.IOException;

class RecordHandler2 extends Handler {
    final RecordTimer timer;

    RecordHandler2(RecordTimer timer) {
        this.timer = timer;
    }

    public void handleMessage(android.os.Message msg) {
        
        // Message 0 stops recording and posts the clip; 1 refreshes the views on each tick.
        switch (msg.what) {
            case 0:
                timer.activity.voiceButton.setBackgroundResource(R.drawable.yuyin_up);
                timer.activity.voiceButton.setText(R.string.luyin_up);

                // The state changes before anything else, so a later 0 message from the timer does
                // nothing.
                if (VideoDetailActivity.recordState == AudioRecorder.formatThreeGpp) {
                    VideoDetailActivity.recordState = AudioRecorder.formatMpeg4;
                    if (timer.activity.recordDialog.isShowing()) {
                        timer.activity.recordDialog.dismiss();
                    }

                    try {
                        timer.activity.recorder.stop();
                        VideoDetailActivity.amplitude = 0.0;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }

                    // Rounding works on the decimal text: 2.4 gives "2" and "4", so 4 is between 0
                    // and 90 and the value becomes 3.
                    String time = String.valueOf(VideoDetailActivity.recordSeconds);
                    String[] strTime = time.split("\\.");

                    // The fraction digits are read as an integer, so "0000001" parses as 1 and
                    // "90" matches no branch, which falls through to the whole seconds.
                    if (Integer.parseInt(strTime[1]) > 0 && Integer.parseInt(strTime[1]) < 90) {
                        VideoDetailActivity.recordSeconds = Integer.parseInt(strTime[0]) + 1;
                    } else if (Integer.parseInt(strTime[1]) > 90) {
                        // The digits after the point are compared with 90, not the whole value, so
                        // a fraction above 90 sets the length to exactly 90.
                        VideoDetailActivity.recordSeconds = 90;
                    } else {
                        VideoDetailActivity.recordSeconds = Integer.parseInt(strTime[0]);
                    }

                    // Clips shorter than AudioRecorder.sourceMic seconds are dropped and the state
                    // is reset.
                    if (VideoDetailActivity.recordSeconds < AudioRecorder.sourceMic) {
                        Toast.makeText(timer.activity, "录音时间太短", Toast.LENGTH_SHORT).show();
                        VideoDetailActivity.recordState = AudioRecorder.formatDefault;
                    } else {
                        if (!AppStatus.sdCardReady) {
                            timer.activity.showSdCardError();
                            // The recording is left in the stopped state and never posted.
                            return;
                        }

                        File audio = new File(timer.activity.recordFilePath());

                        if (timer.activity.replyMode) {
                            // A reply uses replyTarget when set and falls back to currentComment;
                            // the last argument "1" marks a reply and "0" a top-level comment.
                            if (timer.activity.replyTarget != null) {

                                timer.activity.postVoiceComment(
                                        timer.activity.video.getVid(),
                                        timer.activity.video.getMd(),
                                        "",
                                        audio,
                                        "" + (int) VideoDetailActivity.recordSeconds / 1,
                                        timer.activity.replyTarget.getId(),
                                        timer.activity.replyTarget.getU_id(),
                                        "1");

                            } else {

                                timer.activity.postVoiceComment(timer.activity.video.getVid(), timer.activity.video
                                        .getMd(), "", audio,
                                        "" + (int) VideoDetailActivity.recordSeconds / 1,
                                        timer.activity.currentComment.getId(), timer.activity.currentComment.getU_id(),
                                        "1");

                            }
                        } else {

                            timer.activity.postVoiceComment(timer.activity.video.getVid(),
                                    timer.activity.video.getMd(), "", audio,
                                    "" + (int) VideoDetailActivity.recordSeconds / 1, null, null, "0");

                        }
                    }
                }
                break;

            case 1:
                timer.activity.updateView();
                timer.activity.updateRecordView();
                break;

            default:
                break;
        }
    }
}
