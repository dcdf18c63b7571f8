/*
 * Shows one topic with its paged comments, and lets the user post text or voice comments, reply,
 * delete comments, share and delete the topic. initView builds the views and the record dialog,
 * reads pid and uid from the BUNDLE extra and starts a LiaobaDetailLoadTask; onLoadMore fetches
 * further comment pages with CommentLoadTask. Sending, deleting and recording run in separate task
 * and listener classes that receive this activity and call back into its methods and fields.
 * finish always sets result 13 carrying isRefresh, which LiaobaActivity uses to decide whether to
 * reload.
 */
package com.lordaria.exo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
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
 * 一个话题（extra BUNDLE {pid, uid, yuid}）：文字、图片、语音和评论（分页）。
 * 文字或语音（按住录音，松开发送）评论、回复；点一条评论弹出评论操作框（回复、删除自己的评论）；
 * 分享；自己的话题可以删除，删除后返回result 13（isRefresh）。
 */
public class LiaobaDetailActivity extends BaseActivity implements XListView.OnRefreshListener {

	/** 录音状态（AudioRecorder.formatDefault空闲、formatThreeGpp录音中、formatMpeg4已停止）、秒数、音量 */
	static int recordState;
	/**
	 * These recording values are static, so they are shared across instances; updateRecordTime and
	 * updateVolume read recordTime and amplitude.
	 */
	static float recordTime;
	static double amplitude;

	LiaobaBean liaoba;
	String ownerId;
	List<CommentBean> comments = new ArrayList<CommentBean>();
	LiaobaAdapter commentAdapter;
	XListView commentListView;
	Handler uiHandler = new LiaobaDetailHandler(this);
	int pageIndex = 1;
	int pageSize = 10;
	boolean noMoreData;
	boolean isRefresh;
	boolean isReply;
	boolean isCommenting;
	CommentBean replyComment;
	CommentBean selectedComment;
	CommentApi commentApi;
	AsyncTask<String, Void, Boolean> commentTask;
	CommentPopup commentPopup;
	ShareDialog shareHelper;
	InputMethodManager inputManager;
	EditText commentInput;
	View inputModeButton;
	Button sendButton;
	Button recordButton;
	View recordLayout;
	Dialog recordDialog;
	AudioRecorder recorder;
	/** 话题的id和作者（extra BUNDLE的pid、uid） */
	private String pid;
	private String uid;
	private TextView recordTimeText;
	private ProgressBar volumeBar;

	@Override
	public void initView() {
		setContentView(R.layout.activity_liaoba_detail);
		setTitleText("聊吧");
		commentApi = new CommentApi(getApplicationContext());
		inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		commentListView = (XListView) findViewById(R.id.liaoba_detail_listview);
		commentInput = (EditText) findViewById(R.id.liaoba_detail_input);
		inputModeButton = findViewById(R.id.liaoba_detail_input_mode);
		// The input-mode button starts with tag Integer 1 before VoiceToggleListener is attached
		// in initListener.
		inputModeButton.setTag(Integer.valueOf(1));
		sendButton = (Button) findViewById(R.id.liaoba_detail_send);
		recordButton = (Button) findViewById(R.id.liaoba_detail_record);
		recordLayout = findViewById(R.id.liaoba_detail_record_layout);
		// The record dialog is built once and reused. Its time text and level bar are looked up in
		// the dialog, not in the activity layout.
		recordDialog = new Dialog(this);
		recordDialog.setContentView(R.layout.record_dialog);
		recordTimeText = (TextView) recordDialog.findViewById(R.id.record_dialog_time);
		volumeBar = (ProgressBar) recordDialog.findViewById(R.id.record_dialog_level);
		shareHelper = new ShareDialog(this, (RelativeLayout) findViewById(R.id.include_share_relativelayout_share));
		commentPopup = new CommentPopup(this, new ReplyActionListener(this));
		commentAdapter = new LiaobaAdapter(this, new VoiceCache());
		// Only the second callback is set: tapping a comment stores it in selectedComment and
		// opens the popup, passing true when the comment's author is the logged-in user.
		commentAdapter.setCallbacks(null, new SuccessCallback() {
			@Override
			public void onSuccess(Object comment) {
				selectedComment = (CommentBean) comment;
				commentPopup.show(selectedComment.getU_id().equals(GlobalState.loginUid));
			}
		});
		Bundle bundle = getIntent().getBundleExtra("BUNDLE");
		pid = bundle.getString("pid");
		uid = bundle.getString("uid");
		// The String array is passed as the varargs array itself, so the task gets pid and uid as
		// its first two parameters.
		new LiaobaDetailLoadTask(this).execute((Object[]) new String[] { pid, uid });
	}

