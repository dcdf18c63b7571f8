/*
 * Shows one post and its comments in a single XListView through LiaobaAdapter. LoadWeiboTask
 * fetches the post, hands it to the adapter and then starts LoadCommentsTask for page 1; pull-up
 * fetches later pages into the shared comments list. Tapping a comment comes back through
 * onSuccess, which opens CommentPopup. The popup's reply, cancel and delete callbacks set
 * replyComment or start DeleteCommentTask. Sending goes through sendComment and PostCommentTask. A
 * successful post or delete reloads everything via LoadWeiboTask, which is also what
 * pull-to-refresh runs.
 */
package com.lordaria.exo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.adapter.LiaobaAdapter;
import com.lordaria.client.api.CommentApi;
import com.lordaria.client.api.WeiboApi;
import com.lordaria.client.api.VoiceCache;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.callback.SuccessCallback;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.ShareManager;
import com.lordaria.client.views.CommentPopup;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博正文：extra BUNDLE {pid 微博id, yuid 微博作者}。上面是这条微博（文字、图片，点图片全屏翻看），下面是评论，
 * 上拉加载更多评论。发评论；点一条评论弹出操作框：回复、删除自己的评论；标题栏"分享"打开分享框。
 */
public class WeiboDetailActivity extends BaseActivity implements XListView.OnRefreshListener, SuccessCallback,
		CommentPopup.ReplyBoxListener {
	/**
	 * This module code is passed to every CommentApi call on this page.
	 */
	private static final String MD = "31";
	private static final int PAGE_SIZE = 10;

	String pid;
	String yuid;
	WeiboBean weibo;
	WeiboApi weiboApi;
	CommentApi commentApi;
	XListView listView;
	LiaobaAdapter adapter;
	List<CommentBean> comments = new ArrayList<CommentBean>();
	/**
	 * This is the last comment page loaded, and onLoadMore requests pageIndex + 1.
	 */
	int pageIndex = 1;
	EditText commentEdit;
	CommentPopup commentPopup;
	/** 点中的评论；回复时replyComment是被回复的那条 */
	CommentBean selectedComment;
	CommentBean replyComment;
	ShareDialog shareDialog;

	@Override
	public void initView() {
		setContentView(R.layout.activity_weibo_detail);
		setTitleText("微博正文");
		Bundle bundle = getIntent().getBundleExtra("BUNDLE");
		pid = bundle.getString("pid");
		yuid = bundle.getString("yuid");
		weiboApi = new WeiboApi(this);
		commentApi = new CommentApi(this);
		listView = (XListView) findViewById(R.id.lv_weibo_detail);
		// Pull-up stays off until a full first page of comments arrives.
		listView.setPullLoadEnable(false);
		commentEdit = (EditText) findViewById(R.id.weibo_detail_edittext_comment);
		adapter = new LiaobaAdapter(this, new VoiceCache());
		// The adapter reports comment taps to this activity's onSuccess. Its first callback slot
		// is left null.
		adapter.setCallbacks(null, this);
		adapter.setComments(comments);
		commentPopup = new CommentPopup(this, this);
		shareDialog = new ShareDialog(this, (RelativeLayout) findViewById(R.id.include_share_relativelayout_share));
		// The adapter is attached to the list only after the post arrives, in LoadWeiboTask.
		new LoadWeiboTask().execute(pid);
	}

	@Override
	public void initListener() {
		listView.setRefreshListener(this);
		findViewById(R.id.weibo_detail_button_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// md is parsed with Integer.parseInt, so it must hold a numeric string.
		if (v.getId() == R.id.activity_fans_city_bt_add) {
			// 分享：没有图片的微博只分享文字
			shareDialog.onShareData(weibo.getMd(), weibo.getPid(),
					ShareManager.buildShareText(Integer.parseInt(weibo.getMd()), weibo.getAsname(), weibo.getTxt()),
					weibo.getImgpath() == null || weibo.getImgpath().equals("") ? "" : weibo.getImgUrl());
		} else if (v.getId() == R.id.weibo_detail_button_send) {
			sendComment();
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected void onDestroy() {
		adapter.stopAudio();
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		new LoadWeiboTask().execute(pid);
	}

	@Override
	public void onLoadMore() {
		new LoadCommentsTask().execute(pageIndex + 1);
	}

	/** 发评论，回复时是对replyComment的回复；相同内容10分钟内不能再发 */
	void sendComment() {
		String txt = commentEdit.getText().toString();
		// Input that is only whitespace counts as empty.
		if (CommonUtils.removeWhitespace(txt).equals("")) {
			Toast.makeText(this, "请输入文字", Toast.LENGTH_SHORT).show();
		} else if (!commentApi.canSend(this, pid, GlobalState.loginUid, txt)) {
			Toast.makeText(this, "相同内容请间隔10分钟再发送哦！", Toast.LENGTH_SHORT).show();
		} else if (replyComment == null) {
			// The arguments are the text, no target id, no target author and flag "0" for a
			// top-level comment.
			new PostCommentTask().execute(txt, null, null, "0");
		} else {
			// A reply sends the target comment's id, its author's uid and flag "1".
			new PostCommentTask().execute(txt, replyComment.getId(), replyComment.getU_id(), "1");
		}
	}

	/** 点了一条评论（LiaobaAdapter交来的CommentBean）：弹出操作框，自己的评论可以删除 */
	@Override
	public void onSuccess(Object comment) {
		selectedComment = (CommentBean) comment;
		// The flag is true when the comment's author uid equals the logged-in uid.
		commentPopup.show(selectedComment.getU_id().equals(GlobalState.loginUid));
	}

	@Override
	public void onReply() {
		// The reply target is fixed here. Later taps change selectedComment but not the pending
		// reply.
		replyComment = selectedComment;
		commentPopup.dismiss();
		commentEdit.setHint("回复:  " + replyComment.getAsname());
		commentEdit.requestFocus();
	}

	@Override
	public void onCancelReply() {
		// This also runs after a successful post, which clears the box and leaves reply mode.
		replyComment = null;
		commentPopup.dismiss();
		commentEdit.setText("");
		commentEdit.setHint("请输入内容");
	}

	@Override
	public void onDelete() {
		commentPopup.dismiss();
		// The delete uses the id of the comment that was tapped last.
		new DeleteCommentTask().execute(selectedComment.getId());
	}

	@Override
	public void onDismiss() {
	}

	/** 取微博，再取第一页评论 */
	class LoadWeiboTask extends BaseActivityTask<String, WeiboBean> {
		@Override
		protected WeiboBean doInBackground(String... pids) {
			return weiboApi.getWeibo(pids[0]);
		}

		@Override
		protected void onPostExecute(WeiboBean result) {
			// Only the refresh indicator stops here, because the load-more indicator is stopped in
			// LoadCommentsTask.
			listView.stopRefresh();
			if (result == null) {
				handleResult(WeiboDetailActivity.this, weiboApi.getStatus(), weiboApi.getStatusCode(),
						weiboApi.getErrorMessage(), weiboApi.getErrorDetail());
				return;
			}
			weibo = result;
			// LiaobaAdapter shows a post (the LiaobaBean of the same fields) and its comments
			adapter.setLiaobaData(JSON.parseObject(JSON.toJSONString(weibo), LiaobaBean.class), weibo.getU_id());
			// The adapter is set only once, so later refreshes and reloads after a post do not
			// replace it.
			if (listView.getAdapter() == null) {
				listView.setAdapter(adapter);
			}
			setTitleButtons(ActionButton.CONFIRM.withText("分享"));
			// Comments restart from page 1 after every post load, so a refresh drops any extra
			// pages that were loaded.
			new LoadCommentsTask().execute(1);
		}
	}

	/** 取第page页评论：第1页替换，以后的页接在后面；不满一页就没有下一页了 */
	class LoadCommentsTask extends BaseActivityTask<Integer, List<CommentBean>> {
		int page;

		@Override
		protected List<CommentBean> doInBackground(Integer... pages) {
			// The page is kept for onPostExecute, which decides between replacing and appending.
			page = pages[0];
			return commentApi.getComments(String.valueOf(page), String.valueOf(PAGE_SIZE), pid, MD,
					getApplicationContext());
		}

		@Override
		protected void onPostExecute(List<CommentBean> list) {
			listView.stopLoadMore();
			if (list == null) {
				handleResult(WeiboDetailActivity.this, commentApi.getStatus(), commentApi.getStatusCode(),
						commentApi.getErrorMessage(), commentApi.getErrorDetail());
				return;
			}
			// Page 1 replaces the list. For example, reloading after three pages leaves only the
			// new first page.
			if (page == 1) {
				comments.clear();
			}
			comments.addAll(list);
			pageIndex = page;
			adapter.notifyDataSetChanged();
			// Pull-up stays on only after a full page of 10. A shorter page means the comments
			// have run out.
			listView.setPullLoadEnable(list.size() == PAGE_SIZE);
		}
	}

	/** params: 文字, 被回复评论的id, 其作者, "1"回复 / "0"评论；成功后重新取微博和评论 */
	class PostCommentTask extends BaseActivityTask<String, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			// params[1] to params[3] are null, null and "0" for a comment, or the target's id, its
			// author's uid and "1" for a reply.
			return commentApi.postComment(pid, yuid, MD, null, params[0], null, getApplicationContext(), params[1],
					params[2], params[3]);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				Toast.makeText(WeiboDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
				// The input is cleared and reply mode is left before the post and comments are
				// fetched again.
				onCancelReply();
				new LoadWeiboTask().execute(pid);
			} else {
				Toast.makeText(WeiboDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
				handleResult(WeiboDetailActivity.this, commentApi.getStatus(), commentApi.getStatusCode(),
						commentApi.getErrorMessage(), commentApi.getErrorDetail());
			}
		}
	}

	/** 删除自己的评论；成功后重新取微博和评论 */
	class DeleteCommentTask extends BaseActivityTask<String, Boolean> {
		@Override
		protected Boolean doInBackground(String... ids) {
			return commentApi.deleteComment(pid, MD, ids[0], getApplicationContext());
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// The reload refreshes the post and restarts the comment list from page 1.
				new LoadWeiboTask().execute(pid);
			} else {
				Toast.makeText(WeiboDetailActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
				handleResult(WeiboDetailActivity.this, commentApi.getStatus(), commentApi.getStatusCode(),
						commentApi.getErrorMessage(), commentApi.getErrorDetail());
			}
		}
	}
}
