/*
 * Extends StarAudioAdapter so the post row and voice-comment rows share its rendering and
 * one-clip-at-a-time playback. Row 0 always shows the post, with its share button wired to
 * StarAudioShareClickListener. The rows after it show the comments, or a single placeholder row
 * when there are none. Three view types keep recycled rows from crossing between the post,
 * placeholder and comment layouts.
 */
package com.lordaria.exo.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.views.PlayerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音详情的列表：第0行是这条语音（分享见StarAudioShareClickListener），其后每行一条评论（语音评论点播放条播放），
 * 没有评论时一行“暂无评论”。
 */
class StarAudioDetailAdapter extends StarAudioAdapter {
	final StarAudioDetailActivity detail;
	StarAudioBean starAudio;
	/**
	 * Replaced by setComments, which keeps the caller's list reference.
	 */
	List<CommentBean> comments = new ArrayList<CommentBean>();

	StarAudioDetailAdapter(StarAudioDetailActivity detail) {
		super(detail, detail.uiHandler);
		this.detail = detail;
	}

	void setStarAudio(StarAudioBean starAudio) {
		this.starAudio = starAudio;
	}

	void setUserInfo(UserInfoBean userInfo) {
		this.userInfo = userInfo;
	}

	void setComments(List<CommentBean> comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
		// One post row plus at least one more: 0 comments gives 2 rows, 3 comments gives 4.
		return 1 + Math.max(1, comments.size());
	}

	@Override
	public Object getItem(int position) {
		// Comment rows are shifted by one for the post row; the placeholder row returns null.
		return position == 0 ? starAudio : comments.isEmpty() ? null : comments.get(position - 1);
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Types 0, 1 and 2 match the post, placeholder and comment layouts, so a convertView
		// always comes from the same layout.
		return position == 0 ? 0 : comments.isEmpty() ? 1 : 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			// bindAudio uses the userInfo that setUserInfo stored.
			View row = bindAudio(convertView, starAudio);
			// The share button gets StarAudioShareClickListener instead of the handler message
			// wired in the superclass getView.
			row.findViewById(R.id.star_audio_item_share).setOnClickListener(new StarAudioShareClickListener(detail));
			return row;
		}
		if (comments.isEmpty()) {
			return convertView != null ? convertView
					: activity.getLayoutInflater().inflate(R.layout.weibo_detail_item_nohavecomment, null);
		}
		CommentBean comment = comments.get(position - 1);
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.weibo_detail_item_comment, null);
		((TextView) row.findViewById(R.id.weibo_detail_item_comment_textview_name)).setText(comment.getAsname());
		((TextView) row.findViewById(R.id.weibo_detail_item_comment_textview_time))
				.setText(CommonUtils.formatTimeAgo(comment.getCctimes()));
		ImageLoader.getInstance().displayImage("http://avatars.example/" + comment.getImg() + comment.getImgext(),
				(ImageView) row.findViewById(R.id.weibo_detail_item_comment_imageview_touxiang), imageOptions);
		// A reply gets a prefix, e.g. a reply to Li reads "回复  Li :  " followed by the text.
		String reply = comment.getRepasname() == null ? "" : "回复  " + comment.getRepasname() + " :  ";
		((TextView) row.findViewById(R.id.weibo_detail_item_comment_textview_text)).setText(reply + comment.getTxt());
		boolean voice = comment.getMcpath() != null && !comment.getMcpath().equals("");
		// Visibility is set in both directions for reuse; bindPlayer still runs for text comments,
		// with the play row hidden.
		row.findViewById(R.id.weibo_detail_item_comment_linearlayout_play).setVisibility(voice ? View.VISIBLE : View.GONE);
		bindPlayer((PlayerView) row.findViewById(R.id.weibo_detail_item_comment_playerview), comment.getMcpath(),
				comment.getId(), comment.getCctimes(), comment.getMctimes());
		return row;
	}
}
