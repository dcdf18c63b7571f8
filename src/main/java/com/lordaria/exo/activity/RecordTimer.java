package com.lordaria.exo.activity;

import android.os.Handler;

import com.lordaria.client.share.AudioRecorder;

/**
 * Runnable for a background thread that ticks every 200 ms while recordState equals
 * AudioRecorder.formatThreeGpp. Each tick adds 0.2 s to the static recordSeconds, samples the
 * recorder's amplitude and posts message 1 to a VideoRecordHandler. Once recordSeconds reaches a
 * nonzero maxDuration, it posts message 0 instead. The handler is built in the constructor, so the
 * RecordTimer must be created on a thread with a Looper, and its messages run there.
 */
class RecordTimer implements Runnable {
    final VideoDetailActivity activity;
    Handler handler;

    RecordTimer(VideoDetailActivity activity) {
        this.activity = activity;
        this.handler = new VideoRecordHandler(this);
    }

    @Override
    public void run() {
        VideoDetailActivity.recordSeconds = 0.0f;
        while (VideoDetailActivity.recordState == AudioRecorder.formatThreeGpp) {
            // A maxDuration of 0 disables the limit. Past the limit, message 0 is sent on every
            // pass without sleeping, until the handler moves recordState off formatThreeGpp and
            // the loop ends.
            if (VideoDetailActivity.recordSeconds >= AudioRecorder.maxDuration && AudioRecorder.maxDuration != 0) {

                handler.sendEmptyMessage(0);

            } else {
                try {
                    Thread.sleep(200);
                    // The state is checked again after the sleep, so a recording stopped during
                    // the sleep adds no extra tick and no message.
                    if (VideoDetailActivity.recordState == AudioRecorder.formatThreeGpp) {
                        VideoDetailActivity.recordSeconds += 0.2;
                        VideoDetailActivity.amplitude = activity.recorder.getAmplitude();
                        handler.sendEmptyMessage(1);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
