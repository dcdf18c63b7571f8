/*
 * Deletes the comment at activity.position in ActorCentreCommentActivity's list through
 * commentApi. On success it removes that item locally; on failure it reports the error. In both
 * cases onRefresh then reloads the first page. The background step reads the comments and position
 * straight from the activity, so both must stay unchanged until onPostExecute runs.
 */
package com.lordaria.exo.activity;

import android.widget.Toast;

import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.bean.CommentBean;

/**
 * 异步操作：删除评论
 */
class DeleteMyCommentTask extends NetworkAsyncTask {
    final ActorCentreCommentActivity activity;

    DeleteMyCommentTask(ActorCentreCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return deleteComment((Void[]) params);
    }

    /**
     * The params are ignored. The comment's pid, md and id, read from the list item, identify it
     * to the API.
     */
    protected Boolean deleteComment(Void... params) {
        CommentBean bean = activity.comments.get(activity.position);
        // A position outside the list throws on the background thread.
        return activity.commentApi.deleteComment(bean.getPid(), bean.getMd(), bean.getId(),
                activity.getApplicationContext());
    }

    @Override
    protected void onPostExecute(Object result) {
        showDeleteResult((Boolean) result);
    }

    protected void showDeleteResult(Boolean result) {
        super.onPostExecute(result);

        if (result) {
            // 刷新列表
            // The item is removed at position without checking that the index is still valid
            // since the request started.
            activity.comments.remove(activity.position);
            activity.commentAdapter.notifyDataSetChanged();
        } else {
            // On failure, status 4 skips handleResult but the failure toast is still shown. The
            // first-page reload after this branch runs whether the delete succeeded or not.
            if (activity.commentApi.status != 4)
                activity.handleResult(activity, activity.commentApi.status,
                        activity.commentApi.statusCode, activity.commentApi.errorMessage,
                        activity.commentApi.errorDetail);

            Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
        }

        // 重新请求第一页数据
        activity.onRefresh();
    }
}
