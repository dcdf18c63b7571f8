package com.lordaria.exo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

/**
 * Same flow as OpenUrlTask, for the second guide step.
 */
class OpenGuideUrlTask extends AsyncTask<String, Void, String>
{
  final RegisterGuideSetupTwoActivity activity;

  OpenGuideUrlTask(RegisterGuideSetupTwoActivity setupTwoActivity)
  {
    this.activity = setupTwoActivity;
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
    return activity.helper.getUrl();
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
    else if (activity.helper.status != 4)
    {
      activity.handleResult(activity, activity.helper.status, activity.helper.statusCode, activity.helper.errorMessage, activity.helper.errorDetail);
    }
  }
}
