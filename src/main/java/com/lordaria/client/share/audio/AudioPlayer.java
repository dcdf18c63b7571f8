/*
 * play() stops any earlier MediaPlayer first, so one player at most is live, and the MediaPlayer
 * listener methods turn prepare, completion and error into StateListener calls. getVoicePath fills
 * urls with cache path to url pairs, and play() uses them when the cached file is missing, so
 * getVoicePath must run for a path before play.
 */
package com.lordaria.client.share.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 语音播放：getVoicePath给出一段语音在本地缓存中的路径，play()播放setVoicePath设定的那段。
 * 本地还没有缓存时从网络播放，同时给handler发MSG_DOWNLOAD（obj为{网络地址, 缓存路径}），由界面下载到缓存。
 * 开始播放和停止（stop()、播完或出错）通过StateListener告知。
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	public static final int MSG_DOWNLOAD = 1;

	public interface StateListener {
		/** 开始播放 */
		void onPlay();

		/** 停止（stop()、播完或出错） */
		void onStop();
	}

	private final File cacheDir;
	/** 缓存路径对应的网络地址 */
	private final Map<String, String> urls = new HashMap<String, String>();
	private Handler handler;
	private StateListener stateListener;
	private MediaPlayer mediaPlayer;
	/**
	 * Path chosen by setVoicePath; empty until it is set.
	 */
	private String voicePath = "";
	private String currentPath = "";
	/**
	 * Set as soon as prepareAsync is queued, before onPrepared starts playback, and cleared by
	 * stop.
	 */
	private boolean playing;

	public AudioPlayer(Context context) {
		cacheDir = new File(context.getCacheDir(), "voice");
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setStateListener(StateListener stateListener) {
		this.stateListener = stateListener;
	}

	/**
	 * 语音的缓存路径：内容的id和发表时间确定一段语音，扩展名随网络地址
	 */
	public String getVoicePath(String url, String id, String cctimes) {
		// Example: url ".../v.amr" with id "7" and cctimes "100" gives "<cache>/voice/7_100.amr";
		// a last segment with no dot gets no extension.
		String name = url.substring(url.lastIndexOf('/') + 1);
		String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
		String path = new File(cacheDir, id + "_" + cctimes + ext).getAbsolutePath();
		// A repeat call for the same path overwrites the stored url with the latest one.
		urls.put(path, url);
		return path;
	}

	public void setVoicePath(String voicePath) {
		this.voicePath = voicePath;
	}

	/** 正在播放（或最后播放）的语音的缓存路径 */
	public String getCurrentPath() {
		return currentPath;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void play() {
		// Releasing an earlier player fires onStop for it before the new one is set up.
		stop();
		currentPath = voicePath;
		String source = voicePath;
		// When the file is missing, playback streams from the url stored for this path while the
		// download request goes to the handler.
		if (!new File(voicePath).exists()) {
			source = urls.get(voicePath);
			if (handler != null) {
				handler.obtainMessage(MSG_DOWNLOAD, new String[] { source, voicePath }).sendToTarget();
			}
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		try {
			mediaPlayer.setDataSource(source);
			// prepareAsync returns at once; onPrepared later starts playback and calls onPlay.
			mediaPlayer.prepareAsync();
			playing = true;
		} catch (IOException e) {
			e.printStackTrace();
			// On failure, stop releases this player and reports onStop.
			stop();
		}
	}

	public void stop() {
		playing = false;
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
			if (stateListener != null) {
				stateListener.onStop();
			}
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		if (stateListener != null) {
			stateListener.onPlay();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stop();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		stop();
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	/** 播放到的位置（毫秒） */
	public int getCurrentPosition() {
		// Returns 0 when no player exists, for example after stop.
		return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
	}

	/** 总时长（毫秒） */
	public int getDuration() {
		return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
	}

	/** 毫秒换成秒数的文字 */
	public String formatTime(int millis) {
		// Integer division truncates: 2999 ms gives "2".
		return String.valueOf(millis / 1000);
	}
}
