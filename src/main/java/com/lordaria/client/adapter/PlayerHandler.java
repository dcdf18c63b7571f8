/*
 * Receives the AudioPlayer's request to download a voice that is not yet in the local cache and
 * passes it to the adapter.
 */
package com.lordaria.client.adapter;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.share.audio.AudioPlayer;

/**
 * AudioPlayer的handler：本地还没有缓存的语音（MSG_DOWNLOAD，obj为{网络地址, 缓存路径}）下载到缓存
 */
class PlayerHandler extends Handler {
	final LiaobaAdapter adapter;

	/**
	 * Uses the no-argument Handler constructor, so messages run on the looper of the thread that
	 * created this handler.
	 */
	PlayerHandler(LiaobaAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages other than MSG_DOWNLOAD are ignored.
		if (msg.what == AudioPlayer.MSG_DOWNLOAD) {
			String[] voice = (String[]) msg.obj;
			adapter.downloadVoice(voice[0], voice[1]);
		}
	}
}
