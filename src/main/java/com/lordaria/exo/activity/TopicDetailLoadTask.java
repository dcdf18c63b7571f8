/*
 * Loads a topic's detail in the background. On success it stores the topic, adds a delete action
 * when the logged-in user wrote it, fills ownerId if unset and starts the comments load. On
 * failure it redraws any topic already held, reloads that topic's comments when it counts more
 * than zero, and reports the error.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.api.LiaobaApi;
import com.lordaria.client.common.GlobalState;

/**
 * 加载话题详情
 */
class TopicDetailLoadTask extends AsyncTask<String, Void, LiaobaBean> {

    final MyTopicDetailActivity activity;

    TopicDetailLoadTask(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected LiaobaBean doInBackground(String... params) {
        // Runs off the main thread. params[0] and params[1] go straight to getLiaobaDetail, so both
        // must be supplied.
        activity.liaobaApi = new LiaobaApi(activity.getApplicationContext());
        return activity.liaobaApi.getLiaobaDetail(params[0], params[1], activity.getApplicationContext());

    }

    @Override
    protected void onPostExecute(LiaobaBean result) {
        onTopicLoaded(result);
    }

    protected void onTopicLoaded(LiaobaBean result) {
        super.onPostExecute(result);
        if (result != null) {
            activity.topic = result;
            // getU_id is compared with equals, so the topic's author id must be non-null. Only a
            // match with loginUid adds the delete button.
            if (activity.topic.getU_id().equals(GlobalState.loginUid)) {

                activity.setTitleBar("话题",
                        new BaseActivity.ActionButton[] {BaseActivity.ActionButton.DELETE.withText("删除")});
            }
            // ownerId is kept once set, so a value present before this load wins over the topic's
            // author.
            if (activity.ownerId == null) {
                activity.ownerId = activity.topic.getU_id();
            }

            activity.loadComments(activity.pageIndex, activity.pageSize, activity.topic.getBid(), 42);

        } else {
            if (activity.topic != null) {
                activity.commentAdapter.setLiaobaData(activity.topic, activity.ownerId);

                activity.commentAdapter.setComments(activity.comments);
                activity.commentListView.setAdapter(activity.commentAdapter);
                activity.commentAdapter.notifyDataSetChanged();
                activity.commentListView.setPullLoadEnable(false);

                // getCmnums is parsed as an int, so it must be numeric text. With a count of 0, no
                // comment request is made.
                if (Integer.parseInt(activity.topic.getCmnums()) > 0) {
                    activity.loadComments(activity.pageIndex, activity.pageSize, activity.topic.getBid(), 42);
                }
            }
            activity.handler.sendEmptyMessage(100004);

            // status 4 is not reported; any other failure goes to handleResult.
            if (activity.liaobaApi.status != 4) {
                activity.handleResult(activity, activity.liaobaApi.status, activity.liaobaApi.statusCode,
                        activity.liaobaApi.errorMessage, activity.liaobaApi.errorDetail);
            }

        }
    }

}
