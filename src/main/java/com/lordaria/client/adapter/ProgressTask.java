/*
 * Timer task that asks the adapter's progressHandler to refresh the playback progress.
 */
package com.lordaria.client.adapter;

import java.util.TimerTask;

/**
 * 播放中每次定时都让PlayProgressHandler刷新进度
 */
class ProgressTask extends TimerTask {
	final LiaobaAdapter adapter;

	ProgressTask(LiaobaAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		// Runs on the Timer's own thread, so the refresh is sent as a message for the handler's
		// thread to carry out.
		adapter.progressHandler.sendEmptyMessage(0);
	}
}
