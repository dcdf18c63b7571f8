package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.ActorMainBean;

/**
 * Loads the actor record and hands it to the activity for display.
 */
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
        return activity.photoService.getActor();
    }

    protected void onActorLoaded(ActorMainBean result) {
        super.onPostExecute(result);

        // A null result means the request failed; the screen is left as it was.
        if (result != null) {
            activity.showActor(result);
        } else {
            // Error code 4 is not routed to the shared error handler, so nothing is shown for it.
            if (activity.photoService.errorCode != 4)
                activity.handleRequestError(activity, activity.photoService.errorCode, activity.photoService.errorMessage, activity.photoService.errorExtra, activity.photoService.errorDetail);
        }
    }
}
