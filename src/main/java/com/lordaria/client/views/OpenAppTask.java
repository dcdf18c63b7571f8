/*
 * Fetches a link from the dialog's AppStore off the UI thread, then back on the UI thread either
 * opens it in a viewer activity or reports the store's error through the hosting BaseActivity.
 */
package com.lordaria.client.views;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.lordaria.exo.activity.BaseActivity;

class OpenAppTask extends AsyncTask<String, Void, String> {
    final RecommendDialog owner;

    OpenAppTask(RecommendDialog dialog)
    {
        super();
        owner = dialog;
    }

    @Override
    protected String doInBackground(String... strings)
    {
        return fetchUrl(strings);
    }

    @Override
    protected void onPostExecute(String url)
    {
        handleResult(url);
    }

    @Override
    protected void onPreExecute()
    {
    }

    protected String fetchUrl(String args[])
    {
		// This runs on the background thread, so the store call does not block the UI; its return
		// value becomes the argument of onPostExecute.
		return owner.store.getUrl();
    }

    protected void handleResult(String url)
    {
        // With a URL, it opens a viewer for it. With null, it hands the store's error to the
        // activity's handleResult, unless status is 4.
        if(url != null)
        {
        	Intent intent=new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			owner.context.startActivity(intent);
        }
        else if (owner.store.status != 4) {
        	((BaseActivity)owner.context).handleResult(owner.context, owner.store.status, owner.store.statusCode, owner.store.errorMessage,owner.store.errorDetail);
		}
    }
}
