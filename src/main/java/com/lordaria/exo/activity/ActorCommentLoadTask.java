/*
 * Loads one page of an actor's comments off the UI thread and merges it into
 * ActorCentreCommentActivity. All state lives on the activity: pageIndex and pageSize choose the
 * page, comments holds the rows, and handleResult, called from onPostExecute on the UI thread,
 * updates the views. Page 1 replaces the list and ends a refresh, while later pages append and end
 * a load-more.
 */
package com.lordaria.exo.activity;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.async.NetworkAsyncTask;

import java.util.Date;
import java.util.List;

class ActorCommentLoadTask extends NetworkAsyncTask {
  /**
   * The activity whose fields this task both reads and writes.
   */
  final ActorCentreCommentActivity activity;

  ActorCommentLoadTask(ActorCentreCommentActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    return loadComments((Void[]) params);
  }

  @Override
  protected void onPostExecute(Object result) {
    handleResult((List<CommentBean>) result);
  }

  @Override
  protected void onPreExecute() {
    // The spinner appears only on the activity's first load; clearing firstLoad here keeps later
    // refreshes and load-more from showing it.
    if (activity.firstLoad) {
      activity.loadingView.setVisibility(View.VISIBLE);
      activity.firstLoad = false;
    }
  }

  /**
   * Runs on the background thread and reads pageIndex and pageSize then, so both must be set
   * before execute().
   */
  protected List<CommentBean> loadComments(Void... params) {
    return activity.commentApi.getComments(activity.pageIndex,
        activity.pageSize, activity.getApplicationContext());
  }

  protected void handleResult(List<CommentBean> result) {
    activity.loadingView.setVisibility(View.GONE);
    if (result != null) {
      activity.emptyView.setVisibility(View.GONE);
      activity.footerView.setVisibility(View.GONE);
      if (activity.pageIndex > 1) {
        activity.listView.stopLoadMore();
        for (int i = 0; i < result.size(); i++) {
          activity.comments.add(result.get(i));
        }
      } else {
        activity.listView.stopRefresh();
        activity.comments = result;
        activity.listView
            .setRefreshTime(new Date().toLocaleString());
      }
      activity.commentAdapter.setComments(activity.comments);
      activity.commentAdapter.notifyDataSetChanged();
      // A page with fewer items than one page disables pull-to-load. For example, 5 items with a
      // page size of 10 means no more pages.
      if (result.size() < activity.pageSize) {
        activity.listView.setPullLoadEnable(false);
      } else {
        activity.listView.setPullLoadEnable(true);
      }
    } else {
      // A null result counts as failure; the empty message appears only when no comments are held
      // yet, so earlier pages stay visible.
      activity.footerView.setVisibility(View.GONE);
      if (activity.comments.size() == 0) {
        activity.emptyView.setText("还没有发出评论哦");
        activity.emptyView.setVisibility(View.VISIBLE);
      } else {
        activity.emptyView.setVisibility(View.GONE);
      }
      // A failed later page steps pageIndex back, for example from 3 to 2, and turns pull-to-load
      // off; a failed first page only ends the refresh.
      if (activity.pageIndex > 1) {
        --activity.pageIndex;
        activity.listView.stopLoadMore();
        activity.listView.setPullLoadEnable(false);
      } else {
        activity.listView.stopRefresh();
      }
      // Any status other than 4 goes to the activity's handleResult together with the API's code
      // and error fields.
      if (activity.commentApi.status != 4) {
        activity.handleResult(activity,
            activity.commentApi.status, activity.commentApi.statusCode,
            activity.commentApi.errorMessage, activity.commentApi.errorDetail);
      }
    }
  }
}
