/*
 * Shows one topic with its paged comments. The user can comment by text or recorded voice, reply,
 * delete their own comments, share, and delete the topic. The work runs in separate tasks
 * (TopicDetailLoadTask, TopicCommentsLoadTask, AddCommentTask, AddCommentWithFileTask,
 * TopicCommentDeleteTask, DeleteTopicTask); each gets this activity and reads or sets its fields.
 * onRefresh and onLoadMore read topic.getBid(), so topic must already be set. The recording state
 * lives in static fields, shown by updateRecordTime and updateRecordView. finish always sets
 * result 13 with isRefreshed, so the opening screen knows whether to reload.
 */
package com.lordaria.exo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordaria.client.adapter.LiaobaAdapter;
import com.lordaria.client.api.CommentApi;
import com.lordaria.client.api.LiaobaApi;
import com.lordaria.client.api.VoiceCache;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.callback.SuccessCallback;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.AudioRecorder;
import com.lordaria.client.views.CommentPopup;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的话题的详情（extra BUNDLE {pid, uid, yuid}）：话题和评论（分页）。
 * 文字或语音（按住录音，松开发送）评论、回复；点一条评论弹出评论操作框（回复、删除自己的评论）；
 * 分享；自己的话题可以删除，返回result 13（isRefresh）。
 */
public class MyTopicDetailActivity extends BaseActivity implements XListView.OnRefreshListener {

	/** 录音状态（AudioRecorder.formatDefault空闲、formatThreeGpp录音中、formatMpeg4已停止）、秒数、音量 */
	static int recordState;
	/**
	 * Static, so the value is shared by every instance of this screen. updateRecordTime truncates
	 * it; for example, 3.8 shows as 3".
	 */
	static float recordSeconds;
	/**
	 * updateRecordView casts this to int for the volume bar's progress. For example, 57.9 gives
	 * 57.
	 */
	static double amplitude;

	LiaobaBean topic;
	String ownerId;
	List<CommentBean> comments = new ArrayList<CommentBean>();
	LiaobaAdapter commentAdapter;
	XListView commentListView;
	Handler handler = new DetailMessageHandler(this);
	int pageIndex = 1;
	int pageSize = 10;
	/**
	 * When this is true, onLoadMore stops advancing pageIndex and starts no load.
	 */
	boolean isLastPage;
	/**
	 * Sent back as isRefresh by finish. It starts false.
	 */
	boolean isRefreshed;
	boolean isReplyComment;
	CommentBean replyComment;
	CommentBean selectedComment;
	CommentApi commentStore;
	LiaobaApi liaobaApi;
	CommentPopup replyPopup;
	ShareDialog shareHelper;
	InputMethodManager inputMethodManager;
	EditText commentEdit;
	View toggleButton;
	View sendButton;
	Button voiceButton;
	View recordLayout;
	Dialog recordDialog;
	AudioRecorder recorder;
	private TextView recordTimeText;
	private ProgressBar volumeBar;

	@Override
	public void initView() {
		setContentView(R.layout.activity_liaoba_detail);
		setTitleText("话题");
		commentStore = new CommentApi(getApplicationContext());
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		commentListView = (XListView) findViewById(R.id.liaoba_detail_listview);
		commentEdit = (EditText) findViewById(R.id.liaoba_detail_input);
		toggleButton = findViewById(R.id.liaoba_detail_input_mode);
		// The toggle's Integer tag starts at 1 as the first input mode, for
		// InputModeToggleListener to read.
		toggleButton.setTag(Integer.valueOf(1));
		sendButton = findViewById(R.id.liaoba_detail_send);
		voiceButton = (Button) findViewById(R.id.liaoba_detail_record);
		recordLayout = findViewById(R.id.liaoba_detail_record_layout);
		recordDialog = new Dialog(this);
		recordDialog.setContentView(R.layout.record_dialog);
		recordTimeText = (TextView) recordDialog.findViewById(R.id.record_dialog_time);
		volumeBar = (ProgressBar) recordDialog.findViewById(R.id.record_dialog_level);
		shareHelper = new ShareDialog(this, (RelativeLayout) findViewById(R.id.include_share_relativelayout_share));
		replyPopup = new CommentPopup(this, new TopicReplyCallback(this));
		commentAdapter = new LiaobaAdapter(this, new VoiceCache());
		// Only the second callback is set. Tapping a comment stores it as selectedComment, which
		// updateCommentCount later removes. It also opens the popup, allowing delete only for the
		// user's own comment.
		commentAdapter.setCallbacks(null, new SuccessCallback() {
			@Override
			public void onSuccess(Object comment) {
				selectedComment = (CommentBean) comment;
				replyPopup.show(selectedComment.getU_id().equals(GlobalState.loginUid));
			}
		});
		Bundle bundle = getIntent().getBundleExtra("BUNDLE");
		// The BUNDLE extra must be present. pid and uid are passed in that order.
		new TopicDetailLoadTask(this).execute(bundle.getString("pid"), bundle.getString("uid"));
	}

