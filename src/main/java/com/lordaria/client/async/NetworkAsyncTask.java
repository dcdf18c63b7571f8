/*
 * Adds to AsyncTask a start method that runs the task only when NetworkUtil reports a network and
 * otherwise shows a toast.
 */
package com.lordaria.client.async;

import android.content.Context;
import android.os.AsyncTask;

import com.lordaria.client.share.NetworkUtil;
import com.lordaria.client.share.ToastUtil;

public abstract class NetworkAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	public final AsyncTask<Params, Progress, Result> executeIfConnected(
			Context context, Params... params) {
		AsyncTask<Params, Progress, Result> task = null;

		// When offline nothing runs and null is returned, so callers must check the result before
		// using it.
		if (NetworkUtil.isNetworkAvailable(context)) {
			task = this.execute(params);
		} else {
			ToastUtil.show(context, "网络发生异常");
		}
		return task;
	}
}
