/*
 * Opens the post author's profile page when the header avatar is tapped. It uses the uid passed to
 * setLiaobaData, not a view tag, and does nothing for the logged-in user's own post.
 */
package com.lordaria.client.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.LogUtil;
import com.lordaria.exo.activity.ActorHomeActivity;
import com.lordaria.exo.activity.R;

class LiaobaUserClickListener implements View.OnClickListener {
	final LiaobaAdapter adapter;

	LiaobaUserClickListener(LiaobaAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		// currentUid must be non-null, since equals is called on it.
		if (!adapter.currentUid.equals(GlobalState.loginUid)) {
			Intent actorIntent = new Intent(adapter.context,
					ActorHomeActivity.class);
			actorIntent.putExtra("yuid", adapter.currentUid);
			LogUtil.debug("uid", adapter.currentUid);
			adapter.context.startActivity(actorIntent);
			((Activity) adapter.context).overridePendingTransition(
					R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}
}
