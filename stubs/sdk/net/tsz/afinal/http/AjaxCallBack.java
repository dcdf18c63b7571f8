// Stand-in for afinal's AjaxCallBack (net.tsz.afinal.http): the callbacks of a FinalHttp request,
// called on the main thread. The defaults do nothing.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/** Progress: count = total bytes (-1 when unknown), current = bytes so far. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, String strMsg) {
	}
}
