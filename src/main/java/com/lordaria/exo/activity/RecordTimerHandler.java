/*
 * Handles recording-timer messages for RecordTimerRunnable. Message 1 refreshes the shown time and
 * volume. Message 0 means the maximum duration was reached. It stops the recording the same way
 * VoiceRecordTouchListener does on release. That stop path rounds recordTime to whole seconds and
 * discards recordings shorter than AudioRecorder.sourceMic. Otherwise it sends the file as a voice
 * comment or reply, or shows the login dialog.
 */
package com.lordaria.exo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.AudioRecorder;

import java.io.File;

class RecordTimerHandler extends Handler
{

    final RecordTimerRunnable owner;

    RecordTimerHandler(RecordTimerRunnable owner)
    {
        super();
        this.owner = owner;
    }

    public void handleMessage(Message message)
    {
        String duration[];
        switch(message.what)
        {
        default:
            return;

        case 1:
            owner.activity.updateRecordTime();
            owner.activity.updateVolume();
            return;

        case 0:
            owner.activity.recordButton.setBackgroundResource(R.drawable.yuyin_up);
            owner.activity.recordButton.setText(R.string.luyin_up);
            break;
        }
        // Only a recording still in progress is stopped; a repeated 0 message, or one arriving
        // after the user released the button, only resets the button.
        if(LiaobaDetailActivity.recordState != AudioRecorder.formatThreeGpp)
            return;
        // Changing the state first stops RecordTimerRunnable from adding time or reading
        // amplitude.
        LiaobaDetailActivity.recordState = AudioRecorder.formatMpeg4;
        if(owner.activity.recordDialog.isShowing())
            owner.activity.recordDialog.dismiss();
        try
        {
            owner.activity.recorder.stop();
            LiaobaDetailActivity.amplitude = 0.0D;
        }
        catch(RuntimeException e)
        {
            e.printStackTrace();
        }
        // Splitting at the decimal point gives the whole and fractional digits. For example, 12.4
        // becomes 13, 90.2 becomes 90 and 90.0 stays 90.
        duration = String.valueOf(LiaobaDetailActivity.recordTime).split("\\.");
        // Whole seconds, a begun second counted, at most 90.
        if(Integer.parseInt(duration[1]) > 0 && Integer.parseInt(duration[0]) < 90)
            LiaobaDetailActivity.recordTime = Integer.parseInt(duration[0]) + 1;
        else
        if(Integer.parseInt(duration[0]) > 90)
            LiaobaDetailActivity.recordTime = 90F;
        else
            LiaobaDetailActivity.recordTime = Integer.parseInt(duration[0]);
        // Recordings under AudioRecorder.sourceMic seconds are discarded and the state returns to
        // formatDefault, so a new recording can start.
        if(LiaobaDetailActivity.recordTime < AudioRecorder.sourceMic)
        {
            Toast.makeText(owner.activity, "\u5F55\u97F3\u65F6\u95F4\u592A\u77ED", Toast.LENGTH_SHORT).show();
            LiaobaDetailActivity.recordState = AudioRecorder.formatDefault;
            return;
        }
        if(GlobalState.isLogin)
        {
            // The reply target is replyComment when set, else selectedComment; a plain comment
            // passes nulls and "0".
            File file = new File(owner.activity.getRecordFilePath());
            if(owner.activity.isReply)
            {
                if(owner.activity.replyComment != null)
                {
                    owner.activity.sendVoiceComment(owner.activity.liaoba.getBid(), 42, "", file, (int)LiaobaDetailActivity.recordTime / 1 + "", owner.activity.replyComment.getId(), owner.activity.replyComment.getU_id(), "1");
                } else
                {
                    owner.activity.sendVoiceComment(owner.activity.liaoba.getBid(), 42, "", file, (int)LiaobaDetailActivity.recordTime / 1 + "", owner.activity.selectedComment.getId(), owner.activity.selectedComment.getU_id(), "1");
                }
            } else
            {
                owner.activity.sendVoiceComment(owner.activity.liaoba.getBid(), 42, "", file, (int)LiaobaDetailActivity.recordTime / 1 + "", null, null, "0");
            }
        } else
        {
            owner.activity.showLoginDialog();
        }
    }
}
