/*
 * Loads the membership page text in the background and shows it in contentText, or reports the
 * load failure when no text came back.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.text.Html;

import com.lordaria.client.api.CityDataStore;

/**
 * 加载开通会员页面的内容
 */
class MemberProtocolLoadTask extends AsyncTask<String, Void, String> {
    final OpenMemberActivity activity;

    MemberProtocolLoadTask(OpenMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        // The store is created on the background thread and kept in activity.dataStore.
        // onProtocolLoaded needs it there to read the status and error fields when the result is
        // null.
        activity.dataStore = new CityDataStore(activity.getApplicationContext());
        return activity.dataStore.getContent();
    }

    @Override
    protected void onPostExecute(String result) {
        onProtocolLoaded(result);
    }

    protected void onProtocolLoaded(String result) {
        super.onPostExecute(result);

        if (result != null) {
            // Html.fromHtml turns the returned markup into styled text, so tags in the content are
            // rendered rather than shown literally.
            activity.contentText.setText(Html.fromHtml(result));
        } else {
            // A null result with status 4 shows nothing.
            if (activity.dataStore.status != 4) {
                activity.handleResult(activity, activity.dataStore.status, activity.dataStore.statusCode,
                        activity.dataStore.errorMessage, activity.dataStore.errorDetail);
            }
        }
    }

}
