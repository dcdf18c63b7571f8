/*
 * Shares the current audio through shareHelper, using text built from its md value and the user's
 * name, then makes the comment list unclickable.
 */
package com.lordaria.exo.activity;

import android.view.View;

import com.lordaria.client.share.ShareManager;

class StarAudioShareClickListener implements View.OnClickListener {
  final StarAudioDetailActivity activity;

  StarAudioShareClickListener(StarAudioDetailActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    // getMd() must return an integer string, or parseInt throws NumberFormatException.
    String shareContent = ShareManager.buildShareText(Integer.parseInt(activity.starAudio.getMd()),
        activity.userInfo.getAsname(), null);
    activity.shareHelper.onShareData(activity.starAudio.getMd(),
        activity.audioId, shareContent, activity.starAudio.getImgUrl());
    activity.commentListView.setClickable(false);
  }
}
