/*
 * Implements press-to-record on the voice button. A press, when an SD card is mounted and no
 * recording runs, creates an AudioRecorder and sets recordState to AudioRecorder.formatThreeGpp,
 * the value the code treats as recording. It then prepares the UI and starts the recorder and the
 * timer. Release or cancel stops a running recording, rounds its length to whole seconds, rejects
 * short clips, asks for login when needed and uploads the file as a comment or reply. It shares
 * recordState, recordSeconds and amplitude with TopicRecordTimerRunnable and its handler, which
 * may stop the recording first at the maximum length.
 */
package com.lordaria.exo.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.AudioRecorder;
import com.lordaria.client.share.CommonUtils;

import java.io.File;
import java.io.IOException;

/**
 * 录音按钮触摸事件
 */
class TopicVoiceRecordTouchListener implements View.OnTouchListener {
    final MyTopicDetailActivity activity;

    TopicVoiceRecordTouchListener(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (CommonUtils.isSdCardMounted()) {
                    activity.voiceButton.setBackgroundResource(R.drawable.yuyin_down);
                    activity.voiceButton.setText(R.string.luyin_down);
                    // A second press while a recording is in progress does not start another
                    // recorder.
                    if (MyTopicDetailActivity.recordState != AudioRecorder.formatThreeGpp) {
                        activity.recorder = new AudioRecorder(AudioRecorder.recordFile);
                        activity.recorder.initWakeLock(activity);
                        // recordState is set before start() so that the timer loop started
                        // afterwards sees a recording in progress.
                        MyTopicDetailActivity.recordState = AudioRecorder.formatThreeGpp;

                        activity.prepareRecord();


                        try {
                            activity.recorder.start();
                        } catch (IOException | RuntimeException e) {
                            // Nothing is recorded: the state goes back, no timer runs and nothing
                            // is sent on release.
                            e.printStackTrace();
                            MyTopicDetailActivity.recordState = AudioRecorder.formatDefault;
                            activity.recordDialog.dismiss();
                            Toast.makeText(activity, "录音失败，请检查SD卡", Toast.LENGTH_SHORT).show();
                            break;
                        }

                        // The timer starts only after start() succeeds.
                        activity.startRecordTimer();

                    }
                } else {
                    Toast.makeText(activity, "录音失败，请检查SD卡", Toast.LENGTH_SHORT).show();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.voiceButton.setBackgroundResource(R.drawable.yuyin_up);
                activity.voiceButton.setText(R.string.luyin_up);

                // This is skipped when the timer's handler already stopped the recording at the
                // maximum length, or when start() failed.
                if (MyTopicDetailActivity.recordState == AudioRecorder.formatThreeGpp) {
                    // Setting the state first ends the timer loop.
                    MyTopicDetailActivity.recordState = AudioRecorder.formatMpeg4;
                    if (activity.recordDialog.isShowing()) {
                        activity.recordDialog.dismiss();
                    }
                    try {
                        // A RuntimeException from stop() is logged, and the length check and
                        // upload still go ahead.
                        activity.recorder.stop();
                        MyTopicDetailActivity.amplitude = 0.0;
                    } catch (RuntimeException e) {
                    	e.printStackTrace();
                    }


                    String[] duration = String.valueOf(MyTopicDetailActivity.recordSeconds).split("\\.");
                    // Rounding here differs from the timer path: 0.8 becomes 0, 2.4 becomes 3, 3.0
                    // stays 3, and there is no 90-second cap.
                    if (Integer.parseInt(duration[1]) > 0 && Integer.parseInt(duration[0]) == 0) {
                        MyTopicDetailActivity.recordSeconds = 0;
                    } else if (Integer.parseInt(duration[1]) > 0 && Integer.parseInt(duration[0]) != 0) {
                        MyTopicDetailActivity.recordSeconds = Integer.parseInt(duration[0]) + 1;
                    } else {
                        MyTopicDetailActivity.recordSeconds = Integer.parseInt(duration[0]);
                    }

                    // Clips under AudioRecorder.sourceMic seconds after rounding are not uploaded,
                    // and recordState returns to formatDefault so the next press can record.
                    if (MyTopicDetailActivity.recordSeconds < AudioRecorder.sourceMic) {
                        // 录音时间太短
                        Toast.makeText(activity, "录音时间太短", Toast.LENGTH_SHORT).show();
                        MyTopicDetailActivity.recordState = AudioRecorder.formatDefault;
                        break;
                    }

                    // 未登录弹出对话框
                    if (!GlobalState.isLogin) {
                        // Without login nothing is uploaded.
                        activity.showLoginPrompt();
                        break;
                    }

                    File recordFile = new File(activity.getRecordPath());

                    // Reply flag "1" goes to the chosen reply or to selectedComment; "0" is a new comment
                    // with no target.
                    if (activity.isReplyComment) {
                        if (activity.replyComment != null) {
                            // The whole-second length is sent as text, such as "3"; the topic's
                            // bid and 42 are passed unchanged.
                            MyTopicDetailActivity.uploadRecordComment(activity, activity.topic.getBid(), 42, "",
                                    recordFile, (int) 
                                            MyTopicDetailActivity.recordSeconds
                                            / 1 + "", activity.replyComment.getId(), activity.replyComment.getU_id(), "1");
                        } else {

                            MyTopicDetailActivity.uploadRecordComment(activity, activity.topic.getBid(), 42, "",
                                    recordFile, (int) 
                                            MyTopicDetailActivity.recordSeconds
                                            / 1 + "", activity.selectedComment.getId(), activity.selectedComment.getU_id(), "1");
                        }
                    } else {
                        MyTopicDetailActivity.uploadRecordComment(activity, activity.topic.getBid(), 42, "",
                                recordFile, (int) 
                                        MyTopicDetailActivity.recordSeconds
                                        / 1 + "", null, null, "0");
                    }
                }

                break;
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }
}
