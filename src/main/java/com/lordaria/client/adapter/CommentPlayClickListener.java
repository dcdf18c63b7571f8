/*
 * Starts or stops the voice of one comment, with the adapter's single AudioPlayer shared by all
 * rows, so only one voice plays at a time.
 */
package com.lordaria.client.adapter;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.views.PlayerView;
import com.lordaria.exo.activity.R;

/**
 * 播放或停止一条评论的语音。点的是播放布局，它的tag是这条评论（CommentBean）。
 */
class CommentPlayClickListener implements View.OnClickListener {
	final LiaobaAdapter adapter;

	CommentPlayClickListener(LiaobaAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		CommentBean comment = (CommentBean) view.getTag();
		PlayerView player = (PlayerView) view.findViewById(R.id.weibo_detail_item_comment_playerview);
		// The local voice path comes from the remote file address, the comment id and cctimes, so
		// each comment maps to its own path.
		String voicePath = adapter.audioPlayer.getVoicePath("http://voice2.example/" + comment.getMcpath(),
				comment.getId(), comment.getCctimes());
		// 正在播放的语音再点一次只停止；点别的语音先停止正在播放的，再播放这一条
		boolean same = voicePath.equals(adapter.audioPlayer.getCurrentPath());
		// Three cases: tapping the playing voice stops it; tapping another voice while one plays
		// stops the first, then plays the new one; tapping when nothing plays just starts
		// playback.
		if (adapter.audioPlayer.isPlaying()) {
			adapter.audioPlayer.stop();
			adapter.resetPlayback();
			if (same) {
				return;
			}
		}
		// The comment and its PlayerView are saved on the adapter before play() so that the
		// playback callbacks act on this row.
		adapter.currentComment = comment;
		adapter.currentPlayer = player;
		adapter.audioPlayer.setVoicePath(voicePath);
		adapter.audioPlayer.play();
	}
}
