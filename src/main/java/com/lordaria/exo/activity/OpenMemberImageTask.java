/*
 * Fetches the path of the member photo already uploaded and stores it in activity.uploadedPath.
 * Then, on the UI thread, it loads that remote image into photoView and hides the picture button.
 * The image is shown only when the path is non-empty and there is no local photoFile with content.
 * In every other case fileHelper's error fields are passed to handleResult unless its status is 4.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

class OpenMemberImageTask extends AsyncTask<String, Integer, String>
{
  final OpenMemberStepTwoActivity activity;

  OpenMemberImageTask(OpenMemberStepTwoActivity activity)
  {
    this.activity = activity;
  }

  protected String doInBackground(String[] params)
  {
    return fetchImageUrl(params);
  }

  protected void onPostExecute(String url)
  {
    onImageUrlLoaded(url);
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
  }

  protected void onImageUrlLoaded(String url)
  {
    super.onPostExecute(url);
    if ((url != null) && (!url.equals("")) && ((activity.photoFile == null) || (activity.photoFile.length() <= 0L)))
    {
      // The image address is built from activity.uploadedPath, which fetchImageUrl set to the same
      // value as url.
      ImageLoader.getInstance().displayImage("http://images.example/" + activity.uploadedPath, activity.photoView, activity.displayOptions);
      activity.pictureButton.setVisibility(View.GONE);
    }
    else if (activity.fileHelper.status != 4)
    {
      activity.handleResult(activity, activity.fileHelper.status, activity.fileHelper.statusCode, activity.fileHelper.errorMessage, activity.fileHelper.errorDetail);
    }
  }

  protected String fetchImageUrl(String[] params)
  {
    activity.uploadedPath = activity.fileHelper.getUploadedPath();
    return activity.uploadedPath;
  }
}
