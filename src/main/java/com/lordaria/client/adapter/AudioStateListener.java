/*
 * Tells LiaobaAdapter that voice playback has started or stopped. On start it shows the playing
 * icon and begins a timer that refreshes progress; on stop it hands all cleanup to the adapter.
 */
package com.lordaria.client.adapter;

import java.util.Timer;

import com.lordaria.client.share.audio.AudioPlayer;

/**
 * 播放开始：显示播放中的图标，定时刷新进度；停止：停止定时，恢复播放条
 */
class AudioStateListener implements AudioPlayer.StateListener {
	final LiaobaAdapter adapter;

	AudioStateListener(LiaobaAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPlay() {
		adapter.showPlayingIcon();
		// A new Timer and task are made on each start, and they are kept in the adapter's fields
		// where resetPlayback can reach them.
		adapter.progressTimer = new Timer();
		adapter.progressTask = adapter.createProgressTask();
		// No delay before the first run, then one run every 200 ms, each of which posts a progress
		// refresh through ProgressTask.
		adapter.progressTimer.schedule(adapter.progressTask, 0, 200);
	}

	@Override
	public void onStop() {
		adapter.resetPlayback();
	}
}
