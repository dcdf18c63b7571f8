/*
 * Loads the audio's details on a background thread and, on success, binds the comment adapter and
 * starts loading comments, so comments load only after the details arrive. A null result sends
 * 100004 to the activity's uiHandler and reports any status other than 4.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.lordaria.client.api.StarAudioEngine;
import com.lordaria.client.bean.StarAudioBean;

class StarAudioDetailLoadTask extends AsyncTask {

  final StarAudioDetailActivity activity;

  StarAudioDetailLoadTask(StarAudioDetailActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    // The params are passed along, but loadStarAudio takes the audio id from the activity's
    // audioId.
    return loadStarAudio((String[]) params);
  }

  @Override
  protected void onPostExecute(Object result) {
    handleResult((StarAudioBean) result);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  protected void handleResult(StarAudioBean result) {
    super.onPostExecute(result);
    if (result != null) {
      activity.starAudio = result;
      activity.onAudioLoaded();
      activity.commentAdapter.setStarAudio(activity.starAudio);
      activity.commentAdapter.setUserInfo(activity.userInfo);
      activity.commentAdapter.setComments(activity.comments);
      activity.commentListView.setAdapter(activity.commentAdapter);
      StarAudioDetailActivity.loadComments(activity, activity.pageIndex,
          activity.pageSize, activity.audioId, 21);
    } else {
      activity.uiHandler.sendEmptyMessage(100004);
      if ((activity.starAudioEngine.status != 4)) {
        activity.handleResult(activity, activity.starAudioEngine.status,
            activity.starAudioEngine.statusCode,
            activity.starAudioEngine.errorMessage,
            activity.starAudioEngine.errorDetail);
      }
    }
  }

  protected StarAudioBean loadStarAudio(String... params) {
    // A new engine is built for every load and stored on the activity, so handleResult reads the
    // status of this load.
    activity.starAudioEngine = new StarAudioEngine(activity.getApplicationContext());
    return activity.starAudioEngine.getStarAudio(activity.audioId);
  }
}
