/*
 * Shows three video-setting toggles and resets all of them to unchecked. It then starts a task,
 * given this activity, that loads the stored settings, and attaches one listener object per
 * toggle, each also given the activity. Leaving the screen, from the back row or the hardware back
 * key, goes through the shared activity stack with the same reverse slide animation.
 */
package com.lordaria.exo.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lordaria.client.api.SettingsManager;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.views.ToggleButton;

public class SettingVideoActivity extends BaseActivity {
	
    ToggleButton zyToggle;


    ToggleButton dsjToggle;

    ToggleButton dyToggle;


    RelativeLayout loadingLayout;

    // 设置类
  	 SettingsManager settingsManager;

	@Override
	public void initView() {
		setContentView(R.layout.activity_setting_vedio);
		setTitleBar("");
		
		zyToggle = (ToggleButton)findViewById(R.id.togglebutton_zy);
        dsjToggle = (ToggleButton)findViewById(R.id.togglebutton_dsj);
        dyToggle = (ToggleButton)findViewById(R.id.togglebutton_dy);
        loadingLayout = (RelativeLayout)findViewById(R.id.rl_setvedio_loading);
		settingsManager = new SettingsManager(getApplicationContext());
        
     // 默认状态都是关闭
        zyToggle.setChecked(false);
        dsjToggle.setChecked(false);
        dyToggle.setChecked(false);
        // The load task is created and started after the reset and before any toggle listener is
        // attached.
        LoadVideoSettingsTask loadTask = new LoadVideoSettingsTask(this);
        loadTask.executeIfConnected(this, new Void[0]);
        zyToggle.setOnToggleListener(new VideoToggle13Listener(this));
		dsjToggle.setOnToggleListener(new VideoToggle12Listener(this));
		dyToggle.setOnToggleListener(new VideoToggle11Listener(this));
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_back) {
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the platform's own back handling does not run
		// as well; other keys return false and pass through.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			return true;
		}
		return false;
	}
}
