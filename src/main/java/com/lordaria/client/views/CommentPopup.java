/*
 * A titleless Dialog whose three buttons forward to ReplyBoxListener. It does not dismiss itself
 * on a click, and every dismissal reaches listener.onDismiss through the dismiss listener it
 * registers on itself.
 */
package com.lordaria.client.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

import com.lordaria.exo.activity.R;

/**
 * 评论的操作框：点一条评论时弹出，回复、删除（只对自己的评论显示）、取消回复；
 * 各详情界面通过ReplyBoxListener处理这些操作。
 */
public class CommentPopup extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

	public interface ReplyBoxListener {
		void onReply();

		void onCancelReply();

		void onDelete();

		void onDismiss();
	}

	private final ReplyBoxListener listener;
	private final View deleteButton;

	public CommentPopup(Context context, ReplyBoxListener listener) {
		super(context);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comment_popup);
		findViewById(R.id.comment_popup_reply).setOnClickListener(this);
		deleteButton = findViewById(R.id.comment_popup_delete);
		deleteButton.setOnClickListener(this);
		findViewById(R.id.comment_popup_cancel).setOnClickListener(this);
		// Because the dialog is its own dismiss listener, onDismiss also fires when it is closed
		// by back or an outside tap.
		setOnDismissListener(this);
	}

	/** 弹出；别人的评论（canDelete为false）没有删除 */
	public void show(boolean canDelete) {
		deleteButton.setVisibility(canDelete ? View.VISIBLE : View.GONE);
		// Delete visibility is set before showing, so the first display already has the right
		// layout.
		show();
	}

	/** 操作框的视图 */
	public View getView() {
		// Returns the window's root view, which contains the layout set in the constructor.
		return getWindow().getDecorView();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.comment_popup_reply) {
			listener.onReply();
		} else if (v.getId() == R.id.comment_popup_delete) {
			listener.onDelete();
		} else {
			listener.onCancelReply();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		listener.onDismiss();
	}
}
