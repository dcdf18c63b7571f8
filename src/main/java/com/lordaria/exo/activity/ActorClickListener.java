/*
 * Opens the home screen of the user whose id is stored as the clicked view's tag, sliding it in
 * from the left, unless that id is the signed-in user's own.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.LogUtil;
import com.lordaria.exo.R;

class ActorClickListener implements View.OnClickListener{
	
	final MusicCommentActivity.CommentAdapter owner;
	
	ActorClickListener(MusicCommentActivity.CommentAdapter owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// The tag must be a non-null String id, since equals is called on it; clicking one's own
		// name does nothing.
		String user = (String) view.getTag();
			if(!user.equals(GlobalState.loginUid)){
				Intent intent = new Intent(owner.activity, ActorHomeActivity.class);
			    intent.putExtra("yuid", (String)view.getTag());
			    LogUtil.debug("yuid", (String)view.getTag());
				owner.activity.startActivity(intent);
				owner.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
	}
}
