/*
 * Shows one video with its description and paged comments in an XListView. It handles text and
 * voice comments, replies, comment deletion, sharing and deleting the user's own video. Network
 * work runs in separate task and listener classes that each receive this activity. Package-visible
 * methods such as showVideo, postVoiceComment, deleteVideo and fetchUserInfo are not called inside
 * this file. sendComment, reloadItems, onLoadMore and onDelete read the video field, which this
 * file never assigns, so it must be set before they run. Recording state lives in static fields,
 * and releasing the voice button hands stopping to RecordTimer.
 */
package com.lordaria.exo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordaria.client.api.CommentApi;
import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.api.VideoServiceImpl;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.model.VideoService;
import com.lordaria.client.share.AudioRecorder;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.ToastUtil;
import com.lordaria.client.views.CommentPopup;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个视频（extra BUNDLE {pid 视频id, md 类别, position 在视频列表中的位置}）：封面、播放（横屏网页）、
 * 介绍和评论（分页）。文字或语音（按住录音，松开发送）评论、回复；点一条评论弹出评论操作框（回复、删除自己的评论）；
 * 分享（先取视频主人的资料）；自己的视频可以删除，删除后返回result md（"del"为列表中的位置）。
 */
public class VideoDetailActivity extends BaseActivity implements XListView.OnRefreshListener,
		AdapterView.OnItemClickListener, View.OnTouchListener, CommentPopup.ReplyBoxListener {

	/** 录音状态（AudioRecorder.formatDefault空闲、formatThreeGpp录音中、formatMpeg4已停止）、秒数、音量 */
	static int recordState;
	/**
	 * These fields are static, so every instance of this activity shares them; each new press
	 * resets recordSeconds to 0.
	 */
	static float recordSeconds;
	static double amplitude;

	VideoBean video;
	/**
	 * The list position from the bundle, which showVideo copies onto the bean.
	 */
	int position;
	String userId;
	String playUrl;
	UserInfoBean userInfo;
	boolean pendingShare;
	boolean replyMode;
	/**
	 * While this is true, onLoadMore requests no further pages.
	 */
	boolean noMoreData;
	CommentBean replyTarget;
	/**
	 * replyTarget is fixed when Reply is chosen, while currentComment follows every tap;
	 * sendComment prefers replyTarget.
	 */
	CommentBean currentComment;
	List<CommentBean> comments = new ArrayList<CommentBean>();
	/**
	 * Paging starts at 1 and goes back to 1 on refresh.
	 */
	int pageIndex = 1;
	int pageSize = 10;
	CommentApi commentApi;
	VideoService videoService;
	UserInfoApi userInfoApi;
	XListView listView;
	CommentAdapter commentAdapter = new CommentAdapter();
	CommentPopup commentPopup;
	View emptyView;
	EditText commentInput;
	Button voiceButton;
	Dialog recordDialog;
	AudioRecorder recorder;
	RecordTimer recordTimer;
	Handler handler = new VideoDetailHandler(this);
	ImageView coverImage;
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
			.build();
	ShareDialog shareService;
	private TextView recordTimeText;
	private ProgressBar volumeBar;

	@Override
	public void initView() {
		setContentView(R.layout.activity_video_detail);
		setTitleText("视频");
		commentApi = new CommentApi(getApplicationContext());
		videoService = new VideoServiceImpl(getApplicationContext());
		listView = (XListView) findViewById(R.id.video_detail_listview);
		emptyView = findViewById(R.id.video_detail_empty);
		coverImage = (ImageView) findViewById(R.id.video_detail_cover);
		commentInput = (EditText) findViewById(R.id.video_detail_input);
		voiceButton = (Button) findViewById(R.id.video_detail_record);
		shareService = new ShareDialog(this, (RelativeLayout) findViewById(R.id.include_share_relativelayout_share));
		commentPopup = new CommentPopup(this, this);
		recordTimeText = new TextView(this);
		// A horizontal progress bar has a default range of 0 to 100, which updateAmplitude fills.
		volumeBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		LinearLayout recordView = new LinearLayout(this);
		recordView.setOrientation(LinearLayout.VERTICAL);
		recordView.addView(recordTimeText);
		recordView.addView(volumeBar);
		// The record dialog is built in code, with the seconds text above the volume bar.
		recordDialog = new Dialog(this);
		recordDialog.setContentView(recordView);
		Bundle bundle = getIntent().getBundleExtra("BUNDLE");
		// The BUNDLE extra must be present, or getInt is called on null and throws.
		position = bundle.getInt("position");
		// pid and md go both to the constructor and as the two execute params.
		new VideoInfoTask(this, bundle.getString("md"), bundle.getString("pid"))
				.execute((Object[]) new String[] { bundle.getString("pid"), bundle.getString("md") });
	}

	@Override
	public void initListener() {
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
		commentInput.addTextChangedListener(new VideoCommentLengthWatcher(this));
		voiceButton.setOnTouchListener(this);
		findViewById(R.id.video_detail_send).setOnClickListener(this);
		findViewById(R.id.video_detail_play).setOnClickListener(new PlayClickListener(this));
		findViewById(R.id.video_detail_share).setOnClickListener(new VideoShareClickListener(this));
	}

	/** 视频加载好了：播放地址、视频主人；自己的视频在标题栏显示删除 */
	void showVideo(VideoBean bean) {
		bean.setPosition(position);
		userId = bean.getU_id();
		playUrl = bean.getUrl();
		// userId must be non-null or equals throws. Only the owner gets the delete button in the
		// title bar.
		if (userId.equals(GlobalState.loginUid)) {
			setTitleButtons(ActionButton.DELETE.withText("删除"));
		}
	}

	@Override
	public void onClick(View v) {
		// A click with this id only opens a confirmation, and only 确定 runs DeleteClickListener.
		if (v.getId() == R.id.activity_fans_city_bt_add) {
			new AlertDialog.Builder(this).setTitle(R.string.hint).setMessage("确定要删除这个视频吗？")
					.setPositiveButton("确定", new DeleteClickListener(this))
					.setNegativeButton("取消", new NoOpClickListener(this)).show();
		} else if (v.getId() == R.id.video_detail_send) {
			sendComment();
		} else {
			super.onClick(v);
		}
	}

	/** 发送文字评论或回复：要有文字、已登录，相同内容10分钟内不能重复发送 */
	void sendComment() {
		String text = commentInput.getText().toString();
		// The checks run in order: empty text, then login, then the duplicate check. A logged-out
		// user with text therefore sees the login dialog.
		if (CommonUtils.removeWhitespace(text).equals("")) {
			ToastUtil.show(this, "请输入文字");
		} else if (!GlobalState.isLogin) {
			showLoginDialog();
		} else if (!commentApi.canSend(this, video.getVid(), userId, text)) {
			ToastUtil.show(this, "相同内容请间隔10分钟再发送哦！");
		} else {
			// target is read only in reply mode, so it may be null otherwise.
			CommentBean target = replyTarget != null ? replyTarget : currentComment;
			// There are seven params: vid, md, two nulls, the reply id, the reply uid and the
			// flag. For example, replying to comment "55" by user "7" ends with "55", "7", "1"; a
			// plain comment ends with null, null, "0".
			new PostVideoCommentTask(this, text).execute((Object[]) new String[] { video.getVid(), video.getMd(), null,
					null, replyMode ? target.getId() : null, replyMode ? target.getU_id() : null, replyMode ? "1" : "0" });
		}
	}

	/** 按住录音；松开时由RecordTimer的handler停止并发送（到90秒时它自己停止） */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A press while already recording is ignored, so a second touch does not restart the
		// recorder.
		if (event.getAction() == MotionEvent.ACTION_DOWN && recordState != AudioRecorder.formatThreeGpp) {
			// With no SD card the method returns before any state changes.
			if (!CommonUtils.isSdCardMounted()) {
				ToastUtil.show(this, "录音失败，请检查SD卡");
				return false;
			}
			voiceButton.setBackgroundResource(R.drawable.yuyin_down);
			voiceButton.setText(R.string.luyin_down);
			recorder = new AudioRecorder(AudioRecorder.recordFile);
			recorder.initWakeLock(this);
			// The state is set to recording before start, so a failed start can set it back.
			recordState = AudioRecorder.formatThreeGpp;
			// The seconds and volume views are reset to 0 before the dialog appears.
			recordSeconds = 0;
			updateRecordTime();
			updateAmplitude();
			recordDialog.show();
			try {
				recorder.start();
			} catch (IOException | RuntimeException e) {
				// Nothing is recorded: the state goes back, so the timer ends at once and the release
				// only resets the button.
				e.printStackTrace();
				recordState = AudioRecorder.formatDefault;
				recordDialog.dismiss();
				ToastUtil.show(this, "录音失败，请检查SD卡");
			}
			recordTimer = new RecordTimer(this);
			new Thread(recordTimer).start();
		} else if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				&& recordTimer != null) {
			// Release or cancel hands stopping to the timer's handler; if no press has ever made a
			// timer, nothing happens.
			recordTimer.handler.sendEmptyMessage(0);
		}
		// Returning false leaves the button's normal touch handling in place.
		return false;
	}

	void postVoiceComment(String vid, String md, String text, File audio, String secs, String replyId,
			String replyUid, String flag) {
		// The audio file goes to the task constructor; the seven strings are vid, md, text,
		// seconds, reply id, reply uid and flag.
		new PostVoiceCommentTask(this, audio)
				.execute((Object[]) new String[] { vid, md, text, secs, replyId, replyUid, flag });
	}

	String recordFilePath() {
		// This works only after a press has created recorder; before that recorder is null.
		return recorder.filePath;
	}

	/** 录音秒数 */
	void updateRecordTime() {
		// The seconds are truncated, so 3.7 shows as 3".
		recordTimeText.setText((int) recordSeconds + "\"");
	}

	/** 录音音量 */
	void updateAmplitude() {
		// Scales an amplitude from 0 to 32767 into 0 to 100. For example, 16384 gives 50.
		volumeBar.setProgress((int) (amplitude * 100 / 32767));
	}

	void showLoginDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.hint).setMessage("您还未登录，是否现在登录？")
				.setPositiveButton("确定", new LoginRedirectListener(this))
				.setNegativeButton("取消", new NoOpClickListener(this)).show();
	}

	void loadComments(int page, int size, String vid, String md) {
		new CommentListTask(this)
				.execute((Object[]) new String[] { String.valueOf(page), String.valueOf(size), vid, md });
	}

	/** 重新加载第一页评论 */
	void reloadItems() {
		pageIndex = 1;
		// Paging is reset to page 1 before the request.
		loadComments(pageIndex, pageSize, video.getVid(), video.getMd());
	}

	@Override
	public void onRefresh() {
		reloadItems();
	}

	@Override
	public void onLoadMore() {
		// pageIndex moves on only while noMoreData is false, and it is raised before the request
		// is sent.
		if (!noMoreData) {
			pageIndex++;
			loadComments(pageIndex, pageSize, video.getVid(), video.getMd());
		}
	}

	void deleteVideo(String vid, String path) {
		new DeleteVideoTask(this).execute((Object[]) new String[] { vid, path });
	}

	/** 视频主人的资料（分享用），VideoUserInfoTask */
	void fetchUserInfo() {
		// An empty String[] is passed, so the task starts with no params.
		new VideoUserInfoTask(this).execute((Object[]) new String[0]);
	}

	/** 点一条评论：弹出评论操作框，自己的评论可以删除 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only CommentBean items open the popup, so tapping the description row does nothing.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof CommentBean) {
			currentComment = (CommentBean) item;
			commentPopup.show(currentComment.getU_id().equals(GlobalState.loginUid));
		}
	}

	@Override
	public void onReply() {
		replyMode = true;
		// replyTarget is captured now, so tapping another comment later does not change whom the
		// reply goes to.
		replyTarget = currentComment;
		commentInput.setHint("回复:  " + currentComment.getAsname());
		commentPopup.dismiss();
	}

	@Override
	public void onCancelReply() {
		replyMode = false;
		// With replyTarget cleared, sendComment falls back to currentComment, but only in reply
		// mode.
		replyTarget = null;
		commentInput.setHint("请输入内容");
		commentPopup.dismiss();
	}

	@Override
	public void onDelete() {
		// This deletes currentComment, the last one tapped; the popup closes after the task
		// starts.
		new DeleteVideoCommentTask(this)
				.execute((Object[]) new String[] { video.getVid(), video.getMd(), currentComment.getId() });
		commentPopup.dismiss();
	}

	@Override
	public void onDismiss() {
	}

	/** 第一行是视频的介绍，其后每行一条评论 */
	class CommentAdapter extends BaseAdapter {
		/**
		 * The adapter holds its own video and comment list, set through setVideo and setComments,
		 * apart from the activity's comments field.
		 */
		private VideoBean video;
		private List<CommentBean> items = new ArrayList<CommentBean>();

		void setVideo(VideoBean video) {
			this.video = video;
		}

		void setComments(List<CommentBean> items) {
			this.items = items;
		}

		List<CommentBean> getItems() {
			return items;
		}

		@Override
		public int getCount() {
			// One extra row holds the description, so the count is never zero. For example, 3
			// comments give 4 rows.
			return items.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// Row 0 is the video, and row n is comment n-1.
			return position == 0 ? video : items.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.video_detail_item, parent, false);
			}
			TextView title = (TextView) row.findViewById(R.id.video_detail_item_title);
			TextView text = (TextView) row.findViewById(R.id.video_detail_item_text);
			if (position == 0) {
				// Row 0 needs setVideo to have run, or video is null here.
				title.setText(video.getVname());
				text.setText(VideoActivity.kindName(video.getMd()) + "  主演 " + video.getVrole() + "  出品 "
						+ video.getVmaker() + "  上映 " + video.getPlaydate() + "\n" + video.getVitem() + "\n播放 "
						+ video.getPlaynums() + "  评论 " + video.getCmnums() + "  分享 " + video.getShnums());
			} else {
				CommentBean comment = items.get(position - 1);
				title.setText(comment.getAsname() + "  " + CommonUtils.formatTimeAgo(comment.getCctimes()));
				// An empty mcpath means a text comment. Otherwise it is a voice comment showing
				// its seconds, so mctimes 5 shows [语音] 5". A null mcpath also counts as voice,
				// since only the empty string matches.
				String content = "".equals(comment.getMcpath()) ? comment.getTxt() : "[语音] " + comment.getMctimes() + "\"";
				// A null repasname marks a plain comment; any other value, even an empty one, adds
				// the 回复 prefix.
				text.setText(comment.getRepasname() == null ? content : "回复 " + comment.getRepasname() + ": " + content);
			}
			return row;
		}
	}
}
