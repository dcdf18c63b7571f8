package com.lordaria.exo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

/**
 * Fetches a url in the background and opens it in a browser.
 */
class OpenUrlTask extends AsyncTask<String, Void, String>
{
  final RegisterActivity activity;

  OpenUrlTask(RegisterActivity activity)
  {
    this.activity = activity;
  }

  protected String doInBackground(String[] nothings)
  {
    return fetchUrl(nothings);
  }

  protected void onPostExecute(String url)
  {
    openUrl(url);
  }

  protected void onPreExecute()
  {
  }

  protected String fetchUrl(String[] nothings)
  {
    return activity.urlApi.getUrl();
  }

  protected void openUrl(String url)
  {
    if (url != null)
    {
      Intent i = new Intent();
      i.setAction("android.intent.action.VIEW");
      i.setData(Uri.parse(url));
      activity.startActivity(i);
    }
    else if (activity.urlApi.status != 4)
    {
      activity.handleResult(activity, activity.urlApi.status, activity.urlApi.statusCode, activity.urlApi.errorMessage, activity.urlApi.errorDetail);
    }
  }
}
