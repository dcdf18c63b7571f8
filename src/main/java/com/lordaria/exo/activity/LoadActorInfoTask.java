/*
 * Fetches the actor's info from memberStore on a background thread. Back on the UI thread, a
 * non-null result goes to loadImages, and a null result is passed on through handleResult.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.ActorMainBean;

/**
 * 获取演员的基本信息。
 */
class LoadActorInfoTask extends AsyncTask<String, Void, ActorMainBean> {
    final OpenMemberStepThreeActivity activity;

    LoadActorInfoTask(OpenMemberStepThreeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ActorMainBean doInBackground(String... params) {
        return activity.memberStore.getActorInfo();
    }

    @Override
    protected void onPostExecute(ActorMainBean result) {
        onActorInfoLoaded(result);
    }

    /**
     * On a null result, the status, statusCode and error texts are read from memberStore as
     * getActorInfo left them. That is why the store's fields, not the result, drive the error
     * report.
     */
    protected void onActorInfoLoaded(ActorMainBean result) {
        super.onPostExecute(result);
        if (result != null) {
            activity.loadImages(result);
        } else {
            // status 4 means nothing is shown for a null result.
            if (activity.memberStore.status != 4) {
                activity.handleResult(activity, activity.memberStore.status, activity.memberStore.statusCode,
                        activity.memberStore.errorMessage, activity.memberStore.errorDetail);
            }
        }
    }
}
