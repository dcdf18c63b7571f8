package com.lordaria.exo.activity;

/**
 * 发表声音：目前只有标题栏，界面内容由以后的issue补上。
 */
public class SendAudioImageActivity extends BaseActivity {

	@Override
	public void initView() {
		setContentView(R.layout.activity_send_audio_image);
		setTitleText("发声音");
	}

	@Override
	public void initListener() {
	}
}
