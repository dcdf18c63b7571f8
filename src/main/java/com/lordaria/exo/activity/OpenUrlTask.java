/*
 * Fetches a URL from RegisterActivity.urlApi in the background and opens it with an ACTION_VIEW
 * intent on the UI thread. When the URL is null, urlApi's status, code and messages go to
 * handleResult unless the status is 4. The params passed to execute are not used.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

class OpenUrlTask extends AsyncTask<String, Void, String>
{
  final RegisterActivity activity;

  OpenUrlTask(RegisterActivity activity)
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
    return activity.urlApi.getUrl();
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
    else if (activity.urlApi.status != 4)
    {
      activity.handleResult(activity, activity.urlApi.status, activity.urlApi.statusCode, activity.urlApi.errorMessage, activity.urlApi.errorDetail);
    }
  }
}
