/*
 * Counts recording time while recordState equals AudioRecorder.formatThreeGpp and drives
 * RecordHandler with messages.
 */
package com.lordaria.exo.activity;

import android.os.Handler;

import com.lordaria.client.share.AudioRecorder;

class StarAudioRecordTimer implements Runnable {
  final StarAudioDetailActivity activity;
  Handler handler;

  StarAudioRecordTimer(StarAudioDetailActivity activity) {
    super();
    this.activity = activity;
    this.handler = new RecordHandler(this);
  }

  public void run() {
    StarAudioDetailActivity.recordSeconds = 0.0F;
    // The loop ends only when another path changes recordState.
    while (StarAudioDetailActivity.recordState == AudioRecorder.formatThreeGpp) {
      if (StarAudioDetailActivity.recordSeconds >= AudioRecorder.maxDuration
          && AudioRecorder.maxDuration != 0) {
        // Once the limit is hit, the loop posts 0 without sleeping until RecordHandler moves the
        // state; a maxDuration of 0 means no limit.
        handler.sendEmptyMessage(0);
      } else { // 没达到预定义时间
        // Each 200 ms tick adds 0.2 s and samples the amplitude, then posts 1, so five ticks make
        // about one second; the state is checked again after the sleep so no time is added once
        // the button is released.
        try {
          Thread.sleep(200);
          if (StarAudioDetailActivity.recordState == AudioRecorder.formatThreeGpp) {
            StarAudioDetailActivity.recordSeconds += 0.2;
            StarAudioDetailActivity.amplitude = activity.audioRecorder.getAmplitude();
            handler.sendEmptyMessage(1);
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  }
}
