// Stand-in for afinal's FinalHttp, for the one call the app makes of it: download(url, target,
// callback). It really downloads: a background thread reads the url with HttpURLConnection into
// the target file, then calls the callback on the main thread: onLoading(total, current) about
// once a second and at the end, then onSuccess(target file); or onFailure(error, message) when the
// answer is not 2xx or reading/writing fails (the partial file is deleted).
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {

	private static final long PROGRESS_RATE_MS = 1000;

	public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = new File(target);
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					int code = conn.getResponseCode();
					if (code < 200 || code > 299) {
						throw new IOException("response status error code:" + code);
					}
					final long total = conn.getContentLengthLong();
					long current = 0;
					long lastReport = SystemClock.uptimeMillis();
					try (InputStream in = conn.getInputStream();
							OutputStream out = new FileOutputStream(file)) {
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
							current += n;
							if (SystemClock.uptimeMillis() - lastReport >= PROGRESS_RATE_MS) {
								lastReport = SystemClock.uptimeMillis();
								postLoading(main, callBack, total, current);
							}
						}
					}
					postLoading(main, callBack, total, current);
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(file);
						}
					});
				} catch (final IOException e) {
					file.delete();
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, e.getMessage());
						}
					});
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	private static void postLoading(Handler main, final AjaxCallBack<File> callBack,
			final long total, final long current) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current);
			}
		});
	}
}
