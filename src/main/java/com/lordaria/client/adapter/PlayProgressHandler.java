/*
 * Updates the active PlayerView's progress and elapsed-time text from the shared AudioPlayer each
 * time a message arrives, on the thread that owns this handler's Looper.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.share.LogUtil;

class PlayProgressHandler extends Handler {
	final LiaobaAdapter adapter;

	PlayProgressHandler(LiaobaAdapter liaobaAdapter) {
		adapter = liaobaAdapter;
	}

	@Override
	public void handleMessage(Message msg) {
		int position = adapter.audioPlayer.getCurrentPosition();
		int duration = adapter.audioPlayer.getDuration();

		LogUtil.debug("定时器:现在长度=总长度", position + "=" + duration);

		if (position == 0) {
			adapter.currentPlayer.getTimeText().setText("0\"");
		}
		if (duration > 0) {
			// Scales position to the progress view's range: with a max of 100, position 5000 and
			// duration 20000, the bar is set to 25.
			long pos = adapter.currentPlayer.getProgressView().getMax() * position / duration;
			LogUtil.debug("进度条前进长度", pos);
			adapter.currentPlayer.getProgressView().setProgress((int) pos);
			adapter.currentPlayer.getTimeText().setText(
					adapter.audioPlayer.formatTime(position) + "\"");
		}
	}
}
