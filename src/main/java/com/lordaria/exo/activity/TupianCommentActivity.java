/*
 * Loads one photo and the first page of its comments in parallel, then lets the user post a
 * comment, reply to a tapped comment or delete one. Tapping a row stores it in selectedComment and
 * opens CommentPopup, whose callbacks set isReply and the input hint. The send button then chooses
 * between a reply and a plain comment from isReply. A successful post leaves reply mode and
 * refetches the comments, while a successful delete removes the row locally. The uploader id of
 * the photo is sent as buid, so it is null until PhotoTask succeeds.
 */
package com.lordaria.exo.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordaria.client.api.AlbumApi;
import com.lordaria.client.api.BaseEngine;
import com.lordaria.client.api.CommentApi;
import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.bean.Image;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.ToastUtil;
import com.lordaria.client.views.CommentPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 一张照片（extra imgid）和它的评论：评论、点评论回复或删除自己的评论。照片的评论md为"2"。
 */
public class TupianCommentActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		CommentPopup.ReplyBoxListener {
	String imgid;
	/** 照片，加载后才有（评论时的buid为它的上传者） */
	Image photo;
	AlbumApi albumApi;
	CommentApi commentApi;
	List<CommentBean> comments = new ArrayList<CommentBean>();
	CommentAdapter adapter;
	ListView commentList;
	EditText commentInput;
	CommentPopup commentPopup;
	/** 点中的评论，回复时为回复的对象 */
	CommentBean selectedComment;
	boolean isReply;

	@Override
	public void initView() {
		imgid = getIntent().getStringExtra("imgid");
		setContentView(R.layout.activity_tupian_comment);
		setTitleText("评论");
		commentList = (ListView) findViewById(R.id.tupian_comment_list);
		commentInput = (EditText) findViewById(R.id.tupian_comment_input);
		adapter = new CommentAdapter();
		commentList.setAdapter(adapter);
		commentPopup = new CommentPopup(this, this);
		albumApi = new AlbumApi(getApplicationContext());
		commentApi = new CommentApi(getApplicationContext());
		new PhotoTask().execute(imgid);
		// The two tasks are independent, so the comments may show before the photo.
		new CommentsTask().execute(imgid);
	}

	@Override
	public void initListener() {
		commentList.setOnItemClickListener(this);
		findViewById(R.id.tupian_comment_send).setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// selectedComment must be set before the popup opens, because onReply and onDelete read
		// it. The popup is told whether the comment's author equals GlobalState.loginUid.
		selectedComment = comments.get(position);
		commentPopup.show(selectedComment.getU_id().equals(GlobalState.loginUid));
	}

	@Override
	public void onReply() {
		isReply = true;
		// isReply stays true until onCancelReply, which PostTask also calls after a successful
		// send.
		commentInput.setHint("回复 " + selectedComment.getAsname());
		commentPopup.dismiss();
	}

	@Override
	public void onCancelReply() {
		isReply = false;
		commentInput.setHint("评论");
		commentPopup.dismiss();
	}

	@Override
	public void onDelete() {
		commentPopup.dismiss();
		// The delete acts on selectedComment as it is at the moment of the tap.
		new DeleteTask().execute(selectedComment);
	}

	@Override
	public void onDismiss() {
	}

	@Override
	public void onClick(View v) {
		// Every other id goes to BaseActivity.
		if (v.getId() != R.id.tupian_comment_send) {
			super.onClick(v);
			return;
		}
		String text = commentInput.getText().toString();
		String buid = photo == null ? null : photo.getU_id();
		// Whitespace-only text is rejected before canSend is asked.
		if (CommonUtils.removeWhitespace(text).equals("")) {
			ToastUtil.show(this, "请输入文字");
		} else if (!commentApi.canSend(this, imgid, buid, text)) {
			ToastUtil.show(this, "相同内容请间隔10分钟再发送哦！");
		} else if (isReply) {
			// A reply sends the selected comment's id and author as repcid and repuid with flag
			// "1"; a plain comment sends nulls and flag "0".
			new PostTask().execute(buid, text, selectedComment.getId(), selectedComment.getU_id(), "1");
		} else {
			new PostTask().execute(buid, text, null, null, "0");
		}
	}

