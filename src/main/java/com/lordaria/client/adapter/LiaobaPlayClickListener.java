/*
 * Handles taps on the header's first player view. A tap starts the post's voice, switches to it
 * from another voice, or stops it when it is already playing.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.views.PlayerView;
import com.lordaria.exo.activity.R;

class LiaobaPlayClickListener implements View.OnClickListener {
	final LiaobaAdapter adapter;

	LiaobaPlayClickListener(LiaobaAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		PlayerView player = (PlayerView) view
				.findViewById(R.id.liaoba_item_playerview);
		if (adapter.liaoba != null) {
			if (adapter.audioPlayer.isPlaying()) {
				// 切换录音
				adapter.audioPlayer.stop();

				// Reset runs before currentPlayer is reassigned, so it clears the view of the
				// voice that was playing.
				adapter.resetPlayback();
				// If the post's path equals the one that was playing, the tap was a stop;
				// otherwise the post's voice starts on this player.
				if (!adapter.audioPlayer.getVoicePath(
						"http://voice3.example/" + adapter.liaoba.getMcpath(),
						adapter.liaoba.getBid(), adapter.liaoba.getCctimes())
						.equals(adapter.audioPlayer.getCurrentPath())) {
					adapter.currentPlayer = player;
					adapter.currentComment = null;

					adapter.audioPlayer.setVoicePath(adapter.audioPlayer.getVoicePath(
							"http://voice3.example/" + adapter.liaoba.getMcpath(),
							adapter.liaoba.getBid(),
							adapter.liaoba.getCctimes()));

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
