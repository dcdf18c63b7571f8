package com.lordaria.exo.activity;

/**
 * 发私信。
 */
public class ActorSendSixinActivity extends PlaceholderActivity {
	/** 私信服务定时发出的广播，通知私信界面刷新 */
	public static String ACTION_SEND_SIXIN = "com.lordaria.exo.activity.ActorSendSixinActivity";

	public ActorSendSixinActivity() {
		super("私信");
	}
}