	/** 请求失败：业务错误（status 4）提示，其它交给handleResult（未登录时打开登录） */
	private void showError(BaseEngine api, String text) {
		if (api.getStatus() == 4) {
			ToastUtil.show(this, text);
		} else {
			handleResult(this, api.getStatus(), api.getStatusCode(), api.getErrorMessage(), api.getErrorDetail());
		}
	}

	class PhotoTask extends BaseActivityTask<String, Image> {
		@Override
		protected Image doInBackground(String... params) {
			return albumApi.getPhoto(params[0]);
		}

		@Override
		protected void onPostExecute(Image result) {
			// On failure the header stays empty, and buid stays null for any comment sent.
			if (result == null) {
				showError(albumApi, "照片不存在");
				return;
			}
			photo = result;
			imageLoader.displayImage(photo.getUrl(), (ImageView) findViewById(R.id.tupian_comment_image));
			((TextView) findViewById(R.id.tupian_comment_text)).setText(photo.getAsname() + "：" + photo.getTxt());
		}
	}

	class CommentsTask extends BaseActivityTask<String, List<CommentBean>> {
		@Override
		protected List<CommentBean> doInBackground(String... params) {
			// Only page 1 with size 20 is requested, with md "2" marking a photo comment.
			return commentApi.getComments("1", "20", params[0], "2", getApplicationContext());
		}

		@Override
		protected void onPostExecute(List<CommentBean> result) {
			// On failure the old list is kept and no error is shown.
			if (result != null) {
				comments = result;
				adapter.notifyDataSetChanged();
			}
		}
	}

	/** 参数：buid、文字、repcid、repuid、flag（"1"回复，"0"评论） */
	class PostTask extends BaseActivityTask<String, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			// params 0 to 4 are buid, text, repcid, repuid and flag, as the class comment lists;
			// md is fixed at "2".
			return commentApi.postComment(imgid, params[0], "2", null, params[1], null, getApplicationContext(),
					params[2], params[3], params[4]);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// On failure the text and the reply mode are kept, so the user can send again.
			if (!result) {
				showError(commentApi, "评论失败");
				return;
			}
			commentInput.setText("");
			// onCancelReply clears isReply, resets the hint and dismisses the popup, so the next
			// send is a plain comment.
			onCancelReply();
			// The list is fetched again rather than appended to, so the new comment appears where
			// the server orders it.
			new CommentsTask().execute(imgid);
		}
	}

	class DeleteTask extends BaseActivityTask<CommentBean, Boolean> {
		CommentBean comment;

		@Override
		protected Boolean doInBackground(CommentBean... params) {
			// The comment is held in a field, so onPostExecute removes exactly that object even if
			// selectedComment has changed since.
			comment = params[0];
			return commentApi.deleteComment(imgid, "2", comment.getId(), getApplicationContext());
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (!result) {
				showError(commentApi, "删除失败");
				return;
			}
			// The removal is local only; the list is not fetched again.
			comments.remove(comment);
			adapter.notifyDataSetChanged();
		}
	}

	/** 评论：头像、名字、时间、文字（回复写出回复的人） */
	class CommentAdapter extends BaseAdapter {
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
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.weibo_detail_item_comment, parent, false);
				// The play row is hidden when the row is first inflated, and recycled rows keep it
				// hidden.
				convertView.findViewById(R.id.weibo_detail_item_comment_linearlayout_play).setVisibility(View.GONE);
			}
			CommentBean comment = comments.get(position);
			imageLoader.displayImage("http://avatars.example/" + comment.getImg() + comment.getImgext(),
					(ImageView) convertView.findViewById(R.id.weibo_detail_item_comment_imageview_touxiang));
			((TextView) convertView.findViewById(R.id.weibo_detail_item_comment_textview_name))
					.setText(comment.getAsname());
			((TextView) convertView.findViewById(R.id.weibo_detail_item_comment_textview_time))
					.setText(CommonUtils.formatTimeAgo(comment.getCctimes()));
			// A comment is a reply when repcid is non-null and not "0"; its text then gets the
			// replied-to name in front.
			boolean reply = comment.getRepcid() != null && !comment.getRepcid().equals("0");
			((TextView) convertView.findViewById(R.id.weibo_detail_item_comment_textview_text))
					.setText(reply ? "回复  " + comment.getRepasname() + " :  " + comment.getTxt() : comment.getTxt());
			return convertView;
		}
	}
}
