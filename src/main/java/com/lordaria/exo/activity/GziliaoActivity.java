/*
 * Screen that loads a user's profile in LoadTask and shows the nickname, name, gender and avatar.
 * Only when the user is the logged-in one do the three text rows get click listeners. Nickname and
 * name open a text dialog, gender opens a choice dialog, and each choice runs UpdateTask for that
 * column. A successful update writes the returned value into the local userInfo, redraws the
 * screen and sets isRefresh, which finish sends back as the result.
 */
package com.lordaria.exo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordaria.client.api.UserApi;
import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.model.UserService;
import com.lordaria.client.share.ToastUtil;

import java.util.Arrays;

/**
 * 个人资料（extra yuid）：头像、昵称、姓名、性别。自己的资料点一项即可修改（用户接口updateUserInfo）；
 * 关闭时返回isRefresh（改过为true），个人中心据此重新读取用户信息。
 */
public class GziliaoActivity extends BaseActivity {
	private static final String[] GENDERS = { "男", "女" };
	/** 存储的性别代码（1男0女），与GENDERS一一对应 */
	private static final String[] GENDER_CODES = { "1", "0" };

	String yuid;
	UserInfoBean userInfo;
	UserInfoApi userInfoApi;
	UserService userService;
	/**
	 * Becomes true after any successful update and is never reset, so one change is enough to ask
	 * the caller to refresh.
	 */
	boolean isRefresh;
	View loadingView;
	TextView asnameText, fullnameText, genderText;

	@Override
	public void initView() {
		setContentView(R.layout.activity_gziliao);
		setTitleText("个人资料");
		yuid = getIntent().getStringExtra("yuid");
		loadingView = findViewById(R.id.ly_progress);
		asnameText = (TextView) findViewById(R.id.tv_gziliao_asname);
		fullnameText = (TextView) findViewById(R.id.tv_gziliao_fullname);
		genderText = (TextView) findViewById(R.id.tv_gziliao_gender);
		userInfoApi = new UserInfoApi(this);
		userService = new UserApi(this);
		loadingView.setVisibility(View.VISIBLE);
		new LoadTask().execute();
	}

	@Override
	public void initListener() {
		// Another user's profile gets no listeners, so it is read-only.
		if (yuid.equals(GlobalState.loginUid)) {
			asnameText.setOnClickListener(this);
			fullnameText.setOnClickListener(this);
			genderText.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Taps before the profile has loaded, or after a failed load, do nothing beyond the base
		// back handling.
		if (userInfo == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_gziliao_asname:
			edit("asname", "昵称", userInfo.getAsname());
			break;
		case R.id.tv_gziliao_fullname:
			edit("fullname", "姓名", userInfo.getFullname());
			break;
		case R.id.tv_gziliao_gender:
			new AlertDialog.Builder(this).setTitle("性别").setItems(GENDERS, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The dialog index picks the code: choosing "女" at index 1 sends "0".
					new UpdateTask("gender").execute(GENDER_CODES[which]);
				}
			}).show();
			break;
		default:
			break;
		}
	}

	private void edit(final String column, String title, String value) {
		final EditText input = new EditText(this);
		input.setText(value);
		new AlertDialog.Builder(this).setTitle(title).setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String value = input.getText().toString().trim();
						// Only the nickname must be non-empty; an empty name is still sent.
						if (column.equals("asname") && value.length() == 0) {
							ToastUtil.show(GziliaoActivity.this, "请输入昵称");
						} else {
							new UpdateTask(column).execute(value);
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	private void showUserInfo() {
		asnameText.setText("昵称：" + userInfo.getAsname());
		fullnameText.setText("姓名：" + (userInfo.getFullname() == null ? "" : userInfo.getFullname()));
		// A stored code not in GENDER_CODES, or null, gives index -1 and an empty gender: "2"
		// shows only "性别：".
		int gender = Arrays.asList(GENDER_CODES).indexOf(userInfo.getGender());
		genderText.setText("性别：" + (gender < 0 ? "" : GENDERS[gender]));
		imageLoader.displayImage(userInfo.getUrl(), (ImageView) findViewById(R.id.iv_gziliao_usericon));
	}

	@Override
	public void finish() {
		// Every call to finish returns the flag, not only the back button.
		setResult(RESULT_OK, new Intent().putExtra("isRefresh", isRefresh));
		super.finish();
	}

	class LoadTask extends BaseActivityTask<Void, UserInfoBean> {
		@Override
		protected UserInfoBean doInBackground(Void... params) {
			return userInfoApi.getUserInfo(yuid);
		}

		@Override
		protected void onPostExecute(UserInfoBean result) {
			loadingView.setVisibility(View.GONE);
			if (result == null) {
				// Reads the API's fields directly, where the other tasks use getters.
				handleResult(GziliaoActivity.this, userInfoApi.status, userInfoApi.statusCode,
						userInfoApi.errorMessage, userInfoApi.errorDetail);
				return;
			}
			userInfo = result;
			showUserInfo();
		}
	}

	/** 修改自己的一项资料，成功后显示修改后的值 */
	class UpdateTask extends BaseActivityTask<String, String> {
		final String column;

		UpdateTask(String column) {
			this.column = column;
		}

		@Override
		protected String doInBackground(String... values) {
			// Null means failure; otherwise the returned string, not the typed input, becomes the
			// shown value.
			return userService.updateUserInfo(yuid, column, values[0]);
		}

		@Override
		protected void onPostExecute(String value) {
			if (value == null) {
				if (userService.getStatus() == 4) {
					ToastUtil.show(GziliaoActivity.this, userService.getErrorMessage());
				} else {
					handleResult(GziliaoActivity.this, userService.getStatus(), userService.getStatusCode(),
							userService.getErrorMessage(), userService.getErrorDetail());
				}
				return;
			}
			if (column.equals("asname")) {
				userInfo.setAsname(value);
			} else if (column.equals("fullname")) {
				userInfo.setFullname(value);
			} else {
				userInfo.setGender(value);
			}
			isRefresh = true;
			showUserInfo();
		}
	}
}
