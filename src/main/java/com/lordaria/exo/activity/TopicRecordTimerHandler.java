/*
 * Receives messages from TopicRecordTimerRunnable on the thread that built it and drives its
 * activity's voice recording UI. Message 1 is a timer tick that refreshes the record view and
 * elapsed time. Message 0 means the maximum length was reached: if recording is still in progress
 * it stops the recorder and rounds the seconds. It then rejects short clips, asks for login when
 * needed, and otherwise uploads the file as a comment or reply. It shares the static recordState,
 * recordSeconds and amplitude fields with the runnable and the touch listener.
 */
package com.lordaria.exo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.AudioRecorder;

import java.io.File;

class TopicRecordTimerHandler extends Handler {
    final TopicRecordTimerRunnable owner;

    TopicRecordTimerHandler(TopicRecordTimerRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.activity.voiceButton.setBackgroundResource(R.drawable.yuyin_up);
                owner.activity.voiceButton.setText(R.string.luyin_up);

                // Only a recording still in progress is handled. The runnable may queue several 0
                // messages before it sees the state change, and the later ones fall through here.
                if (MyTopicDetailActivity.recordState == AudioRecorder.formatThreeGpp) {
                    // Changing recordState before stopping ends the runnable's loop and makes a
                    // later button release skip its own stop and upload.
                    MyTopicDetailActivity.recordState = AudioRecorder.formatMpeg4;
     
                    if (owner.activity.recordDialog.isShowing()) {
                        owner.activity.recordDialog.dismiss();
                    }

                    try {
                        owner.activity.recorder.stop();
                        // amplitude is zeroed only when stop() succeeds; if stop fails, the
                        // exception is logged and the steps below still run.
                        MyTopicDetailActivity.amplitude = 0.0;
                    } catch (RuntimeException e) {
                    	e.printStackTrace();
                    }

                    // Rounds up to whole seconds, at most 90: 3.4 becomes 4, 3.0 stays 3, 90.2
                    // becomes 90.
                    String[] duration = String.valueOf(MyTopicDetailActivity.recordSeconds).split("\\.");
                    if (Integer.parseInt(duration[1]) > 0 && Integer.parseInt(duration[0]) < 90) {
                        MyTopicDetailActivity.recordSeconds = Integer.parseInt(duration[0]) + 1;
                    } else if (Integer.parseInt(duration[0]) > 90) {
                        MyTopicDetailActivity.recordSeconds = 90.0f;
                    } else {
                        MyTopicDetailActivity.recordSeconds = Integer.parseInt(duration[0]);
                    }

                    // Durations under AudioRecorder.sourceMic seconds after rounding are dropped,
                    // and recordState returns to formatDefault.
                    if (MyTopicDetailActivity.recordSeconds < AudioRecorder.sourceMic) {
                        // 录音时间太短
                        Toast.makeText(owner.activity, "录音时间太短", Toast.LENGTH_SHORT)
                                .show();
                        MyTopicDetailActivity.recordState = AudioRecorder.formatDefault;
                        break;
                    }

                    // 未登录弹出对话框
                    if (!GlobalState.isLogin) {
                        // Without login the clip is not uploaded and recordState stays
                        // formatMpeg4.
                        owner.activity.showLoginPrompt();
                        break;
                    }

                    File recordFile = new File(owner.activity.getRecordPath());

                    // A reply goes to replyComment, or to selectedComment when none is chosen; flag "1"
                    // marks a reply and "0" a top-level comment.
                    if (owner.activity.isReplyComment) {
                        if (owner.activity.replyComment != null) {
                            // The duration is sent as a whole-second string, so 4.0 becomes "4".
                            MyTopicDetailActivity.uploadRecordComment(owner.activity, owner.activity.topic.getBid(), 42, "",
                                    recordFile, (int) 
                                            MyTopicDetailActivity.recordSeconds
                                            / 1 + "", owner.activity.replyComment.getId(), owner.activity.replyComment.getU_id(), "1");
                        } else {

                            MyTopicDetailActivity.uploadRecordComment(owner.activity, owner.activity.topic.getBid(), 42, "",
                                    recordFile, (int) 
                                            MyTopicDetailActivity.recordSeconds
                                            / 1 + "", owner.activity.selectedComment.getId(), owner.activity.selectedComment.getU_id(), "1");
                        }
                    } else {
                        MyTopicDetailActivity.uploadRecordComment(owner.activity, owner.activity.topic.getBid(), 42, "",
                                recordFile, (int) 
                                        MyTopicDetailActivity.recordSeconds
                                        / 1 + "", null, null, "0");
                    }
                }
                break;

            case 1:
                owner.activity.updateRecordView();
                owner.activity.updateRecordTime();
                break;
            default:
                break;
        }
    }
}
