package com.lordaria.exo.activity;

/**
 * 我的评论。
 */
public class ActorCentreCommentActivity extends PlaceholderActivity {

	public ActorCentreCommentActivity() {
		super("评论");
	}
}
