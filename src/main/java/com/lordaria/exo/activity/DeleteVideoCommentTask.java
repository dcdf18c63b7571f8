/*
 * Deletes one comment on the video detail screen. Three string params go to
 * commentApi.deleteComment in the background, so callers must pass at least three values, in
 * order. On success the video's comment count drops by one and the list is cleared and reloaded.
 * On failure, any status other than 4 goes to handleResult, and a toast reports the failure.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.Date;

/**
 * 删除条目，异步任务
 */
class DeleteVideoCommentTask extends AsyncTask {
    final VideoDetailActivity activity;

    DeleteVideoCommentTask(VideoDetailActivity activity) {
        this.activity = activity;
    }

    protected Boolean deleteComment(String... params) {
        return activity.commentApi.deleteComment(params[0], params[1], params[2],
                activity.getApplicationContext());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Object result) {
        showDeleteResult((Boolean) result);
    }

    protected void showDeleteResult(Boolean result) {
        super.onPostExecute(result);

        if (result) {
            // cmnums is kept as a decimal string, so "5" becomes "4". A count that isn't a number
            // throws NumberFormatException here on the UI thread.
            activity.video.setCmnums("" + (Integer.parseInt(activity.video.getCmnums()) - 1));
            // The comments are cleared before reloading, so the list is rebuilt from the reload alone.
            activity.comments.clear();
            activity.reloadItems();

            activity.commentAdapter.notifyDataSetChanged();
            activity.listView.setRefreshTime(new Date().toLocaleString());

            // The empty view is only ever switched on here, never off. It is tested against the
            // adapter's items as they stand right after reloadItems returns.
            if (activity.commentAdapter.getItems().size() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (activity.commentApi.status != 4)
                activity.handleResult(activity, activity.commentApi.status,
                        activity.commentApi.statusCode, activity.commentApi.errorMessage,
                        activity.commentApi.errorDetail);

            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return deleteComment((String[]) params);
    }
}
