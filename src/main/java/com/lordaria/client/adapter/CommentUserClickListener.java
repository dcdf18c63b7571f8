/*
 * Opens the profile page of a comment's author when their avatar is tapped. The avatar's tag, set
 * in LiaobaAdapter.createCommentView, holds the author's uid as a String. Taps on the logged-in
 * user's own avatar do nothing.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.LogUtil;
import com.lordaria.exo.activity.ActorHomeActivity;
import com.lordaria.exo.activity.R;

class CommentUserClickListener implements View.OnClickListener {
	final LiaobaAdapter adapter;

	CommentUserClickListener(LiaobaAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		// The tag must be a non-null String, or the cast or the equals call throws.
		if (!((String) view.getTag()).equals(GlobalState.loginUid)) {
			Intent actorIntent = new Intent(adapter.context,
					ActorHomeActivity.class);
			actorIntent.putExtra("yuid", (String) view.getTag());
			LogUtil.debug("yuid", view.getTag());
			adapter.context.startActivity(actorIntent);

			((Activity) adapter.context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}
}
