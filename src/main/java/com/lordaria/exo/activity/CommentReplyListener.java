/*
 * Handles the comment popup's choices for MusicCommentActivity by writing the activity's reply
 * state and input views directly. Delete removes the selected comment, reply starts a reply to it,
 * and cancel leaves reply mode.
 */
package com.lordaria.exo.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.views.CommentPopup;

class CommentReplyListener implements CommentPopup.ReplyBoxListener{

	final MusicCommentActivity activity;
	
	CommentReplyListener(MusicCommentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDelete() {
		 // Uses activity.selectedComment, so that field must be set before the popup acts
		 // (ReplyClickListener sets it on a row click); 5 is passed as given.
		 activity.deleteComment ( activity.musicId, 5, activity.selectedComment.getId() );
	}

	@Override
	public void onReply() {
		  // Reply mode and its target are set before the popup closes; the hint shows the target's
		  // name, and the soft keyboard is toggled only once the window has a decor view.
		  activity.isReplying = true;
	    activity.replyTo = activity.selectedComment;
	    activity.replyBox.dismiss();
	    activity.commentInput.setVisibility ( View.VISIBLE );
	    activity.replyActionView.setVisibility ( View.VISIBLE );
	    activity.commentInput.setHint ( "回复:  " + activity.selectedComment.getAsname() );
	    activity.commentInput.requestFocus();
	    activity.commentInput.setFocusable(true);
	    if ( activity.getWindow().peekDecorView() != null ){
	        ((InputMethodManager) activity.getSystemService( Context.INPUT_METHOD_SERVICE )).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	    }		
	}

	@Override
	public void onCancelReply() {
		// Leaves reply mode, drops the target and restores the empty input with its default hint.
		activity.isReplying = false;
	    activity.replyTo = null;
	    activity.replyBox.dismiss();
	    activity.commentInput.setText ( "" );
	    activity.commentInput.setHint ( "请输入内容" );		
	}

	@Override
	public void onDismiss() {
	}
	
}
