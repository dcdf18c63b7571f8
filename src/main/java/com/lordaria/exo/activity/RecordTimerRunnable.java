/*
 * Counts recording time in a loop while recordState is formatThreeGpp. Every 200 ms it adds 0.2 to
 * recordTime, samples the recorder's amplitude and posts message 1. Once recordTime reaches a
 * nonzero AudioRecorder.maxDuration, it posts message 0 instead. The loop ends when the state
 * changes.
 */
package com.lordaria.exo.activity;

import android.os.Handler;

import com.lordaria.client.share.AudioRecorder;

//这里定好录音最大时间之后
class RecordTimerRunnable implements Runnable
{

    final LiaobaDetailActivity activity;
    Handler handler;

    RecordTimerRunnable(LiaobaDetailActivity activity)
    {
        this.activity = activity;
        // The handler is built here, so its messages run on the thread that constructs this
        // runnable.
        handler = new RecordTimerHandler(this);
    }

    public void run()
    {
        LiaobaDetailActivity.recordTime = 0.0F;
        do
        {
            if(LiaobaDetailActivity.recordState != AudioRecorder.formatThreeGpp)
                return;
            if(LiaobaDetailActivity.recordTime >= AudioRecorder.maxDuration && AudioRecorder.maxDuration != 0)
            {
                handler.sendEmptyMessage(0);
                continue;
            }
            try
            {
                Thread.sleep(200L);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
                continue;
            }
            // Rechecked after the sleep, so a stop during it adds no time and reads no amplitude.
            if(LiaobaDetailActivity.recordState != AudioRecorder.formatThreeGpp)
                continue;
            LiaobaDetailActivity.recordTime += 0.2D;
            LiaobaDetailActivity.amplitude = activity.recorder.getAmplitude();
            handler.sendEmptyMessage(1);
        } while(true);
    }
}
