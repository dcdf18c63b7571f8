/*
 * Screen for choosing a new nickname after a third-party login. It shows the server's message from
 * the passed LoginForThreeBean and reads the input on confirm. SaveNickNameTask updates the asname
 * column and, only if that succeeds, fetches the user's profile in the same background run. On
 * success the profile becomes GlobalState.currentUser and the app moves to the main screen.
 */
package com.lordaria.exo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordaria.client.api.UserApi;
import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.bean.LoginForThreeBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.ToastUtil;

/**
 * 第三方登录后昵称已被占用：显示提示，设置新昵称（User/update的asname），读取用户资料后进入主界面
 */
public class AlterNickNameActivity extends BaseActivity {
	/** 第三方登录的结果（uid和提示） */
	private LoginForThreeBean userInfoThree;
	private EditText nicknameEdit;
	private UserApi userApi;

	@Override
	public void initView() {
		setContentView(R.layout.activity_alter_nickname);
		setTitleBar("修改昵称", ActionButton.CONFIRM.withText("确定"));
		userInfoThree = (LoginForThreeBean) getIntent().getSerializableExtra("userInfoThree");
		((TextView) findViewById(R.id.alter_nickname_message)).setText(userInfoThree.getMessage());
		nicknameEdit = (EditText) findViewById(R.id.alter_nickname_edit);
		userApi = new UserApi(getApplicationContext());
	}

	@Override
	public void initListener() {
	}

	@Override
	public void onClick(View v) {
		// Every click except the confirm button goes to the base handler, so the back area still
		// closes the screen.
		if (v.getId() != R.id.activity_fans_city_bt_add) {
			super.onClick(v);
		} else if (nicknameEdit.getText().toString().trim().length() == 0) {
			ToastUtil.show(this, "请输入昵称");
		} else {
			// The trimmed text is both checked and sent, so leading or trailing spaces never reach
			// the server.
			new SaveNickNameTask().execute(nicknameEdit.getText().toString().trim());
		}
	}

	/** 在服务器上保存新昵称，成功后读取用户资料（GlobalState.currentUser）并进入主界面 */
	class SaveNickNameTask extends BaseActivityTask<String, String> {
		UserInfoBean userInfo;

		@Override
		protected String doInBackground(String... params) {
			// A null result marks failure, and the profile request is then skipped, leaving
			// userInfo null.
			String result = userApi.updateUserInfo(userInfoThree.getUid(), "asname", params[0]);
			if (result != null) {
				userInfo = new UserInfoApi(getApplicationContext()).getUserInfo(userInfoThree.getUid());
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				// Stores whatever the profile request returned before leaving, since the main
				// screen reads the current user from global state.
				GlobalState.currentUser = userInfo;
				// This screen is finished before the main screen starts, so back from the main
				// screen does not return here.
				finish();
				CommonUtils.startActivity(AlterNickNameActivity.this, ActorMainActivity.class);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			} else if (userApi.getStatus() != 4) {
				handleResult(AlterNickNameActivity.this, userApi.getStatus(), userApi.getStatusCode(),
						userApi.getErrorMessage(), userApi.getErrorDetail());
			} else {
				ToastUtil.show(AlterNickNameActivity.this, userApi.getErrorMessage());
			}
		}
	}
}
