/*
 * Records microphone audio to an AAC file in an MPEG-4 container under the external storage root.
 * The constructor fixes the target path once. initWakeLock must run before start, because start
 * acquires the lock without a null check. stop then stops and releases both the recorder and the
 * lock. The MediaRecorder is created with the object and released by stop, so each recording needs
 * a new instance.
 */
package com.lordaria.client.share;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.PowerManager;

import com.lordaria.client.common.GlobalState;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

	public static String recordDirectory = "/1A/recorder/";

	/**
	 * Evaluated once, when the class is first initialised, so it keeps whatever loginUid held at
	 * that moment.
	 */
	public static String recordFile = GlobalState.loginUid
	    + "_recorderaudio.m4a";

	public static int maxDuration = 30 * 3;

  public static int sourceMic = MediaRecorder.AudioSource.MIC;
	public static int formatDefault = MediaRecorder.OutputFormat.DEFAULT;
	public static int formatThreeGpp = MediaRecorder.OutputFormat.THREE_GPP;
  public static int formatMpeg4 = MediaRecorder.OutputFormat.MPEG_4;

	final MediaRecorder recorder = new MediaRecorder();
	public final String filePath;

	PowerManager.WakeLock wakeLock;
	Context context;

	public AudioRecorder(String filename) {
		filePath = resolvePath(filename);
	}

	public void initWakeLock(Context context) {
		this.context = context;
		PowerManager pm = (PowerManager) context
		    .getSystemService(Context.POWER_SERVICE);
		// Keeps the screen on and bright while recording. ON_AFTER_RELEASE resets the
		// user-activity timer on release, so the screen stays lit a little longer afterwards.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
		    | PowerManager.ON_AFTER_RELEASE, context.getClass()
		    .getCanonicalName());
	}

	/**
	 * Adds a leading slash and, if the name has no dot anywhere, an .m4a extension: "clip" becomes
	 * "/clip.m4a", while "clip.wav" only gains the slash.
	 */
	private String resolvePath(String filename) {
		if (!filename.startsWith("/")) {
			filename = "/" + filename;
		}
		if (!filename.contains(".")) {
			filename += ".m4a";
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath()
		    + recordDirectory + filename;
	}

	public void start() throws IOException {
		String state = android.os.Environment.getExternalStorageState();
		if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
			throw new IOException("SD Card is not mounted," + "It is  " + state
			    + ".");
		}
		File directory = new File(filePath).getParentFile();
		// Any missing parent folders are created here; a failure surfaces as an IOException before
		// the recorder is touched.
		if (!directory.exists() && !directory.mkdirs()) {
			throw new IOException("Path to file could not be created");
		}
		// MediaRecorder needs this order: source, format, encoder, rate and file, then prepare and
		// start. Calling them out of order throws IllegalStateException.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);  
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);  
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		recorder.setAudioSamplingRate(sampleRate);
		recorder.setOutputFile(filePath);
		recorder.prepare();
		recorder.start();
		wakeLock.acquire();
	}

	public void stop() {
		LogUtil.debug("录音被停止", "录音被停止");
		// After release the recorder cannot be reused, so calling start on this object again
		// fails.
		recorder.stop();
		recorder.release();
		if (wakeLock != null) {
			wakeLock.release();
		}
	}

	private static int sampleRate = 8000;

	public double getAmplitude() {
		if (recorder != null) {
			return (recorder.getMaxAmplitude());
		} else
			return 0;
	}
}
