/*
 * Lists the user's own comments in an XListView fed by page-based load tasks: a refresh starts at
 * page 1 and load more advances the page. The adapter binds each row's text, relative time, voice
 * play bar and view-original link, with click listeners that receive the adapter. Tapping a row
 * opens CommentPopup, whose delete action runs a delete task. The AudioPlayer state listener swaps
 * the play bar's icon, and resetPlayer restores it; resetPlayer also runs on pause after playback
 * is stopped.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordaria.client.api.CommentApi;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.audio.AudioPlayer;
import com.lordaria.client.views.CommentPopup;
import com.lordaria.client.views.PlayerView;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论：我发出的评论，分页，下拉刷新（没有时“还没有发出评论哦”）。语音评论点播放条播放、再点停止；
 * 点“查看原文”按md打开原文（原文已删除时提示）；点一条评论弹出操作框，可以删除。
 */
public class ActorCentreCommentActivity extends BaseActivity implements XListView.OnRefreshListener,
		CommentPopup.ReplyBoxListener {
	boolean firstLoad = true;
	View loadingView;
	TextView emptyView;
	/** 加载更多时列表底部的进度 */
	View footerView;
	XListView listView;
	/**
	 * Pages start at 1; onRefresh resets the page and onLoadMore advances it before starting the
	 * task.
	 */
	int pageIndex = 1;
	int pageSize = 10;
	List<CommentBean> comments = new ArrayList<CommentBean>();
	CommentListAdapter commentAdapter;
	CommentApi commentApi;
	/** 点中的评论（列表中的序号）；position为要删除的那条 */
	int selectedPosition;
	int position;
	int listMode;
	String commentId;
	String userId;
	CommentPopup commentPanel;
	/** ActorCentreCommentTimerTask在操作框显示时发消息0：列表重画 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The handler runs on the main looper, so the adapter can be redrawn from a message
			// sent off the UI thread.
			commentAdapter.notifyDataSetChanged();
		}
	};
	AudioPlayer audioPlayer;
	CommentBean playingComment;
	PlayerView playingView;

	@Override
	public void initView() {
		setContentView(R.layout.activity_centre_list);
		setTitleText("评论");
		loadingView = findViewById(R.id.ly_progress);
		emptyView = (TextView) findViewById(R.id.tv_nodata);
		listView = (XListView) findViewById(R.id.lv_centre_list);
		// A separate ProgressBar footer, hidden until onLoadMore shows it.
		footerView = new ProgressBar(this);
		footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView);
		commentAdapter = new CommentListAdapter();
		listView.setAdapter(commentAdapter);
		// Pull-up loading on the list is off, while pull-down refresh stays available.
		listView.setPullLoadEnable(false);
		commentApi = new CommentApi(this);
		commentPanel = new CommentPopup(this, this);
		audioPlayer = new AudioPlayer(this);
		// Keeps the play button icon in step with playback: the stop icon while playing, then the
		// start icon and cleared state on stop.
		audioPlayer.setStateListener(new AudioPlayer.StateListener() {
			@Override
			public void onPlay() {
				if (playingView != null) {
					playingView.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_stop);
				}
			}

			@Override
			public void onStop() {
				resetPlayer();
			}
		});
		// Loads the first page as soon as the views exist; the refresh listener is set later, in
		// initListener.
		onRefresh();
	}

	@Override
	public void initListener() {
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(new CommentItemClickListener(this));
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		new ActorCommentLoadTask(this).executeIfConnected(this, new Void[0]);
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		footerView.setVisibility(View.VISIBLE);
		// The footer progress is shown first, and pageIndex has already been advanced for the
		// task.
		new ActorCommentLoadTask(this).executeIfConnected(this, new Void[0]);
	}

	/** 点了自己的一条评论：弹出操作框 */
	static void onCommentSelected(ActorCentreCommentActivity activity, String commentId, String userId, int listMode) {
		// Copies selectedPosition into position before showing the popup, so a later tap that
		// changes selectedPosition does not change which comment the popup acts on.
		activity.position = activity.selectedPosition;
		activity.commentPanel.show(true);
	}

	/** 视频（md 11-14）或MV（md 4）的评论：打开视频详情 */
	static void openVideo(ActorCentreCommentActivity activity, CommentBean comment, String md) {
		// pid and md travel inside a Bundle stored under the extra key BUNDLE.
		Bundle bundle = new Bundle();
		bundle.putString("pid", comment.getPid());
		bundle.putString("md", md);
		activity.startActivity(new Intent(activity, VideoDetailActivity.class).putExtra("BUNDLE", bundle));
		// The slide-in transition is applied right after starting the activity.
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	/** 原文界面删除了原文（isRefresh）：它的评论也没有了，重新加载 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && data.getBooleanExtra("isRefresh", false)) {
			onRefresh();
		}
	}

	@Override
	public void onDelete() {
		commentPanel.dismiss();
		// The popup is dismissed before the delete task starts.
		new DeleteMyCommentTask(this).executeIfConnected(this, new Void[0]);
	}

	@Override
	public void onReply() {
		commentPanel.dismiss();
	}

	@Override
	public void onCancelReply() {
		commentPanel.dismiss();
	}

	@Override
	public void onDismiss() {
	}

	/** 播放条恢复原样 */
	void resetPlayer() {
		if (playingView != null) {
			playingView.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_start);
		}
		playingComment = null;
		playingView = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// resetPlayer is also called directly, clearing the playing row even without an onStop
		// callback.
		audioPlayer.stop();
		resetPlayer();
	}

	/** 评论列表的adapter */
	class CommentListAdapter extends BaseAdapter {
		/**
		 * Starts empty, so getCount returns 0 until setComments supplies a list; that list is kept
		 * as given, not copied.
		 */
		List<CommentBean> comments = new ArrayList<CommentBean>();
		final ActorCentreCommentActivity activity = ActorCentreCommentActivity.this;

		void setComments(List<CommentBean> comments) {
			this.comments = comments;
		}

		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when one is given and inflates centre_comment_item
			// otherwise.
			View row = convertView != null ? convertView
					: getLayoutInflater().inflate(R.layout.centre_comment_item, parent, false);
			CommentBean comment = comments.get(position);
			// A reply is prefixed with the replied-to name, so a reply to X shows 回复X： followed by
			// the text.
			String to = comment.getRepasname() == null ? "" : "回复" + comment.getRepasname() + "：";
			((TextView) row.findViewById(R.id.centre_comment_text)).setText(to + comment.getTxt());
			((TextView) row.findViewById(R.id.centre_comment_time)).setText(CommonUtils.formatTimeAgo(comment.getCctimes()));
			View play = row.findViewById(R.id.centre_comment_play);
			// A comment counts as voice only when its audio path is non-empty.
			boolean voice = comment.getMcpath() != null && comment.getMcpath().length() > 0;
			play.setVisibility(voice ? View.VISIBLE : View.GONE);
			// The comment rides on the play view's tag for the click listener.
			play.setTag(comment);
			play.setOnClickListener(new CommentPlayClickListener(this));
			((PlayerView) row.findViewById(R.id.weibo_detail_item_comment_playerview)).getTimeText()
					.setText(comment.getMctimes() + "\"");
			// Each bind sets a new listener holding this row's position, replacing any left on a
			// recycled view.
			row.findViewById(R.id.centre_comment_original).setOnClickListener(new CommentOriginalClickListener(this, position));
			return row;
		}
	}
}
