/*
 * Renders voice posts as list rows and plays one clip at a time through a single AudioPlayer. The
 * player's state callbacks flip the play icon on the PlayerView that was last started. setData
 * swaps in the list and the poster. getView binds each row, then wires its share button to send
 * message what 1 to the handler, with the bean under WEIBOBEAN. bindAudio, bindPlayer and
 * stopAudio are reused by StarAudioDetailAdapter.
 */
package com.lordaria.exo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.audio.AudioPlayer;
import com.lordaria.client.views.PlayerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音列表：每行一条语音（发布者、时间、文字、图片、播放条、评论数、分享）。点播放条播放，再点停止；
 * 点分享把这条语音交给handler（what 1，Bundle的WEIBOBEAN）。
 */
class StarAudioAdapter extends BaseAdapter implements AudioPlayer.StateListener {
	final Activity activity;
	final Handler handler;
	/**
	 * Replaced wholesale by setData, which keeps the caller's list reference rather than a copy.
	 */
	List<StarAudioBean> audios = new ArrayList<StarAudioBean>();
	/**
	 * One poster for all rows; when it is null, the name and avatar are not set at all.
	 */
	UserInfoBean userInfo;
	final AudioPlayer audioPlayer;
	/**
	 * Row whose play button onPlay and onStop update; toggle sets it before play(), and both
	 * callbacks need it non-null.
	 */
	PlayerView currentPlayer;
	final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.common_tupian).cacheInMemory(true).build();

	StarAudioAdapter(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		audioPlayer = new AudioPlayer(activity);
		audioPlayer.setStateListener(this);
	}

	void setData(List<StarAudioBean> audios, UserInfoBean userInfo) {
		this.audios = audios;
		this.userInfo = userInfo;
	}

	@Override
	public int getCount() {
		return audios.size();
	}

	@Override
	public Object getItem(int position) {
		return audios.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final StarAudioBean bean = audios.get(position);
		View row = bindAudio(convertView, bean);
		// A new listener is attached on each bind, so a reused row shares whichever bean it was
		// bound to last.
		row.findViewById(R.id.star_audio_item_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage(1);
				Bundle data = new Bundle();
				data.putSerializable("WEIBOBEAN", bean);
				msg.setData(data);
				msg.sendToTarget();
			}
		});
		return row;
	}

	/** 语音的一行（convertView可重用时重用） */
	View bindAudio(View convertView, StarAudioBean bean) {
		View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.star_audio_item, null);
		if (userInfo != null) {
			((TextView) row.findViewById(R.id.star_audio_item_name)).setText(userInfo.getAsname());
			ImageLoader.getInstance().displayImage("http://avatars.example/" + userInfo.getImg() + userInfo.getImgext(),
					(ImageView) row.findViewById(R.id.star_audio_item_avatar), imageOptions);
		}
		((TextView) row.findViewById(R.id.star_audio_item_time)).setText(CommonUtils.formatTimeAgo(bean.getCctimes()));
		((TextView) row.findViewById(R.id.star_audio_item_text)).setText(bean.getCommtxt());
		ImageView image = (ImageView) row.findViewById(R.id.star_audio_item_image);
		boolean hasImage = bean.getImgpath() != null && !bean.getImgpath().equals("");
		// Visibility is set in both directions because rows are reused.
		image.setVisibility(hasImage ? View.VISIBLE : View.GONE);
		if (hasImage) {
			ImageLoader.getInstance().displayImage(bean.getImgUrl(), image, imageOptions);
		}
		((TextView) row.findViewById(R.id.star_audio_item_comment)).setText("评论 " + bean.getCmnums());
		bindPlayer((PlayerView) row.findViewById(R.id.star_audio_item_player), bean.getMcpath(), bean.getVid(),
				bean.getCctimes(), bean.getMctimes());
		return row;
	}

	/** 播放条：显示时长，点一下播放这段语音 */
	void bindPlayer(final PlayerView player, final String mcpath, final String id, final String cctimes, String mctimes) {
		// The seconds value is shown followed by a double quote, e.g. "12" becomes 12".
		player.getTimeText().setText(mctimes + "\"");
		player.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle(player, mcpath, id, cctimes);
			}
		});
	}

	/** 播放这段语音；正在播放的再点一次只停止，点别的先停止正在播放的 */
	void toggle(PlayerView player, String mcpath, String id, String cctimes) {
		String path = audioPlayer.getVoicePath("http://voice2.example/" + mcpath, id, cctimes);
		// Compares the resolved path with the clip now loaded in the player to tell a repeat tap
		// from a tap on another row.
		boolean same = path.equals(audioPlayer.getCurrentPath());
		// Nothing playing: start this clip. Same clip playing: stop and return. Another clip
		// playing: stop it, which resets the old row's icon, then start this one.
		if (audioPlayer.isPlaying()) {
			stopAudio();
			if (same) {
				return;
			}
		}
		// Assigned after stopAudio so the old row is reset first, and before play() so onPlay
		// marks the new row.
		currentPlayer = player;
		audioPlayer.setVoicePath(path);
		audioPlayer.play();
	}

	void stopAudio() {
		if (audioPlayer.isPlaying()) {
			audioPlayer.stop();
			// onStop is called directly here so the icon resets right after stop().
			onStop();
		}
	}

	@Override
	public void onPlay() {
		currentPlayer.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_stop);
	}

	@Override
	public void onStop() {
		currentPlayer.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_start);
	}
}
