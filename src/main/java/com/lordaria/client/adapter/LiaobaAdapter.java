/*
 * Builds the rows of a list that shows one post (the liaoba) followed by its comments, and drives
 * voice playback for all of them. Row 0 is always the post header, rows 1..n are comments, and a
 * single placeholder row stands in for them when there are none. One AudioPlayer is shared by
 * every row: currentPlayer and currentComment record which PlayerView, and which comment (null for
 * the header), it is driving. The click listeners, handlers and tasks in this package read and
 * update those fields. setLiaobaData and setComments must be called before the list asks for rows,
 * and the context must be an Activity.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.api.VoiceCache;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.callback.FailureCallback;
import com.lordaria.client.callback.SuccessCallback;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.DisplayUtil;
import com.lordaria.client.share.LogUtil;
import com.lordaria.client.share.audio.AudioPlayer;
import android.text.style.StyleSpan;
import com.lordaria.client.views.PlayerView;
import com.lordaria.exo.activity.ImageViewPagerActivity;
import com.lordaria.exo.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fields are package-private so the listener, handler and task classes in this package can read
 * and change playback state directly.
 */
public class LiaobaAdapter extends BaseAdapter {
	/**
	 * The post shown in row 0; its public image list also feeds bindImageLayout and
	 * openImageViewer.
	 */
	LiaobaBean liaoba;
	Context context;
	// 根据用户ID来区分不同用户的录音调用
	String currentUid;
	private FailureCallback liaobaListener;
	SuccessCallback commentListener;
	// 评论内容
	private List<CommentBean> comments;
	private DisplayImageOptions imageOptions;
	/**
	 * Default pixel sizes, replaced in the constructor by values derived from the screen width.
	 */
	int imageWidth = 150;
	int imageHeight = 200;
	int singleImageSize = 300;
	/**
	 * These drive progress updates during playback; resetPlayback cancels both.
	 */
	Timer progressTimer;
	TimerTask progressTask;
	/**
	 * Field initializers run before the constructor body, so playerHandler already exists when
	 * initAudioPlayer hands it to the AudioPlayer. Both handlers bind to the Looper of the thread
	 * that builds the adapter, so it must be built on the UI thread for their messages to touch
	 * views.
	 */
	Handler playerHandler = new PlayerHandler(this);
	Handler progressHandler = new PlayProgressHandler(this);
	/**
	 * resetPlayback, showPlayingIcon and PlayProgressHandler dereference currentPlayer, so it must
	 * be set before playback starts. currentComment is the comment being played, or null while the
	 * header's voice plays.
	 */
	PlayerView currentPlayer;
	CommentBean currentComment;
	private ExecutorService executor;
	AudioPlayer audioPlayer;
	VoiceCache voiceLoader;
	private DisplayImageOptions avatarOptions;
	/**
	 * Overwritten on every createCommentView call, so it refers to the holder of the row bound
	 * most recently.
	 */
	private CommentViewHolder holder;

	/**
	 * The context must be an Activity, because row inflation and screen transitions cast it to
	 * one.
	 */
	public LiaobaAdapter(Context context, VoiceCache voiceLoader) {
		this.context = context;
		this.voiceLoader = voiceLoader;
		initAudioPlayer();
		initImageOptions();
		// Two images share a row. Example: screen width 1080 and dp2px returning 15 for 5 dp give
		// (1080 - 30 - 5) / 2 = 522, and the height is then 522 * 200 / 150 = 696. The extra 5
		// matches the 5 px right margin the left image of a pair gets.
		imageWidth = (GlobalState.screenWidth - DisplayUtil.dp2px(context, 5.0F) * 2 - 5) / 2;
		imageHeight = imageWidth * 200 / 150;
		// Width of a lone image; with the same screen and 21 px for 7 dp this is 1059.
		singleImageSize = GlobalState.screenWidth - DisplayUtil.dp2px(context, 7.0F);
	}

