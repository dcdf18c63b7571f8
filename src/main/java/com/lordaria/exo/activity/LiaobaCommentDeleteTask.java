/*
 * Deletes one comment through the activity's commentApi. On success it closes the comment popup,
 * lowers the liaoba's comment count by one and refreshes the comment list. On failure it reports
 * the API status and shows a toast.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Date;

class LiaobaCommentDeleteTask extends AsyncTask<String, Void, Boolean> {
	
    final LiaobaDetailActivity activity;
    
    LiaobaCommentDeleteTask(LiaobaDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    protected Boolean doInBackground(String... params) {
        return deleteComment(params);
    }
    
    protected Boolean deleteComment(String... params) {
        // params must hold at least three strings, passed in order as the first three arguments of
        // deleteComment.
        return activity.commentApi.deleteComment(params[0], params[1], params[2], activity.getApplicationContext());
    }
    
    @Override
    protected void onPostExecute(Boolean result) {
    	onDeleteCommentResult(result);
    }
    
    protected void onDeleteCommentResult(Boolean result) {
        super.onPostExecute(result);
        if (result == true) {
            activity.isRefresh = true;
            activity.commentPopup.dismiss();
            // The count is stored as a string on the liaoba, so it is parsed, lowered by one and
            // written back; for example, "5" becomes "4". A non-numeric value throws
            // NumberFormatException.
            int count = Integer.parseInt(activity.liaoba.getCmnums());
            count -= 1;
            activity.liaoba.setCmnums("" + count);
            activity.refreshCommentCount();
            activity.commentListView
                    .setRefreshTime(new Date().toLocaleString());
            activity.commentAdapter.notifyDataSetChanged();
        } else {
            if (activity.commentApi.status != 4) {
                activity.handleResult(activity, activity.commentApi.status, activity.commentApi.statusCode, activity.commentApi.errorMessage, activity.commentApi.errorDetail);
            }
            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
