/*
 * Same start, switch and stop logic as LiaobaPlayClickListener, but for the header's second player
 * view, which the header shows when the post has public images.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.views.PlayerView;
import com.lordaria.exo.activity.R;

class LiaobaPlayNewClickListener implements View.OnClickListener {
  final LiaobaAdapter adapter;

  LiaobaPlayNewClickListener(LiaobaAdapter adapter) {
    this.adapter = adapter;
  }

  public void onClick(View view) {
    // findViewById on the tapped view returns that view itself when its id matches, so player is
    // the tapped PlayerView.
    PlayerView player = (PlayerView) view
        .findViewById(R.id.liaoba_item_playerview_new);
    if (adapter.liaoba != null) {
      if (adapter.audioPlayer.isPlaying()) {
        // 切换录音
        adapter.audioPlayer.stop();
        // Called while currentPlayer still points at the view that was playing, so that view is
        // the one reset.
        adapter.resetPlayback();
        if (!adapter.audioPlayer.getVoicePath(
            "http://voice3.example/" + adapter.liaoba.getMcpath(),
            adapter.liaoba.getBid(), adapter.liaoba.getCctimes())
            .equals(adapter.audioPlayer.getCurrentPath())) {
          adapter.currentPlayer = player;
          // A null currentComment marks header playback, so resetPlayback later restores the
          // post's duration text.
          adapter.currentComment = null;
          adapter.audioPlayer.setVoicePath(adapter.audioPlayer.getVoicePath(
              "http://voice3.example/" + adapter.liaoba.getMcpath(),
              adapter.liaoba.getBid(), adapter.liaoba.getCctimes()));
          adapter.audioPlayer.play();
        }
      } else {
        adapter.currentPlayer = player;
        adapter.currentComment = null;
        adapter.audioPlayer.setVoicePath(adapter.audioPlayer.getVoicePath(
            "http://voice3.example/" + adapter.liaoba.getMcpath(),
            adapter.liaoba.getBid(), adapter.liaoba.getCctimes()));
        adapter.audioPlayer.play();
      }
    }
  }
}
