/*
 * Loads the recommendation list for the settings screen: doInBackground asks the activity's
 * dataManager for fetchRecommends, and onPostExecute shows or hides the recommendation section.
 * Every outcome sets three views together: the layout, its title and the more-apps button. On
 * failure, the error fields come from the same dataManager that ran the request.
 */
package com.lordaria.exo.activity;

import android.view.View;

import com.lordaria.client.bean.RecommendBean;
import com.lordaria.client.async.NetworkAsyncTask;

import java.util.List;

class RecommendLoadTask extends NetworkAsyncTask<Void, Void, List<RecommendBean>> {

    final SettingActivity activity;

    RecommendLoadTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<RecommendBean> doInBackground(Void... params) {
        return loadRecommends(params);
    }

    @Override
    protected void onPostExecute(List<RecommendBean> result) {
        showRecommends(result);
    }

    protected List<RecommendBean> loadRecommends(Void... params) {
        return activity.dataManager.fetchRecommends();
    }

    /**
     * A null result means the request failed, so the section is hidden and the error is reported
     * unless status is 4. An empty list only hides the section.
     */
    protected void showRecommends(List<RecommendBean> recommendList) {
        // The onPostExecute override above does not call super, so NetworkAsyncTask's own
        // onPostExecute runs here instead, before any view changes.
        super.onPostExecute(recommendList);
        if (recommendList != null) {
            if (recommendList.size() == 0) {
                activity.recommendLayout.setVisibility(View.GONE);
                activity.recommendTitle.setVisibility(View.GONE);
                activity.moreAppButton.setVisibility(View.GONE);

            } else {
                // Each successful load stores the list and builds a fresh RecommendAdapter for the
                // grid rather than refreshing an existing one.
                activity.recommendList = recommendList;
                activity.recommendLayout.setVisibility(View.VISIBLE);
                activity.recommendTitle.setVisibility(View.VISIBLE);
                activity.moreAppButton.setVisibility(View.VISIBLE);
                SettingActivity.RecommendAdapter adapter = activity.new RecommendAdapter();
                activity.recommendGrid.setAdapter(adapter);
            }

        } else {
            activity.recommendLayout.setVisibility(View.GONE);
            activity.recommendTitle.setVisibility(View.GONE);
            activity.moreAppButton.setVisibility(View.GONE);
            if (activity.dataManager.status != 4) {
                activity.handleResult(activity, activity.dataManager.status, activity.dataManager.statusCode, activity.dataManager.errorMessage, activity.dataManager.errorDetail);
            }
        }
    }
}
