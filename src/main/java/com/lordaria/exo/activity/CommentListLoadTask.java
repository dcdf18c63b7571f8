/*
 * Loads one page of comments for the audio on StarAudioDetailActivity and merges it into the
 * activity's list, adapter and pull-to-load state. It reads and writes the activity's pageIndex,
 * pageSize, comments and hasMore, and reports which case happened by sending message codes to the
 * activity's uiHandler. A null result is a failure: a later page is rolled back by one, while a
 * failed first page still binds the adapter so the list is shown.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.CommentBean;

import java.util.Date;
import java.util.List;

class CommentListLoadTask extends AsyncTask {

  final StarAudioDetailActivity activity;

  CommentListLoadTask(StarAudioDetailActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    // The array given to execute() must be a String[] at run time, or this cast throws
    // ClassCastException; loadComments reads its first four entries in order.
    return loadComments((String[]) params);
  }

  @Override
  protected void onPostExecute(Object result) {
    handleResult((List<CommentBean>) result);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @SuppressWarnings("unchecked")
  protected void handleResult(List<CommentBean> result) {
    super.onPostExecute(result);
    if (result != null) {
      // Page 2 and later append and send 100001; page 1 replaces the list, stamps the refresh time
      // and sends 100003.
      if (activity.pageIndex > 1) {
        activity.uiHandler
            .sendEmptyMessage(100001);
        for (int i = 0; i < result.size(); i++) {
          activity.comments.add(result.get(i));
        }
      } else {
        activity.commentListView.setRefreshTime(new Date().toLocaleString());
        activity.uiHandler
            .sendEmptyMessage(100003);
        activity.comments = result;
      }
      activity.commentAdapter.setComments(activity.comments);
      activity.commentAdapter.notifyDataSetChanged();
      // Pull-to-load is turned off when the page just loaded is below one page, for example 8
      // comments with a page size of 20.
      if (result.size() < activity.pageSize) {
        activity.hasMore = false;
        activity.commentListView.setPullLoadEnable(false);
      } else {
        activity.hasMore = true;
        activity.commentListView.setPullLoadEnable(true);
      }
    } else {
      // hasMore is cleared on every failure, and 100004 is sent in both failure branches.
      activity.hasMore = false;
      if (activity.pageIndex > 1) {
        --activity.pageIndex;
        activity.commentListView.setPullLoadEnable(false);
      } else {
        activity.commentAdapter.setStarAudio(activity.starAudio);
        activity.commentAdapter.setUserInfo(activity.userInfo);
        activity.commentAdapter.setComments(activity.comments);
        activity.commentListView.setAdapter(activity.commentAdapter);
        activity.commentAdapter.notifyDataSetChanged();
        activity.commentListView.setPullLoadEnable(false);
      }
      activity.uiHandler.sendEmptyMessage(100004);
      // Statuses other than 4 are passed to the activity's handleResult with the engine's code and
      // error fields.
      if (activity.commentEngine.status != 4) {
        activity.handleResult(activity, activity.commentEngine.status,
            activity.commentEngine.statusCode,
            activity.commentEngine.errorMessage,
            activity.commentEngine.errorDetail);
      }
    }
  }

  protected List<CommentBean> loadComments(String... params) {
    return activity.commentEngine.getComments(params[0], params[1],
        params[2], params[3], activity.getApplicationContext());
  }
}
