package com.lordaria.exo.activity;

import android.view.View;

import com.lordaria.client.model.VideoService;

import java.util.List;

/**
 * Loads the kinds of video the star has chosen in the background and shows a tab for each.
 */
class VideoKindsLoadTask extends BaseActivity.BaseActivityTask {
    final VideoActivity activity;
    final VideoService loader;

    VideoKindsLoadTask(VideoActivity activity, VideoService loader) {
        // BaseActivityTask is an inner class of BaseActivity, so its constructor needs the
        // activity as the enclosing instance.
        activity.super();
        this.activity = activity;
        this.loader = loader;
    }

    protected List<String> loadKinds(String... params) {
        // Only the first element of the parameters is used as the list key; an empty array throws
        // here on the background thread.
        return loader.listVideoCategories(params[0]);
    }

    protected void showKinds(List<String> list) {
        // The spinner is hidden before the null check, so it goes away on failure as well as on
        // success.
        activity.progressView.setVisibility(View.GONE);
        if (list != null) {
            // Videos are loaded only after the tabs exist, and not at all when the kinds fail to
            // load.
            activity.showKinds(list);
            activity.loadVideos();
        } else {
            // A status of 4 is skipped, so handleResult runs only for the other statuses reported
            // by the loader.
            if (loader.getStatus() != 4)
                activity.handleResult(activity, loader.getStatus(), loader.getStatusCode(),
                        loader.getErrorMessage(), loader.getErrorDetail());
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds only when the task was started with a String array.
        return loadKinds((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showKinds((List<String>) result);
    }

    @Override
    protected void onPreExecute() {
        activity.progressView.setVisibility(View.VISIBLE);
    }
}
