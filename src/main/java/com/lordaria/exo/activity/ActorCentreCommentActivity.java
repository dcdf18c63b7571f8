package com.lordaria.exo.activity;

/**
 * 我的评论：目前只有标题栏，界面内容由以后的issue补上。
 */
public class ActorCentreCommentActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_actor_centre_comment);
		setTitleText("评论");
	}

	@Override
	public void initListener() {
	}
}
