package com.lordaria.exo.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.api.LiaobaApi;
import com.lordaria.client.share.ActivityStack;

/**
 * Deletes the post with id params[0]; on success it returns result 13 with isRefresh set and
 * closes the screen.
 */
class LiaobaDeleteTask extends AsyncTask<String, Void, Boolean> {
	
    final LiaobaDetailActivity activity;
    LiaobaApi p;
    
    LiaobaDeleteTask(LiaobaDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected Boolean doInBackground(String... params) {
        Boolean result = deleteLiaoba(params);
        return result;
    }
    
    protected Boolean deleteLiaoba(String... params) {
        p = new LiaobaApi(activity.getApplicationContext());
        Boolean result = p.deleteLiaoba(params[0], activity.getApplicationContext());
        return result;
    }
    
    @Override
    protected void onPostExecute(Boolean result) {
    	onDeleteResult(result);
    }
    
    protected void onDeleteResult(Boolean result) {
        super.onPostExecute(result);
        // A null result would throw when unboxed here.
        if (result == true) {
            activity.onLiaobaDeleted();
            
            activity.isRefresh = true;
            Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
            Intent intents = new Intent();
            intents.putExtra("isRefresh", activity.isRefresh);
            // Result code 13 carries isRefresh=true so the caller can reload its list.
            activity.setResult(13, intents);
            ActivityStack.getInstance().finishActivity(activity);
            // The transition is applied right after finishing so the close animates.
            activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
        } else {
            if (p.status != 4) {
                activity.handleResult(activity, p.status, p.statusCode, p.errorMessage, p.errorDetail);
            }
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
