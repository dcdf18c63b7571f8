/*
 * Shows the comments on one music item and posts new comments or replies. initView reads the mcid
 * extra, binds the adapter to the shared comments list and starts the first load.
 * LoadCommentsTask, PostCommentTask and DeleteCommentTask each receive this activity and work on
 * its page, comments and reply fields. A send checks for empty input, then CommentApi.canSend,
 * then posts either as a reply to replyTo with flag "1" or as a plain comment with flag "0".
 */
package com.lordaria.exo.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.lordaria.client.api.CommentApi;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.ToastUtil;
import com.lordaria.client.views.CommentPopup;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一首歌的评论（extra yuid、mcid；音乐页签和我的评论打开）：评论列表（上拉加载更多），发表评论。
 * 点一条弹出操作框（回复；自己的评论还可以删除），点评论人的名字打开他的主页。
 */
public class MusicCommentActivity extends BaseActivity implements XListView.OnRefreshListener {

	String musicId;
	/** 评论的内容类型：音乐 */
	String category = "5";
	/**
	 * The page number that the next LoadCommentsTask requests. A refresh resets it to 1, and each
	 * load-more adds one.
	 */
	int page = 1;
	int pageSize = 10;
	boolean isReplying;
	boolean loadFailed;
	CommentBean selectedComment;
	CommentBean replyTo;
	List<CommentBean> comments = new ArrayList<CommentBean>();
	CommentAdapter adapter;
	XListView listView;
	View emptyView;
	View replyActionView;
	EditText commentInput;
	CommentPopup replyBox;
	CommentApi commentService;

	@Override
	public void initView() {
		setContentView(R.layout.activity_music_comment);
		setTitleText("评论");
		musicId = getIntent().getStringExtra("mcid");
		commentService = new CommentApi(this);
		listView = (XListView) findViewById(R.id.xlv_music_comment);
		emptyView = findViewById(R.id.tv_music_comment_empty);
		replyActionView = findViewById(R.id.ll_music_comment_input);
		commentInput = (EditText) findViewById(R.id.et_music_comment);
		adapter = new CommentAdapter(this);
		listView.setAdapter(adapter);
		// Both pull gestures start disabled here, and nothing in this class turns them on.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		replyBox = new CommentPopup(this, new CommentReplyListener(this));
		refreshComments();
	}

	@Override
	public void initListener() {
		listView.setRefreshListener(this);
		listView.setOnTouchListener(new HideKeyboardOnTouchListener(this));
		findViewById(R.id.bt_music_comment_send).setOnClickListener(this);
	}

	/** 发送：空的不发；回复时带上被回复的评论和它的作者 */
	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.bt_music_comment_send) {
			super.onClick(v);
			return;
		}
		String text = commentInput.getText().toString();
		// Input made only of whitespace counts as empty. For example, "  \n" shows the toast and
		// sends nothing.
		if (CommonUtils.removeWhitespace(text).equals("")) {
			ToastUtil.show(this, "请输入文字");
		} else if (!commentService.canSend(this, musicId, GlobalState.loginUid, text)) {
			ToastUtil.show(this, "相同内容请间隔10分钟再发送哦！");
		} else if (replyTo != null) {
			// A reply passes the replied comment's id and its author's id with flag "1". A plain
			// comment passes two nulls and "0".
			new PostCommentTask(this, text).executeIfConnected(this, replyTo.getId(), replyTo.getU_id(), "1");
		} else {
			new PostCommentTask(this, text).executeIfConnected(this, null, null, "0");
		}
	}

	/** 从第一页重新加载 */
	void refreshComments() {
		// page is set to 1 before the task starts, so the task fetches the first page.
		page = 1;
		new LoadCommentsTask(this).executeIfConnected(this);
	}

	@Override
	public void onRefresh() {
		refreshComments();
	}

	@Override
	public void onLoadMore() {
		// page is raised before the task runs, so the task asks for the next page. For example,
		// page 1 becomes 2.
		page++;
		new LoadCommentsTask(this).executeIfConnected(this);
	}

	/** 点一条评论：弹出操作框，自己的评论可以删除 */
	void showReply(CommentBean comment) {
		// The popup flag is true only when the clicked comment's author is the logged-in user.
		replyBox.show(GlobalState.loginUid.equals(comment.getU_id()));
	}

	/** 删除内容pid（类型md）的评论id */
	void deleteComment(String pid, int md, String id) {
		// All three values are sent as strings in the order pid, md, id.
		new DeleteCommentTask(this).execute(pid, String.valueOf(md), id);
	}

	/** 不再回复 */
	void resetReply() {
		isReplying = false;
		replyTo = null;
		commentInput.setHint("请输入内容");
	}

	/** 评论列表：名字打开评论人的主页，点一行弹出操作框 */
	static class CommentAdapter extends BaseAdapter {
		final MusicCommentActivity activity;
		/**
		 * Both fields refer to the same activity instance.
		 */
		final MusicCommentActivity replyCallback;

		CommentAdapter(MusicCommentActivity activity) {
			this.activity = activity;
			this.replyCallback = activity;
		}

		@Override
		public int getCount() {
			return activity.comments.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Listeners are attached only when a row is first inflated. Recycled rows keep them,
			// and per-row data reaches the listeners through the view tags set below.
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.music_comment_item, null);
				convertView.setOnClickListener(new ReplyClickListener(this));
				convertView.findViewById(R.id.tv_music_comment_name).setOnClickListener(new ActorClickListener(this));
			}
			CommentBean comment = activity.comments.get(position);
			TextView name = (TextView) convertView.findViewById(R.id.tv_music_comment_name);
			name.setText(comment.getAsname());
			// The author's id rides on the name view's tag, so the one ActorClickListener attached
			// to this view knows whose page to open.
			name.setTag(comment.getU_id());
			((TextView) convertView.findViewById(R.id.tv_music_comment_time))
					.setText(CommonUtils.formatTimeAgo(comment.getCctimes()));
			TextView text = (TextView) convertView.findViewById(R.id.centre_listitem_name);
			// When repasname is null the text is shown as it is. Otherwise it gets a reply prefix.
			// For example, repasname "A" and text "hi" give "回复A：hi".
			text.setText(comment.getRepasname() == null ? comment.getTxt() : "回复" + comment.getRepasname() + "："
					+ comment.getTxt());
			text.setTag(comment);
			return convertView;
		}
	}
}
