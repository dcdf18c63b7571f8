/*
 * Second step of the registration guide: one button starts OpenGuideUrlTask when a network is
 * available, and both the OK button and the back key finish this screen and open
 * ActorMainActivity.
 */
package com.lordaria.exo.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lordaria.client.api.AppStore;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.NetworkUtil;

public class RegisterGuideSetupTwoActivity extends BaseActivity {
	private Button backButton;
	private Button okButton;
	private Button downloadApkButton;
	AppStore appStore;

	@Override
	public void initListener() {
		downloadApkButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_register_guide_two);
		backButton = (Button) findViewById(R.id.btn_back);
		// The back button is hidden and gets no listener, so this screen is left only through OK
		// or the back key.
		backButton.setVisibility(View.GONE);
		okButton = (Button) findViewById(R.id.ok_btn);
		downloadApkButton = (Button) findViewById(R.id.download_apk_btn);
		appStore = new AppStore(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.download_apk_btn:
			downloadApk();
			break;
		case R.id.ok_btn:
			goToMain();
			break;
		default:
			break;
		}
	}

	private void goToMain() {
		ActivityStack.getInstance().finishActivity(this);
		CommonUtils.startActivity(this, ActorMainActivity.class);
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goToMain();
		}
		// After goToMain the key event still goes to super, so the default back handling runs as
		// well.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 下载Apk，先判断网络是不是可用。
	 */
	private void downloadApk() {
		// Without a network the task is not started and a net_exception toast is shown instead.
		if (NetworkUtil.isNetworkAvailable(this)) {
			OpenGuideUrlTask guideUrlTask = new OpenGuideUrlTask(this);
			guideUrlTask.execute(new String[0]);
		} else {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
		}
	}
}
