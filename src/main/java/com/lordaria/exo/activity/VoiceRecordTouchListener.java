/*
 * Drives press-to-record voice comments. Pressing the record button starts an AudioRecorder, the
 * record dialog and the activity's record timer, but only if the SD card is mounted and no
 * recording is already running. Releasing or cancelling stops the recording and rounds its length
 * to whole seconds. The recording is then either discarded as too short or sent as a voice comment
 * or reply. recordState is shared with RecordTimerRunnable and with RecordTimerHandler, which
 * stops the same way at the maximum duration. Each stop first moves the state away from
 * formatThreeGpp, so only one of them sends.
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

class VoiceRecordTouchListener implements View.OnTouchListener
{

    final LiaobaDetailActivity activity;

    VoiceRecordTouchListener(LiaobaDetailActivity activity)
    {
        super();
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        String duration[];
        switch(event.getAction())
        {
        // Move events are ignored. Returning false never consumes the event.
        case MotionEvent.ACTION_MOVE:
        default:
            return false;

        case MotionEvent.ACTION_DOWN:
            if(CommonUtils.isSdCardMounted())
            {
                activity.recordButton.setBackgroundResource(R.drawable.yuyin_down);
                activity.recordButton.setText(R.string.luyin_down);
                // A second press while recording leaves the running recorder alone.
                if(LiaobaDetailActivity.recordState != AudioRecorder.formatThreeGpp)
                {
                    // A new recorder is created for each recording, writing to
                    // AudioRecorder.recordFile.
                    activity.recorder = new AudioRecorder(AudioRecorder.recordFile);
                    activity.recorder.initWakeLock(activity);
                    // The state is set before start(), so the timer started afterwards sees a
                    // running recording.
                    LiaobaDetailActivity.recordState = AudioRecorder.formatThreeGpp;
                    activity.showRecordDialog();
                    try
                    {
                        activity.recorder.start();
                    }
                    catch(IOException | RuntimeException exception)
                    {
                        // A recorder that fails to start (microphone busy, file not writable)
                        // records nothing: the state goes back, no timer runs and nothing is sent
                        // on release.
                        exception.printStackTrace();
                        LiaobaDetailActivity.recordState = AudioRecorder.formatDefault;
                        activity.recordDialog.dismiss();
                        Toast.makeText(activity, "\u5F55\u97F3\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5SD\u5361", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // The timer starts only after start() has succeeded.
                    activity.startRecordTimer();
                }
            } else
            {
                Toast.makeText(activity, "\u5F55\u97F3\u5931\u8D25\uFF0C\u8BF7\u68C0\u67E5SD\u5361", Toast.LENGTH_SHORT).show();
            }
            return false;

        // Up and cancel both stop, so a cancelled gesture still stops the recorder.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            break;
        }
        // The button look is reset on release even when no recording is running.
        activity.recordButton.setBackgroundResource(R.drawable.yuyin_up);
        activity.recordButton.setText(R.string.luyin_up);
        // Nothing more happens if the timer handler already stopped the recording at the maximum
        // duration.
        if(LiaobaDetailActivity.recordState != AudioRecorder.formatThreeGpp)
            return false;
        // Setting the state first stops RecordTimerRunnable from adding time or reading amplitude.
        LiaobaDetailActivity.recordState = AudioRecorder.formatMpeg4;
        if(activity.recordDialog.isShowing())
            activity.recordDialog.dismiss();
        try
        {
            // A failing stop() is only logged; the length check and send still follow.
            activity.recorder.stop();
            LiaobaDetailActivity.amplitude = 0.0D;
        }
        catch(RuntimeException e)
        {
            e.printStackTrace();
        }
        // Rounding differs from RecordTimerHandler: for example, 0.8 becomes 0, 2.4 becomes 3 and
        // 5.0 stays 5, with no cap at 90.
        duration = String.valueOf(LiaobaDetailActivity.recordTime).split("\\.");
        if(Integer.parseInt(duration[1]) > 0 && Integer.parseInt(duration[0]) == 0)
            LiaobaDetailActivity.recordTime = 0.0F;
        else
        if(Integer.parseInt(duration[1]) > 0 && Integer.parseInt(duration[0]) != 0)
            LiaobaDetailActivity.recordTime = Integer.parseInt(duration[0]) + 1;
        else
            LiaobaDetailActivity.recordTime = Integer.parseInt(duration[0]);
        // Recordings under AudioRecorder.sourceMic seconds are dropped and the state is reset, so
        // the next press can record.
        if(LiaobaDetailActivity.recordTime < AudioRecorder.sourceMic)
        {
            Toast.makeText(activity, "\u5F55\u97F3\u65F6\u95F4\u592A\u77ED", Toast.LENGTH_SHORT).show();
            LiaobaDetailActivity.recordState = AudioRecorder.formatDefault;
            return false;
        }
        if(GlobalState.isLogin)
        {
            File file = new File(activity.getRecordFilePath());
            // The reply target is replyComment when set, else selectedComment; a plain comment
            // passes nulls and "0".
            if(activity.isReply)
            {
                if(activity.replyComment != null)
                {
                    activity.sendVoiceComment(activity.liaoba.getBid(), 42, "", file, (int)LiaobaDetailActivity.recordTime / 1 + "", activity.replyComment.getId(), activity.replyComment.getU_id(), "1");
                } else
                {
                    activity.sendVoiceComment(activity.liaoba.getBid(), 42, "", file, (int)LiaobaDetailActivity.recordTime / 1 + "", activity.selectedComment.getId(), activity.selectedComment.getU_id(), "1");
                }
            } else
            {
                activity.sendVoiceComment(activity.liaoba.getBid(), 42, "", file, (int)LiaobaDetailActivity.recordTime / 1 + "", null, null, "0");
            }
        } else
        {
            activity.showLoginDialog();
        }
        return false;
    }
}
