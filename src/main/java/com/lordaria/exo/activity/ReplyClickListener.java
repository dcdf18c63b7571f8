/*
 * On a comment row click, reads the CommentBean tagged on the row's name view, stores it as
 * activity.selectedComment and asks the adapter's replyCallback to show the reply popup for it.
 */
package com.lordaria.exo.activity;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.exo.R;

class ReplyClickListener implements View.OnClickListener{
	
	final MusicCommentActivity.CommentAdapter owner;
	
	ReplyClickListener(MusicCommentActivity.CommentAdapter owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// The name view must carry a CommentBean tag; the popup's later delete and reply steps use
		// selectedComment.
		CommentBean comment = (CommentBean) view.findViewById(R.id.centre_listitem_name).getTag();
		owner.activity.selectedComment = comment;
		owner.replyCallback.showReply ( owner.activity.selectedComment );
	}
}
