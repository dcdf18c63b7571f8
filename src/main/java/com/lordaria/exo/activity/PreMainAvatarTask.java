/*
 * Fetches the stored avatar path from activity.avatarApi in the background. On the UI thread a
 * non-null path is saved to GlobalState.avatarPath and the image is loaded into avatarView with
 * the activity's display options. A null path sends avatarApi's status, code and messages to
 * handleResult unless the status is 4, and no toast is shown.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.common.GlobalState;

class PreMainAvatarTask extends AsyncTask<Void, Integer, String>
{
  final PreMainActivity activity;

  PreMainAvatarTask(PreMainActivity activity)
  {
    this.activity = activity;
  }

  protected String doInBackground(Void[] params)
  {
    return fetchAvatarUrl(params);
  }

  protected void onPostExecute(String url)
  {
    handleAvatarUrl(url);
  }

  protected String fetchAvatarUrl(Void[] noparams)
  {
    return activity.avatarApi.getUploadedPath();
  }

  protected void handleAvatarUrl(String url)
  {
    if (url != null)
    {
      GlobalState.avatarPath = url;
      ImageLoader.getInstance().displayImage("http://images.example/" + url, activity.avatarView, activity.displayOptions);
    }
    else if (activity.avatarApi.status != 4)
    {
      activity.handleResult(activity, activity.avatarApi.status, activity.avatarApi.statusCode, activity.avatarApi.errorMessage, activity.avatarApi.errorDetail);
    }
  }
}
