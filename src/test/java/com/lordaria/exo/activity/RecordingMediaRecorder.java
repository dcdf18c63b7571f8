package com.lordaria.exo.activity;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the device's microphone under Robolectric (registered in robolectric.properties):
 * Robolectric's MediaRecorder writes nothing, so on stop() this one writes the output file the app
 * set, as a recorder does: an MPEG-4 'ftyp' box, then an 'mdat' box of silence, one byte for each
 * millisecond recorded.
 */
@Implements(MediaRecorder.class)
public class RecordingMediaRecorder extends ShadowMediaRecorder {
	private long startedAt;

	@Override
	@Implementation
	protected void start() {
		super.start();
		// Taken after super.start(), so the recorded length runs from the actual start.
		startedAt = System.currentTimeMillis();
	}

	@Override
	@Implementation
	protected void stop() {
		super.stop();
		// Milliseconds between start and stop, which become bytes of silence. For example, 1500 ms
		// gives an mdat size of 1508 and a file of 16 + 8 + 1500 = 1524 bytes.
		int silence = (int) (System.currentTimeMillis() - startedAt);
		try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
			// The ftyp box has a big-endian size of 16, which counts its own 8-byte header, then
			// the brand and a minor version of 0.
			out.write(new byte[] { 0, 0, 0, 16, 'f', 't', 'y', 'p', 'M', '4', 'A', ' ', 0, 0, 0, 0 });
			// The mdat size is big-endian and includes its 8-byte header, hence silence + 8.
			out.write(new byte[] { (byte) ((silence + 8) >>> 24), (byte) ((silence + 8) >>> 16),
					(byte) ((silence + 8) >>> 8), (byte) (silence + 8), 'm', 'd', 'a', 't' });
			out.write(new byte[silence]);
		} catch (IOException e) {
			// A failed write comes out of stop() as an unchecked exception, so the test fails
			// there.
			throw new IllegalStateException(e);
		}
	}
}
