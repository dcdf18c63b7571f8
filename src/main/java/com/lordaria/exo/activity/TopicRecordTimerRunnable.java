/*
 * Times a voice recording. While recordState equals AudioRecorder.formatThreeGpp, it adds 0.2 to
 * recordSeconds every 200 ms, samples the recorder's amplitude and posts tick message 1. Once the
 * maximum length is reached, it posts message 0 so the handler stops the recording and uploads it.
 */
package com.lordaria.exo.activity;

import android.os.Handler;

import com.lordaria.client.share.AudioRecorder;

class TopicRecordTimerRunnable implements Runnable {
    final MyTopicDetailActivity activity;
    Handler handler;

    TopicRecordTimerRunnable(MyTopicDetailActivity activity) {
        this.activity = activity;
        // The handler is bound to the Looper of the thread that builds this runnable, so messages
        // are handled there whichever thread runs run().
        handler = new TopicRecordTimerHandler(this);
    }

    @Override
    public void run() {
        MyTopicDetailActivity.recordSeconds = 0.0f;
        while (MyTopicDetailActivity.recordState == AudioRecorder.formatThreeGpp) {
            // 达到最长录音时间时停止并上传
            if (MyTopicDetailActivity.recordSeconds >= AudioRecorder.maxDuration && AudioRecorder.maxDuration != 0) {
                // A maxDuration of 0 disables the cap. This branch repeats without sleeping until
                // the handler ends the recording.
                handler.sendEmptyMessage(0);
            } else {
                try {
                    Thread.sleep(200);
                    if (MyTopicDetailActivity.recordState == AudioRecorder.formatThreeGpp) {
                        MyTopicDetailActivity.recordSeconds += 0.2;
                        MyTopicDetailActivity.amplitude = activity.recorder.getAmplitude();
                        handler.sendEmptyMessage(1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