	@Override
	public void initListener() {
		commentListView.setRefreshListener(this);
		inputModeButton.setOnClickListener(new VoiceToggleListener(this));
		sendButton.setOnTouchListener(new CommentSendTouchListener(this));
		recordButton.setOnTouchListener(new VoiceRecordTouchListener(this));
		commentInput.addTextChangedListener(new CommentTextWatcher(this));
		findViewById(R.id.liaoba_detail_share).setOnClickListener(new ShareClickListener(this));
	}

	/** 标题栏的删除：确认后删除这个话题 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.activity_fans_city_bt_add) {
			new AlertDialog.Builder(this).setTitle(R.string.hint).setMessage("确定要删除这个话题吗？")
					.setPositiveButton("确定", new LiaobaDeleteListener(this))
					.setNegativeButton("取消", new DialogNoopListener(this)).show();
		} else {
			super.onClick(v);
		}
	}

	/** 下拉：重新加载话题和第一页评论 */
	@Override
	public void onRefresh() {
		pageIndex = 1;
		new LiaobaDetailLoadTask(this).execute((Object[]) new String[] { pid, uid });
	}

	@Override
	public void onLoadMore() {
		if (!noMoreData) {
			pageIndex++;
			// Further pages use liaoba's bid and md 42, the same number LiaobaActivity sends as
			// activity_type.
			loadComments(pageIndex, pageSize, liaoba.getBid(), 42);
		}
	}

	void loadComments(int page, int pcount, String bid, int md) {
		new CommentLoadTask(this).execute((Object[]) new String[] { String.valueOf(page), String.valueOf(pcount), bid,
				String.valueOf(md) });
	}

	void sendTextComment(String bid, String uid, int md, String txt, String mcpath, String mctimes, String repcid,
			String repuid, String flag) {
		// isCommenting is raised before the task starts, and the running task is kept in
		// commentTask; the text goes to the task's constructor, not its parameter list.
		isCommenting = true;
		commentTask = new LiaobaCommentTextTask(this, txt).execute(bid, String.valueOf(md), mcpath, mctimes, uid,
				repcid, repuid, flag);
	}

	void sendVoiceComment(String bid, int md, String txt, File voice, String mctimes, String repcid, String repuid,
			String flag) {
		isCommenting = true;
		// The voice file goes to the constructor; unlike the text path, the parameter list carries
		// txt and no uid.
		commentTask = new LiaobaCommentVoiceTask(this, voice).execute(bid, String.valueOf(md), txt, mctimes, repcid,
				repuid, flag);
	}

	void deleteComment(String bid, int md, String cid) {
		new LiaobaCommentDeleteTask(this).execute(bid, String.valueOf(md), cid);
	}

	void deleteLiaoba(String bid) {
		new LiaobaDeleteTask(this).execute(bid);
	}

	/** 删除的评论从列表中去掉（评论数随话题重画） */
	void refreshCommentCount() {
		// Removal depends on selectedComment, which the comment-tap callback set in initView
		// assigns.
		comments.remove(selectedComment);
	}

	void onLiaobaDeleted() {
		commentAdapter.stopAudio();
	}

	void showLoginDialog() {
		showLoginDialog(this);
	}

	/** 聊吧的登录提示（话题列表的发话题也用） */
	static void showLoginDialog(Activity activity) {
		// Confirm goes to LoginRedirectListener and cancel to DialogIgnoreListener, both given the
		// calling activity.
		new AlertDialog.Builder(activity).setTitle(R.string.hint).setMessage("您还未登录，是否现在登录？")
				.setPositiveButton("确定", new LoginRedirectListener(activity))
				.setNegativeButton("取消", new DialogIgnoreListener(activity)).show();
	}

	void showRecordDialog() {
		// The dialog's text and bar are refreshed from the static values before it shows,
		// replacing numbers left from an earlier recording.
		updateRecordTime();
		updateVolume();
		recordDialog.show();
	}

	/** 录音计时（RecordTimerRunnable，每0.2秒） */
	void startRecordTimer() {
		new Thread(new RecordTimerRunnable(this)).start();
	}

	String getRecordFilePath() {
		// recorder is not assigned in this class's initView, so it must be set before this is
		// called.
		return recorder.filePath;
	}

	void updateRecordTime() {
		// Seconds are truncated: recordTime 3.8 shows as 3".
		recordTimeText.setText((int) recordTime + "\"");
	}

	void updateVolume() {
		volumeBar.setProgress((int) amplitude);
	}

	/** 返回时告诉列表是否要刷新 */
	@Override
	public void finish() {
		// The result is set before super.finish so that it is delivered; every finish sends code
		// 13 with the current isRefresh.
		setResult(13, new Intent().putExtra("isRefresh", isRefresh));
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Playback in the adapter is stopped before the activity is torn down.
		commentAdapter.stopAudio();
		super.onDestroy();
	}
}
