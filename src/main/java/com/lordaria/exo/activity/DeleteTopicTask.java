/*
 * Deletes a topic by bid on a background thread through a new LiaobaApi, then reacts on the UI
 * thread. On success it resets the detail activity and returns result code 13 with the extra
 * isRefresh. It then closes the activity through ActivityStack with a slide transition. On failure
 * it reports the API's error unless its status is 4, then shows a failure toast.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.api.LiaobaApi;
import com.lordaria.client.share.ActivityStack;

class DeleteTopicTask extends AsyncTask<String, Void, Boolean> {
    final MyTopicDetailActivity activity;

    DeleteTopicTask(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if (result) {
            activity.resetState();
            activity.isRefreshed = true;
            Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("isRefresh", activity.isRefreshed);
            // isRefreshed is set just above, so the caller always receives code 13 with isRefresh
            // = true here.
            activity.setResult(13, intent);
            ActivityStack.getInstance().finishActivity(activity);
            activity.overridePendingTransition(R.anim.tran_pre_in,
                    R.anim.tran_pre_out);
        } else {

            if (activity.liaobaApi.status != 4) {
                activity.handleResult(activity, activity.liaobaApi.status, activity.liaobaApi.statusCode, activity.liaobaApi.errorMessage, activity.liaobaApi.errorDetail);
            } 

            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // The LiaobaApi is stored on the activity so onPostExecute can read its error fields.
        activity.liaobaApi = new LiaobaApi(
                activity.getApplicationContext());
        return activity.liaobaApi.deleteLiaoba(params[0],activity.getApplicationContext());
    }

}
