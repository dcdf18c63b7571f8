/*
 * Handles a tap on a comment row by passing that row's comment to the adapter's commentListener.
 */
package com.lordaria.client.adapter;

import android.view.View;

/**
 * 点一条评论：把这条评论（CommentBean）交给界面（commentListener），由界面弹出评论操作框
 */
class CommentItemClickListener implements View.OnClickListener {
	final LiaobaAdapter adapter;

	CommentItemClickListener(LiaobaAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		// The row's tag is its CommentViewHolder, and the holder's playLayout carries the
		// CommentBean as its tag.
		LiaobaAdapter.CommentViewHolder holder = (LiaobaAdapter.CommentViewHolder) view.getTag();
		adapter.commentListener.onSuccess(holder.playLayout.getTag());
	}
}
