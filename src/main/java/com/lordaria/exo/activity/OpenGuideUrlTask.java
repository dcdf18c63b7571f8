/*
 * Asks the activity's appStore object for a URL off the UI thread. When a URL comes back, it opens
 * it with an ACTION_VIEW intent so the system picks a handler. A null URL reports appStore's error
 * fields unless its status is 4.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

class OpenGuideUrlTask extends AsyncTask<String, Void, String>
{
  final RegisterGuideSetupTwoActivity activity;

  OpenGuideUrlTask(RegisterGuideSetupTwoActivity activity)
  {
    this.activity = activity;
  }

  protected String doInBackground(String[] params)
  {
    return fetchUrl(params);
  }

  protected void onPostExecute(String url)
  {
    openUrl(url);
  }

  protected void onPreExecute()
  {
  }

  protected String fetchUrl(String[] params)
  {
    // The params passed to execute are ignored; the URL comes only from appStore.
    return activity.appStore.getUrl();
  }

  protected void openUrl(String url)
  {
    if (url != null)
    {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(url));
      activity.startActivity(intent);
    }
    else if (activity.appStore.status != 4)
    {
      activity.handleResult(activity, activity.appStore.status, activity.appStore.statusCode, activity.appStore.errorMessage, activity.appStore.errorDetail);
    }
  }
}
