/*
 * Asks recommendService for the uploaded image path on a worker thread. The path is stored in
 * activity.imageName as well as returned. On the UI thread, a non-empty path is loaded into
 * imageView by the shared ImageLoader after a fixed host prefix, and pictureButton is hidden.
 * Otherwise, a service status other than 4 goes to handleResult.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

class LoadImageUrlTask extends AsyncTask {

    final SettingUserTuijianTupianActivity activity;

    LoadImageUrlTask(SettingUserTuijianTupianActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(Object result) {
        onImageUrlLoaded((String) result);
    }


    @Override
    protected Object doInBackground(Object... params) {
        return fetchImageUrl((String[]) params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String fetchImageUrl(String... args) {
        // imageName is written here from the worker thread and read again in onImageUrlLoaded,
        // where it holds the same value as result.
        activity.imageName = activity.recommendService.getUploadedPath();
        return activity.imageName;
    }

    protected void onImageUrlLoaded(String result) {
        super.onPostExecute(result);

        // show the remote image only while no local file has been picked
        if (result != null && !result.equals("") && (activity.imageFile == null || activity.imageFile.length() <= 0L)) {
            ImageLoader.getInstance().displayImage("http://images.example/" + activity.imageName, activity.imageView, activity.displayOptions);
            activity.pictureButton.setVisibility(View.GONE);
        } else {
            // This branch also runs when the path is valid but a local imageFile already has
            // content, so handleResult can run even though the fetch succeeded.
            if (activity.recommendService.status != 4)
                activity.handleResult(activity, activity.recommendService.status, activity.recommendService.statusCode, activity.recommendService.errorMessage, activity.recommendService.errorDetail);
        }
    }

}