	@Override
	public void initListener() {
		commentListView.setRefreshListener(this);
		toggleButton.setOnClickListener(new InputModeToggleListener(this));
		sendButton.setOnTouchListener(new TopicSendTouchListener(this));
		voiceButton.setOnTouchListener(new TopicVoiceRecordTouchListener(this));
		commentEdit.addTextChangedListener(new CommentLengthWatcher(this));
		findViewById(R.id.liaoba_detail_share).setOnClickListener(new TopicShareClickListener(this));
	}

	/** 标题栏的删除：确认后删除这个话题 */
	@Override
	public void onClick(View v) {
		// The title bar's action id here means delete the topic. OpenMemberActivity uses the same
		// id for its own confirm action.
		if (v.getId() == R.id.activity_fans_city_bt_add) {
			new AlertDialog.Builder(this).setTitle(R.string.hint).setMessage("确定要删除这个话题吗？")
					.setPositiveButton("确定", new DeleteConfirmListener(this))
					.setNegativeButton("取消", new CancelDialogListener(this)).show();
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		// Refresh and load-more both pass the topic's bid with md 42.
		loadComments(pageIndex, pageSize, topic.getBid(), 42);
	}

	@Override
	public void onLoadMore() {
		if (!isLastPage) {
			pageIndex++;
			loadComments(pageIndex, pageSize, topic.getBid(), 42);
		}
	}

	void loadComments(int page, int pcount, String bid, int md) {
		// All arguments go as strings in the order page, count, bid, md. For example, the second
		// page is ("2", "10", bid, "42").
		new TopicCommentsLoadTask(this).execute(String.valueOf(page), String.valueOf(pcount), bid,
				String.valueOf(md));
	}

	void sendComment(String bid, String uid, int md, String txt, String mcpath, String mctimes, String repcid,
			String repuid, String flag) {
		// The text also goes to the task's constructor. The execute order is bid, md, mcpath,
		// mctimes, uid, repcid, repuid, flag, which differs from this method's parameter order.
		new AddCommentTask(this, txt).execute(bid, String.valueOf(md), mcpath, mctimes, uid, repcid, repuid, flag);
	}

	static void uploadRecordComment(MyTopicDetailActivity activity, String bid, int md, String txt, File voice,
			String mctimes, String repcid, String repuid, String flag) {
		// Static, so the activity is passed in explicitly. The voice file goes to the task's
		// constructor, and the rest go as strings in the order bid, md, txt, mctimes, repcid,
		// repuid, flag.
		new AddCommentWithFileTask(activity, voice).execute(bid, String.valueOf(md), txt, mctimes, repcid, repuid,
				flag);
	}

	void deleteComment(String bid, int md, String cid) {
		new TopicCommentDeleteTask(this).execute(bid, String.valueOf(md), cid);
	}

	static void deleteTopic(MyTopicDetailActivity activity, String bid) {
		new DeleteTopicTask(activity).execute(bid);
	}

	/** 删除的评论从列表中去掉（评论数随话题重画） */
	void updateCommentCount() {
		// Removes by equals on the selected bean. It changes nothing when selectedComment is null
		// or already gone from the list.
		comments.remove(selectedComment);
	}

	void resetState() {
		commentAdapter.stopAudio();
	}

	void showLoginPrompt() {
		new AlertDialog.Builder(this).setTitle(R.string.hint).setMessage("您还未登录，是否现在登录？")
				.setPositiveButton("确定", new LoginRedirectListener(this))
				.setNegativeButton("取消", new CancelDialogListener(this)).show();
	}

	void prepareRecord() {
		// The time and volume views are refreshed before the dialog shows, so it opens with the
		// current static values.
		updateRecordTime();
		updateRecordView();
		recordDialog.show();
	}

	/** 录音计时（TopicRecordTimerRunnable，每0.2秒） */
	void startRecordTimer() {
		// Each call starts a new thread. The runnable gets the activity so it can reach the
		// activity's fields.
		new Thread(new TopicRecordTimerRunnable(this)).start();
	}

	String getRecordPath() {
		return recorder.filePath;
	}

	void updateRecordTime() {
		recordTimeText.setText((int) recordSeconds + "\"");
	}

	void updateRecordView() {
		volumeBar.setProgress((int) amplitude);
	}

	/** 返回时告诉列表是否要刷新 */
	@Override
	public void finish() {
		// The result code is 13 even when nothing changed. isRefresh alone says whether the list
		// should reload.
		setResult(13, new Intent().putExtra("isRefresh", isRefreshed));
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Stops any comment audio the adapter is playing before the screen is torn down.
		commentAdapter.stopAudio();
		super.onDestroy();
	}
}
