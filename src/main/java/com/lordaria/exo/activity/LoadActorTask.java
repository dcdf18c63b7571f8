/*
 * Fetches actor info from the activity's photoService on a worker thread and hands it to the
 * activity on the UI thread. A non-null ActorMainBean goes to showActor. Null counts as failure,
 * and unless the service status is 4, its status, code, message and detail are passed to
 * handleResult.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.ActorMainBean;

class LoadActorTask extends AsyncTask {

    final SettingUserJiugonggeTupianActivity activity;

    LoadActorTask(SettingUserJiugonggeTupianActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(Object result) {
        onActorLoaded((ActorMainBean) result);
    }


    @Override
    protected Object doInBackground(Object... params) {
        return loadActor((String[]) params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected ActorMainBean loadActor(String... args) {
        return activity.photoService.getActorInfo();
    }

    protected void onActorLoaded(ActorMainBean result) {
        super.onPostExecute(result);

        if (result != null) {
            activity.showActor(result);
        } else {
            if (activity.photoService.status != 4)
                activity.handleResult(activity, activity.photoService.status, activity.photoService.statusCode, activity.photoService.errorMessage, activity.photoService.errorDetail);
        }
    }
}
