package com.lordaria.exo.activity;

/**
 * 发私信：目前只有标题栏，界面内容由以后的issue补上。
 */
public class ActorSendSixinActivity extends BaseActivity {
	/** 私信服务定时发出的广播，通知私信界面刷新 */
	public static String ACTION_SEND_SIXIN = "com.lordaria.exo.activity.ActorSendSixinActivity";

	@Override
	public void initView() {
		setContentView(R.layout.activity_actor_send_sixin);
		setTitleText("私信");
	}

	@Override
	public void initListener() {
	}
}