	/**
	 * Both option sets show a placeholder drawable while loading, for an empty URI and on failure.
	 * Both cache on disk and decode as RGB_565. Avatars are also drawn with rounded corners of
	 * radius 5.
	 */
	private void initImageOptions() {
		// 普通图片的显示配置
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.common_tupian)
				.showImageForEmptyUri(R.drawable.common_tupian)
				.showImageOnFail(R.drawable.common_tupian)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// 头像的显示配置
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.lordaria_defualt_portrait)
				.showImageForEmptyUri(R.drawable.lordaria_defualt_portrait)
				.showImageOnFail(R.drawable.lordaria_defualt_portrait)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(5)).build();
	}

	/**
	 * 停止播放的音频
	 */
	public void stopAudio() {
		// Does nothing when there is no player or nothing is playing; it does not touch the
		// PlayerView or the progress timer itself.
		if (audioPlayer != null && audioPlayer.isPlaying()) {
			audioPlayer.stop();
		}

	}

	/** 方法描述：设置聊吧数据 **/
	public void setLiaobaData(LiaobaBean liaoba, String currentUid) {
		// Stores the values only; the list shows them when rows are next bound.
		this.liaoba = liaoba;
		this.currentUid = currentUid;
	}

	/**
	 * 设置监听事件
	 * 
	 * @param failureListener
	 * @param successListener
	 */
	public void setCallbacks(FailureCallback failureListener,
			SuccessCallback successListener) {
		this.liaobaListener = failureListener;
		this.commentListener = successListener;
	}

	public void setComments(List<CommentBean> comments) {
		// The list is kept by reference, so later changes to it affect getCount and getView.
		this.comments = comments;
	}

	/**
	 * Example: 0 comments give 2 rows (the header and the placeholder), and 3 comments give 4 rows
	 * (the header plus 3). comments must be non-null.
	 */
	public int getCount() {
		// 如果 没有评论 在添加一
		return comments.size() == 0 ? 2 : comments.size() + 1;
	}

	/**
	 * Returns the position itself; no row data is looked up.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Position p of 1 or more maps to comments.get(p - 1) when comments exist. The header and the
	 * placeholder always inflate a new view and ignore root, so only comment rows reuse recycled
	 * views.
	 */
	public View getView(int position, View root, ViewGroup parent) {
		if (position == 0) {
			return createLiaobaItemView(root);
		} else if (position == 1 && comments.size() <= 0) {
			return createNoCommentView(root);
		} else {
			return createCommentView(root, comments.get(position - 1), position);
		}
	}

	/**
	 * 聊吧头部
	 * 
	 * @param root
	 * @return
	 */
	private View createLiaobaItemView(View root) {
		// A fresh layout on every call means all header state (visibility, listeners, images) is
		// rebuilt from liaoba each time, never carried over from a recycled view.
		root = ((Activity) context).getLayoutInflater().inflate(
				R.layout.liaoba_item_new, null);
		// 头像
		ImageView ivimg = (ImageView) root
				.findViewById(R.id.liaoba_item_imageview_touxiang);
		// 图片
		LinearLayout rlImage = (LinearLayout) root
				.findViewById(R.id.liaoba_item_linearlayout_tupian);
		// 名字
		TextView tvname = (TextView) root
				.findViewById(R.id.liaoba_item_textview_name);
		// 时间
		TextView tvtime = (TextView) root
				.findViewById(R.id.liaoba_item_textview_time);
		// 查看次数
		TextView tvlookcount = (TextView) root
				.findViewById(R.id.liaoba_item_textview_lookcount);
		// 文字
		TextView tvtext = (TextView) root
				.findViewById(R.id.liaoba_item_textview_wenzi);
		// 评论
		TextView tvresponse = (TextView) root
				.findViewById(R.id.liaoba_item_textview_comment);
		// 分享
		TextView tvshare = (TextView) root
				.findViewById(R.id.liaoba_item_textview_share);
		// 底部布局
		LinearLayout llayout = (LinearLayout) root
				.findViewById(R.id.liaoba_item_linearlayout_bottom);
		llayout.setBackgroundResource(R.drawable.weibo_item_bg_zhong);
		// 底部分割线
		ImageView ivbottomline = (ImageView) root
				.findViewById(R.id.liaoba_item_imageview_line_bottom);
		ivbottomline.setVisibility(View.VISIBLE);
		// 播放声音
		LinearLayout llplay = (LinearLayout) root
				.findViewById(R.id.liaoba_item_linearlayout_play);
		// 播放view
		final PlayerView pvplayer = (PlayerView) root
				.findViewById(R.id.liaoba_item_playerview);
		pvplayer.setTag("0");
		// 占位布局
		final LinearLayout lltell = (LinearLayout) root
				.findViewById(R.id.liaoba_item_linearlayout_zhanwei);
		// 查看次数
		final LinearLayout llcount = (LinearLayout) root
				.findViewById(R.id.liaoba_item_linearlayout_lookcount);

		final RelativeLayout rendimg = (RelativeLayout) root
				.findViewById(R.id.rl_img);
		// 播放声音
		final LinearLayout llplayNew = (LinearLayout) root
				.findViewById(R.id.liaoba_item_linearlayout_play_new);
		// 播放view
		final PlayerView pvplayerNew = (PlayerView) root
				.findViewById(R.id.liaoba_item_playerview_new);
		// The literal string "null" counts as a missing avatar, as elsewhere in this adapter. The
		// URL is a fixed base, then the image name, then its extension.
		if (liaoba.getUimg() != null && !liaoba.getUimg().equals("")
				&& !liaoba.getUimg().equals("null")) {
			ImageLoader.getInstance().displayImage(
					"http://avatars.example/" + liaoba.getUimg()
							+ liaoba.getUimgext(), ivimg, avatarOptions);
		}
		// LiaobaUserClickListener uses currentUid, not a tag on this view.
		ivimg.setOnClickListener(new LiaobaUserClickListener(this));

		// With public images the header uses the second player layout (llplayNew, beside rl_img)
		// and hides the first; without images it is the reverse. The voice check below can still
		// hide both.
		if (liaoba.getPublicImageList() != null
				&& liaoba.getPublicImageList().size() > 0) {
			rendimg.setVisibility(View.VISIBLE);
			llplayNew.setVisibility(View.VISIBLE);
			llplay.setVisibility(View.GONE);
		} else {
			rendimg.setVisibility(View.GONE);
			llplayNew.setVisibility(View.GONE);
			llplay.setVisibility(View.VISIBLE);
		}
		// 姐的名字
		tvname.setText(liaoba.getAsname());
		// 查看次数
		tvlookcount.setText(liaoba.getPlaynums());

		// 文字
		if (liaoba.getTxt() != null && !liaoba.getTxt().equals("")) {
			tvtext.setVisibility(View.VISIBLE);

			tvtext.setText(liaoba.getTxt());
		} else {
			tvtext.setVisibility(View.GONE);
		}

		// 评论个数
		if (Integer.parseInt(liaoba.getCmnums()) > 0) {
			tvresponse.setText(liaoba.getCmnums());
		} else {
			tvresponse.setText("评论");
		}

		// 分享个数
		if (Integer.parseInt(liaoba.getShnums()) > 0) {
			tvshare.setText(liaoba.getShnums());
		} else {
			tvshare.setText("分享");
		}
		// 留言时间
		tvtime.setText(CommonUtils.formatTimeAgo(liaoba.getCctimes()));
		// With a voice, the play-count row shows only when playnums is set and is not "0". The
		// duration, followed by a double quote, goes to both players, since either may be the
		// visible one.
		if (liaoba.getMcpath() != null && !liaoba.getMcpath().equals("")) {
			// 有声音 隐藏和现实布局
			llcount.setVisibility(View.VISIBLE);
			if (liaoba.getPlaynums() != null
					&& !liaoba.getPlaynums().equals("")
					&& !liaoba.getPlaynums().equals("null")
					&& !liaoba.getPlaynums().equals("0")) {
				// 有播放次数 显示布局
				llcount.setVisibility(View.VISIBLE);
				tvtime.setText(CommonUtils.formatTimeAgo(liaoba.getCctimes()));
			} else {
				llcount.setVisibility(View.GONE);
			}
			pvplayer.getTimeText().setText(liaoba.getMctimes() + "\"");
			pvplayerNew.getTimeText().setText(liaoba.getMctimes() + "\"");

			// lltell is shown when the post has an imgpath besides its voice; mcpath is already
			// known to be non-empty inside this branch.
			if (liaoba.getImgpath() != null && !liaoba.getImgpath().equals("")
					&& !liaoba.getImgpath().equals("null")) {
				if (liaoba.getMcpath() != null
						&& !liaoba.getMcpath().equals("")) {
					lltell.setVisibility(View.VISIBLE);
				} else {
					lltell.setVisibility(View.GONE);
				}
			} else {
				lltell.setVisibility(View.GONE);
			}
		} else {
			// 隐藏声音布局
			llplay.setVisibility(View.GONE);
			llplayNew.setVisibility(View.GONE);
			llcount.setVisibility(View.GONE);
			lltell.setVisibility(View.GONE);
		}

		// Rebuilds the image grid from the public image list.
		this.bindImageLayout(rlImage);

		// Each player has its own listener, because each one looks up its own view id on the
		// tapped view.
		pvplayer.setOnClickListener(new LiaobaPlayClickListener(this));
		pvplayerNew.setOnClickListener(new LiaobaPlayNewClickListener(this));
		return root;
	}

	/**
	 * 评论内容
	 * 
	 * @param root
	 * @param comment
	 * @return
	 */
	private View createCommentView(View root, CommentBean comment, int position) {
		// voiceId is built from the comment's voice URL, id and creation time. It is stored as the
		// player's tag and compared with audioPlayer.getCurrentPath() to find the row that is
		// playing. It is computed first because the reuse decision below needs it.
		String voiceId = this.audioPlayer.getVoicePath(
				"http://voice2.example/" + comment.getMcpath(), comment.getId(),
				comment.getCctimes());

		// Three cases: there is no recycled view; a recycled view has no holder tag (header and
		// placeholder rows set none) and is replaced; or a recycled comment row is reused.
		if (root == null) {
			holder = new CommentViewHolder();
			root = ((Activity) context).getLayoutInflater().inflate(
					R.layout.weibo_detail_item_comment, null);
			holder = bindCommentHolder(holder, root);
		} else {
			holder = (CommentViewHolder) root.getTag();
			if (holder == null) {
				holder = new CommentViewHolder();
				root = ((Activity) context).getLayoutInflater().inflate(
						R.layout.weibo_detail_item_comment, null);
				holder = bindCommentHolder(holder, root);
			} else {
				// A recycled row whose player is the one playing is not simply rebound. If it
				// shows this same comment, currentPlayer is pointed at it so progress keeps
				// updating. For another comment a fresh row is inflated, so this bind leaves the
				// playing PlayerView untouched.
				if (audioPlayer.isPlaying()
						&& audioPlayer.getCurrentPath().equals(
								holder.player.getTag().toString())) {
					if (audioPlayer.getCurrentPath().equals(voiceId)) {
						currentPlayer = holder.player;
					} else {
						holder = new CommentViewHolder();
						root = ((Activity) context)
								.getLayoutInflater()
								.inflate(R.layout.weibo_detail_item_comment,
										null);
						holder = bindCommentHolder(holder, root);
					}
				} else {
					holder = (CommentViewHolder) root.getTag();
				}
			}
		}

		// Set on every bind after the holder is chosen, so the tag always matches the comment the
		// row now shows.
		holder.player.setTag(voiceId);

		// 名字
		holder.nameText.setText(comment.getAsname());
		ImageLoader.getInstance().displayImage(
				"http://avatars.example/" + comment.getImg() + comment.getImgext(),
				holder.avatar, avatarOptions);
		// CommentUserClickListener casts this tag to String and compares it with the logged-in
		// uid.
		holder.avatar.setTag(comment.getU_id());
		// 头像监听事件
		holder.avatar.setOnClickListener(new CommentUserClickListener(this));
		// 时间
		holder.timeText.setText(CommonUtils.formatTimeAgo(comment.getCctimes()));
		if (position == comments.size()) {
			holder.divider.setVisibility(View.GONE);
		}

		// 点评文字
		if (comment.getTxt() != null && !comment.getTxt().equals("")
				&& !comment.getTxt().equals("null")) {
			holder.contentText.setVisibility(View.VISIBLE);

			// A comment counts as a reply unless repcid or repuid is "0". The prefix "回复  " is
			// four characters long, so the bold span starts at index 4 and runs for the length of
			// repasname; for "Ann" it covers indices 4 to 7.
			if ("0".equals(comment.getRepcid()) || "0".equals(comment.getRepuid())) {
				holder.contentText.setText(comment.getTxt());
			} else {
				String message = "回复  " + comment.getRepasname() + " :  " + comment.getTxt();
				SpannableStringBuilder builder = new SpannableStringBuilder(
						message);
				// The reply name after "回复  " is bold.
				builder.setSpan(new StyleSpan(Typeface.BOLD), 4,
						4 + comment.getRepasname().length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.contentText.setText(builder);
				holder.contentText.setMovementMethod(LinkMovementMethod
						.getInstance());
			}
		} else {
			holder.contentText.setVisibility(View.GONE);
		}

		// Whatever was set above, the divider ends up hidden on the first comment row (position 1)
		// and shown on every other.
		if (position == 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		// Comment rows run from position 1 to comments.size(), so the bottom line shows on the
		// last row only; with 3 comments that is position 3.
		if (position == comments.size()) {
			holder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLine.setVisibility(View.GONE);
		}
		// Reset on every bind, because a recycled row may have shown a different comment before.
		holder.playLayout.setTag(comment);
		// 播放布局
		if (comment.getMcpath() != null && !comment.getMcpath().equals("")
				&& !comment.getMcpath().equals("null")) {
			// When there is a voice, the reply label repeats the reply target, using the same "0"
			// rule as the text; rows without a voice hide both.
			holder.playLayout.setVisibility(View.VISIBLE);
			if ("0".equals(comment.getRepcid()) || "0".equals(comment.getRepuid())) {
				holder.replyText.setVisibility(View.GONE);
			} else {
				holder.replyText.setVisibility(View.VISIBLE);
				holder.replyText.setText("回复  " + comment.getRepasname());
			}
			holder.player.getTimeText().setText(comment.getMctimes() + "\"");

			holder.playLayout.setOnClickListener(new CommentPlayClickListener(
					this));
		} else {
			holder.playLayout.setVisibility(View.GONE);
			holder.replyText.setVisibility(View.GONE);
		}

		// setOnClickListener replaces any earlier listener, so recycled rows do not collect extra
		// listeners.
		root.setOnClickListener(new CommentItemClickListener(this));
		return root;
	}

	/**
	 * Looks up each child once and stores the holder as the root's tag, which is how
	 * createCommentView later recognises a reusable comment row.
	 */
	private CommentViewHolder bindCommentHolder(CommentViewHolder holder,
			View root) {
		holder.avatar = (ImageView) root
				.findViewById(R.id.weibo_detail_item_comment_imageview_touxiang);
		holder.nameText = (TextView) root
				.findViewById(R.id.weibo_detail_item_comment_textview_name);
		holder.contentText = (TextView) root
				.findViewById(R.id.weibo_detail_item_comment_textview_text);
		holder.timeText = (TextView) root
				.findViewById(R.id.weibo_detail_item_comment_textview_time);
		holder.divider = (ImageView) root
				.findViewById(R.id.weibo_detail_item_comment_imageview_line);
		holder.playLayout = (LinearLayout) root
				.findViewById(R.id.weibo_detail_item_comment_linearlayout_play);
		holder.player = (PlayerView) root
				.findViewById(R.id.weibo_detail_item_comment_playerview);
		holder.replyText = (TextView) root
				.findViewById(R.id.weibo_detail_item_comment_textview_mess);
		holder.bottomLine = (ImageView) root
				.findViewById(R.id.weibo_detail_item_comment_imageview_bottom);
		root.setTag(holder);
		return holder;
	}

	/**
	 * 没有评论文字
	 * 
	 * @param root
	 * @return
	 */
	private View createNoCommentView(View root) {
		root = ((Activity) context).getLayoutInflater().inflate(
				R.layout.weibo_detail_item_nohavecomment, null);
		return root;
	}

	private void initAudioPlayer() {
		// One AudioPlayer is created per adapter and shared by the header and all comment rows.
		audioPlayer = new AudioPlayer(context);
		audioPlayer.setHandler(playerHandler);

		audioPlayer.setStateListener(new AudioStateListener(this));
	}

	/**
	 * 将ImageView换成播放中显示的图样
	 */
	final void showPlayingIcon() {
		// currentPlayer must be non-null here. The button switches to the stop drawable only when
		// the player has a progress view.
		if (this.currentPlayer.getProgressView() != null) {
			currentPlayer.getPlayButton().setBackgroundResource(
					R.drawable.lordaria_player_stop);
		}
	}

	/**
	 * 播放结束调用的方法
	 */
	final void resetPlayback() {
		// A cancelled Timer or TimerTask cannot be scheduled again, so the next playback needs new
		// ones; createProgressTask returns a new task on every call.
		if (progressTimer != null) {
			progressTimer.cancel();
		}
		if (progressTask != null) {
			progressTask.cancel();
		}
		if (currentPlayer.getProgressView() != null) {
			currentPlayer.getProgressView().setProgress(360);
			currentPlayer.getProgressView().setProgress(0);
		}
		// A null currentComment means the header's voice was playing, so the post's duration is
		// restored; otherwise the comment's duration is.
		if (currentComment == null) {
			currentPlayer.getTimeText().setText(liaoba.getMctimes() + "\"");
		} else {
			currentPlayer.getTimeText().setText(currentComment.getMctimes() + "\"");
		}
		currentPlayer.getPlayButton().setBackgroundResource(R.drawable.lordaria_player_start);
	}

	/**
	 * 开始播放语音时，启动定时任务
	 */
	final TimerTask createProgressTask() {
		LogUtil.debug("启动定时器", "启动定时器");
		return new ProgressTask(this);
	}

	void downloadVoice(String voiceUrl, String voiceId) {
		// The pool is created on the first download and then reused. A cached pool starts threads
		// as needed and reuses idle ones, so downloads run off the UI thread and can overlap.
		if (this.executor == null) {
			this.executor = Executors.newCachedThreadPool();
		}
		this.executor.execute(new VoiceLoadTask(this, voiceUrl, voiceId));
	}

	public void bindImageLayout(LinearLayout imageLayout) {
		// Each removal shifts the remaining children down, so removing child 0 childCount times
		// empties the layout and clears images from an earlier bind.
		if (imageLayout.getChildCount() > 0) {
			int childCount = imageLayout.getChildCount();
			for (int i = 0; i < childCount; i++) {
				imageLayout.removeViewAt(0);
			}
		}
		if (liaoba.getPublicImageList() != null
				&& liaoba.getPublicImageList().size() > 0) {
			imageLayout.setVisibility(View.VISIBLE);
			// A lone image is a square of singleImageSize, with no margins, inside a child layout
			// of the same size, tagged with index 0.
			if (liaoba.getPublicImageList().size() == 1) {
				LinearLayout childLayout = new LinearLayout(context);

				LayoutParams params = new LayoutParams(singleImageSize,
						singleImageSize);
				childLayout.setLayoutParams(params);
				ImageView image = createImageView(new ImageView(context), 1,
						singleImageSize, singleImageSize, 0, 0, 0, 0, 0);
				ImageLoader.getInstance().displayImage(
						"http://images.example"
								+ liaoba.getPublicImageList().get(0)
										.getImgUrl(), image, imageOptions);
				childLayout.addView(image);
				imageLayout.addView(childLayout);
			} else {
				int rows;
				// rows is n / 2 rounded up: 5 images give 3 rows, and 4 images give 2.
				if (liaoba.getPublicImageList().size() % 2 == 1) {
					rows = liaoba.getPublicImageList().size() / 2 + 1;
				} else {
					rows = liaoba.getPublicImageList().size() / 2;
				}
				int count;
				for (int i = 0; i < rows; i++) {
					// With an odd count, row 0 holds image 0 alone at full square size, and row i
					// (i of 1 or more) holds images 2i-1 and 2i; 5 images give rows [0], [1,2],
					// [3,4]. With an even count, row i holds images 2i and 2i+1; 4 images give
					// [0,1], [2,3].
					if (liaoba.getPublicImageList().size() % 2 == 1) {
						count = 1;
					} else {
						count = 0;
					}
					int m = i * 2;
					LinearLayout childLayout = new LinearLayout(context);
					LayoutParams params = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					childLayout.setLayoutParams(params);
					if (count == 1) {
						if (i == 0) {
							ImageView image = createImageView(new ImageView(
									context), 1, singleImageSize,
									singleImageSize, 0, 0, 5, 0, m);
							ImageLoader.getInstance().displayImage(
									"http://images.example"
											+ liaoba.getPublicImageList()
													.get(m).getImgUrl(), image,
									imageOptions);
							childLayout.addView(image);
						} else {
							// In a pair the left image gets a 5 px right margin and both get a 5
							// px top margin. The tag is the list index that openImageViewer starts
							// from.
							ImageView image = createImageView(new ImageView(
									context), 1, imageWidth, imageHeight, 5, 0,
									5, 0, m - 1);
							ImageLoader.getInstance().displayImage(
									"http://images.example"
											+ liaoba.getPublicImageList()
													.get(m - 1).getImgUrl(), image,
									imageOptions);
							childLayout.addView(image);
							ImageView secondImage = createImageView(
									new ImageView(context), 1, imageWidth,
									imageHeight, 0, 0, 5, 0, m);
							ImageLoader.getInstance().displayImage(
									"http://images.example"
											+ liaoba.getPublicImageList()
													.get(m).getImgUrl(), secondImage,
									imageOptions);
							childLayout.addView(secondImage);
						}
					} else {
						ImageView image = createImageView(new ImageView(context),
								1, imageWidth, imageHeight, 5, 0, 5, 0, m);
						ImageLoader.getInstance().displayImage(
								"http://images.example"
										+ liaoba.getPublicImageList().get(m)
												.getImgUrl(), image, imageOptions);
						childLayout.addView(image);
						ImageView secondImage = createImageView(new ImageView(context),
								1, imageWidth, imageHeight, 0, 0, 5, 0, m + 1);
						ImageLoader.getInstance().displayImage(
								"http://images.example"
										+ liaoba.getPublicImageList().get(m + 1)
												.getImgUrl(), secondImage, imageOptions);
						childLayout.addView(secondImage);
					}
					imageLayout.addView(childLayout);
				}
			}
		} else {
			imageLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 创建一个ImageView,并设置其布局参数和点击事件
	 * 
	 */
	public ImageView createImageView(ImageView imageView, int weight,
			int width, int height, int rightMargin, int leftMargin,
			int topMargin, int bottomMargin, int position) {
		// Sizes and margins are in pixels. The margin arguments come in the order right, left,
		// top, bottom.
		LayoutParams params = new LayoutParams(width, height);
		params.width = width;
		params.height = height;
		params.rightMargin = rightMargin;
		params.leftMargin = leftMargin;
		params.topMargin = topMargin;
		params.bottomMargin = bottomMargin;
		params.weight = weight;
		imageView.setLayoutParams(params);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		// ImageClickListener reads this Integer back and passes it to openImageViewer as the start
		// index.
		imageView.setTag(Integer.valueOf(position));
		imageView.setOnClickListener(new ImageClickListener(this));
		return imageView;
	}

	/**
	 * 点击图片调用的方法
	 * 
	 * @param position
	 */
	void openImageViewer(int position) {
		// The viewer gets the mid-size URL of every public image, while the grid loads getImgUrl.
		// position is an index into this list.
		List<String> images = new ArrayList<String>();
		for (int i = 0; i < liaoba.getPublicImageList().size(); i++) {
			images.add("http://images.example"
					+ liaoba.getPublicImageList().get(i).getImgMidUrl());
		}
		// With no public images no viewer opens. The cast holds because the list was created as an
		// ArrayList.
		if (images.size() > 0) {
			Intent intent = new Intent(context, ImageViewPagerActivity.class);
			intent.putExtra("position", position);
			intent.putStringArrayListExtra("ImageList", (ArrayList<String>) images);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	/**
	 * One holder per comment row, stored as the row's tag by bindCommentHolder.
	 */
	static class CommentViewHolder {
		ImageView divider;
		ImageView avatar;
		TextView nameText;
		TextView timeText;
		TextView contentText;
		PlayerView player;
		TextView replyText;
		ImageView bottomLine;
		LinearLayout playLayout;
	}
}
