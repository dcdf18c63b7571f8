/*
 * Deletes the liaoba shown in LiaobaDetailActivity and, on success, closes that screen. The
 * background step creates a new LiaobaApi and keeps it in a field, so the result step can read its
 * status after a failure. On success the activity's onLiaobaDeleted runs, a result with code 13
 * and an isRefresh extra of true is set, and the activity is finished through ActivityStack with a
 * slide-back transition.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.api.LiaobaApi;
import com.lordaria.client.share.ActivityStack;

class LiaobaDeleteTask extends AsyncTask<String, Void, Boolean> {
	
    final LiaobaDetailActivity activity;
    LiaobaApi liaobaApi;
    
    LiaobaDeleteTask(LiaobaDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected Boolean doInBackground(String... params) {
        return deleteLiaoba(params);
    }
    
    protected Boolean deleteLiaoba(String... params) {
        liaobaApi = new LiaobaApi(activity.getApplicationContext());
        return liaobaApi.deleteLiaoba(params[0], activity.getApplicationContext());
    }
    
    @Override
    protected void onPostExecute(Boolean result) {
    	onDeleteResult(result);
    }
    
    protected void onDeleteResult(Boolean result) {
        super.onPostExecute(result);
        if (result == true) {
            activity.onLiaobaDeleted();
            
            activity.isRefresh = true;
            Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("isRefresh", activity.isRefresh);
            // setResult comes before finishing, so this result is what the calling screen receives
            // when this one closes.
            activity.setResult(13, intent);
            ActivityStack.getInstance().finishActivity(activity);
            activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else {
            if (liaobaApi.status != 4) {
                activity.handleResult(activity, liaobaApi.status, liaobaApi.statusCode, liaobaApi.errorMessage, liaobaApi.errorDetail);
            }
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
