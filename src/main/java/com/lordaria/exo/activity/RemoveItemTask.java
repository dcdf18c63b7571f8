package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.Date;

/**
 * 删除条目，异步任务
 */
class RemoveItemTask extends AsyncTask {
    final VideoDetailActivity activity;

    RemoveItemTask(VideoDetailActivity activity) {
        this.activity = activity;
    }

    protected Boolean removeItem(String... name) {
        // Needs three string parameters.
        return activity.commentApi.deleteComment(name[0], name[1], name[2],
                activity.getApplicationContext());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Object result) {
        showRemoveResult((Boolean) result);
    }

    protected void showRemoveResult(Boolean result) {
        super.onPostExecute(result);

        if (result) {
            activity.video.setCmnums("" + (Integer.parseInt(activity.video.getCmnums()) - 1));
            // The comments are cleared before reloading, so the list is rebuilt from the reload alone.
            activity.comments.clear();
            activity.reloadItems();

            activity.commentAdapter.notifyDataSetChanged();
            activity.listView.setRefreshTime(new Date().toLocaleString());

            // The empty view is only shown here and never hidden, so once items exist again it
            // must be hidden elsewhere.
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
        return removeItem((String[]) params);
    }
}
