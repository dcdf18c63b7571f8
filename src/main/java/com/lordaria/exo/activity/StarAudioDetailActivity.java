/*
 * Shows one voice post with its paged comments. The user can comment by text or voice, reply to or
 * delete comments, share, and delete the post when it is theirs. initView reads pid and yuid from
 * the BUNDLE extra and starts StarAudioDetailLoadTask; onAudioLoaded then builds the poster and
 * shows the delete button only to the owner. Static helpers start the comment tasks with arguments
 * packed into string arrays in fixed orders. Listener classes built with this activity handle
 * input mode, length, sending and recording. recordState, recordSeconds and amplitude are static,
 * so all instances share them.
 */
package com.lordaria.exo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordaria.client.api.CommentApi;
import com.lordaria.client.api.StarAudioEngine;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.AudioRecorder;
import com.lordaria.client.views.CommentPopup;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 一条语音的详情：extra BUNDLE {pid, yuid}。播放，评论（分页），发文字或语音评论、回复，点评论弹出评论操作框
 * （回复、删除自己的），分享；自己的语音可以删除，返回result 12 {comment_theme, isRefresh, pid, lTrends_index}。
 */
public class StarAudioDetailActivity extends BaseActivity implements XListView.OnRefreshListener,
		AdapterView.OnItemClickListener {

	/** 录音状态：AudioRecorder.formatDefault 空闲，formatThreeGpp 录音中，formatMpeg4 已停止 */
	static int recordState;
	/**
	 * Seconds recorded so far; updateRecordTime shows it truncated, e.g. 4.7 becomes 4".
	 */
	static float recordSeconds;
	/**
	 * Input level; updateAmplitude truncates it to an int for the progress bar.
	 */
	static double amplitude;

	String audioId;
	String userId;
	int trendsIndex;
	StarAudioBean starAudio;
	UserInfoBean userInfo;
	List<CommentBean> comments = new ArrayList<CommentBean>();
	CommentBean selectedComment;
	CommentBean replyComment;
	boolean replyMode;
	boolean hasMore;
	boolean needRefresh;
	/**
	 * Comment page, 1-based; reset by onRefresh and incremented by onLoadMore.
	 */
	int pageIndex = 1;
	int pageSize = 10;

	CommentApi commentEngine;
	StarAudioEngine starAudioEngine;
	Handler uiHandler = new StarAudioDetailHandler(this);
	XListView commentListView;
	StarAudioDetailAdapter commentAdapter;
	EditText commentEdit;
	View commentEditBar;
	View voiceBar;
	View inputModeButton;
	Button voiceButton;
	CommentPopup replyPanel;
	Dialog recordDialog;
	TextView recordTimeText;
	ProgressBar recordLevel;
	ProgressDialog loadingDialog;
	AudioRecorder audioRecorder;
	ShareDialog shareHelper;

	@Override
	public void initView() {
		setContentView(R.layout.activity_star_audio_detail);
		Bundle bundle = getIntent().getBundleExtra("BUNDLE");
		// The BUNDLE extra is required; without it these reads fail.
		audioId = bundle.getString("pid");
		userId = bundle.getString("yuid");
		// The delete button stays hidden until onAudioLoaded knows who owns the post.
		setTitleButtons(ActionButton.TITLE.withText("声音"), ActionButton.DELETE.withText("删除").withVisible(false));
		commentEngine = new CommentApi(getApplicationContext());
		commentListView = (XListView) findViewById(R.id.star_audio_detail_listview);
		commentAdapter = new StarAudioDetailAdapter(this);
		commentListView.setPullLoadEnable(false);
		commentEdit = (EditText) findViewById(R.id.star_audio_detail_edit);
		commentEditBar = findViewById(R.id.star_audio_detail_editbar);
		voiceBar = findViewById(R.id.star_audio_detail_voicebar);
		voiceButton = (Button) findViewById(R.id.star_audio_detail_voice);
		inputModeButton = findViewById(R.id.star_audio_detail_mode);
		inputModeButton.setTag(Integer.valueOf(1));
		replyPanel = new CommentPopup(this, new CommentActionListener(this));
		loadingDialog = new ProgressDialog(this);
		recordDialog = new Dialog(this);
		// Must be requested before setContentView, since Android rejects window features once
		// content is added.
		recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		recordDialog.setContentView(R.layout.record_dialog);
		recordTimeText = (TextView) recordDialog.findViewById(R.id.record_dialog_time);
		recordLevel = (ProgressBar) recordDialog.findViewById(R.id.record_dialog_level);
		shareHelper = new ShareDialog(this, (RelativeLayout) findViewById(R.id.include_share_relativelayout_share));
		new StarAudioDetailLoadTask(this).execute(new String[] { audioId });
	}

	@Override
	public void initListener() {
		commentListView.setRefreshListener(this);
		commentListView.setOnItemClickListener(this);
		inputModeButton.setOnClickListener(new StarAudioInputModeToggleListener(this));
		commentEdit.addTextChangedListener(new StarAudioCommentLengthWatcher(this));
		findViewById(R.id.star_audio_detail_send).setOnTouchListener(new SendCommentTouchListener(this));
		voiceButton.setOnTouchListener(new StarAudioRecordTouchListener(this));
	}

	/** 语音取到后：发布者，自己的语音可以删除 */
	void onAudioLoaded() {
		userInfo = new UserInfoBean();
		userInfo.setU_id(starAudio.getU_id());
		userInfo.setAsname(starAudio.getAsname());
		userInfo.setImg(starAudio.getUimg());
		userInfo.setImgext(starAudio.getUimgext());
		// Visible only when the logged-in uid equals the post's u_id; GlobalState.loginUid must be
		// non-null here.
		setTitleButtons(ActionButton.DELETE.withVisible(GlobalState.loginUid.equals(starAudio.getU_id())));
	}

	@Override
	public void onClick(View v) {
		// A click on the view with id activity_fans_city_bt_add asks for confirmation; the delete
		// happens only through DeleteStarAudioClickListener.
		if (v.getId() == R.id.activity_fans_city_bt_add) {
			new AlertDialog.Builder(this).setTitle(R.string.hint).setMessage("确定要删除这条声音吗？")
					.setPositiveButton("确定", new DeleteStarAudioClickListener(this))
					.setNegativeButton("取消", new StarAudioDialogCancelListener(this)).show();
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// The post row yields a StarAudioBean and the empty placeholder yields null, so neither
		// opens the comment panel.
		if (item instanceof CommentBean) {
			selectedComment = (CommentBean) item;
			// The panel is told whether the comment belongs to the logged-in user.
			replyPanel.show(GlobalState.loginUid.equals(selectedComment.getU_id()));
		}
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		// Refresh and load-more pass the same md value, 21.
		loadComments(this, pageIndex, pageSize, audioId, 21);
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		loadComments(this, pageIndex, pageSize, audioId, 21);
	}

	static void loadComments(StarAudioDetailActivity act, int page, int size, String pid, int md) {
		// Argument order is page, size, pid, md, all as strings.
		new CommentListLoadTask(act).execute(new String[] { "" + page, "" + size, pid, "" + md });
	}

	static void postTextComment(StarAudioDetailActivity act, String pid, int md, String text, String mctimes,
			String replyId, String replyUid, String flag) {
		// Argument order is pid, md, text, mctimes, replyId, replyUid, flag.
		new CommentPostTask(act).execute(new String[] { pid, "" + md, text, mctimes, replyId, replyUid, flag });
	}

	static void uploadVoiceComment(StarAudioDetailActivity act, String pid, int md, String text, File file,
			String secs, String replyId, String replyUid, String flag) {
		// The audio file goes to the task's constructor; the string arguments keep the
		// text-comment order, with secs in the mctimes position.
		new VoiceCommentUploadTask(act, file).execute(new String[] { pid, "" + md, text, secs, replyId, replyUid, flag });
	}

	static void deleteComment(StarAudioDetailActivity act, String vid, int md, String commentId) {
		// The panel is closed and the loading dialog shown before the delete task starts.
		act.replyPanel.dismiss();
		act.loadingDialog.show();
		new DeleteStarAudioCommentTask(act).execute(new String[] { vid, "" + md, commentId });
	}

	/** 评论数变了：重新取第一页评论 */
	void refreshCommentCount() {
		onRefresh();
	}

	void deleteAudio(String id) {
		new DeleteStarAudioTask(this).execute(new String[] { id });
	}

	void onAudioDeleted() {
		commentAdapter.stopAudio();
	}

	/** 未登录：提示登录 */
	void requireLogin() {
		new AlertDialog.Builder(this).setTitle(R.string.hint).setMessage("您还未登录，是否现在登录？")
				.setPositiveButton("确定", new LoginRedirectListener(this))
				.setNegativeButton("取消", new StarAudioDialogCancelListener(this)).show();
	}

	String getRecordPath() {
		// Valid only after audioRecorder has been created.
		return audioRecorder.filePath;
	}

	void showRecordingDialog() {
		// Reset before showing so values from the previous recording do not flash.
		recordTimeText.setText("0\"");
		recordLevel.setProgress(0);
		recordDialog.show();
	}

	void startRecordTimer() {
		// Each call starts another thread.
		new Thread(new StarAudioRecordTimer(this)).start();
	}

	void updateRecordTime() {
		recordTimeText.setText((int) recordSeconds + "\"");
	}

	void updateAmplitude() {
		recordLevel.setProgress((int) amplitude);
	}

	@Override
	protected void onPause() {
		super.onPause();
		commentAdapter.stopAudio();
	}
}
