/*
 * Runs the email/password login screen and also receives the result of a QQ or Weibo web login.
 * initView fills the email field from preferences and reads the "source" extra. If a "threeBundle"
 * extra is present, which LoginWebViewActivity.returnToLogin sends, initView shows a failure toast
 * for code "101" or starts ThirdPartyLoginTask for code "200". A click either validates the fields
 * and runs EmailLoginTask, or closes this screen and opens LoginWebViewActivity with sourceType,
 * so the web page can hand the source back. returnToSource uses sourceType to pick where the user
 * goes next.
 */
package com.lordaria.exo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lordaria.client.api.UserApi;
import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.model.UserService;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.NetworkUtil;
import com.lordaria.client.share.ToastUtil;

public class LoginActivity1 extends BaseActivity{
	UserApi loginHelper;
	/** 邮箱编辑框 */
	private EditText emailEdit;
	/** 密码编辑框 */
	private EditText passwordEdit;
	/** 登录按钮 */
	private Button loginButton;
	private ImageView weiboButton;
	private ImageView qqButton;
	
	/**
	 * 0 when no "source" extra is given, which returnToSource treats as going to
	 * ActorMainActivity.
	 */
	private int sourceType;//标识来源页面
	UserService userService;
	UserInfoApi userInfoApi;
	String pendingTag;
	
	@Override
	public void initView() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_login1);
		setTitleBar("", new BaseActivity.ActionButton[]{BaseActivity.ActionButton.CONFIRM.withVisible(true),BaseActivity.ActionButton.CONFIRM.withText("注册")});
		emailEdit = (EditText) findViewById(R.id.login_email_edit);
		passwordEdit = (EditText) findViewById(R.id.login_pass_edit);
		loginButton = (Button) findViewById(R.id.login_btn_go);
		weiboButton = (ImageView) findViewById(R.id.login_for_weibo);
		qqButton = (ImageView) findViewById(R.id.login_for_qq);
		
		// Hides any soft keyboard bound to the email field's window so the screen opens without
		// it.
		@SuppressWarnings("static-access")
		InputMethodManager imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(emailEdit.getWindowToken(), 0);

		// Prefills the last stored email, or leaves the field empty when none is stored.
		String email = preferences.getString("email", "");
		emailEdit.setText(email);
		
		sourceType = this.getIntent().getIntExtra("source", 0);
		
		Bundle threeBundle = this.getIntent().getBundleExtra("threeBundle");
		if (threeBundle != null) {
			String code = threeBundle.getString("code");
			String tag = threeBundle.getString("tag");
			String way = threeBundle.getString("way");
			// Replaces the intent's source with the one carried back from the web page;
			// Bundle.getInt yields 0 when the key is missing.
			sourceType = threeBundle.getInt("source");
			// Codes other than "101" and "200", null included, do nothing.
			if ("101".equals(code)) {
				ToastUtil.show(this, "登录失败");
			} else if ("200".equals(code)){
				//发送登录验证
				if ("qq".equals(way)) {
					// The second argument is "2" for QQ and "1" for every other way.
					thirdPartyLogin(tag,"2");
				} else {
					thirdPartyLogin(tag,"1");
				}
			}
		}
		loginHelper = new UserApi(getApplicationContext());
		
	}

	@Override
	public void initListener() {
		loginButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		
	}
	
	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View v) {
		// The rl_back and activity_fans_city_bt_add cases end this screen before they navigate or
		// animate.
		switch (v.getId()) {
		case R.id.rl_back:
			ActivityStack.getInstance().finishActivity(this);
			this.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			break;
		case R.id.login_btn_go:
			attemptLogin();
			break;
		case R.id.activity_fans_city_bt_add:
			ActivityStack.getInstance().finishActivity(this);
			// Opens registration with the value 102 under the key "addrCode".
			CommonUtils.startActivity(this,RegisterActivity.class,Integer.valueOf(102),"addrCode");
			this.overridePendingTransition(R.anim.glide_left_in, R.anim.glide_left_out);
			break;
		case R.id.login_for_weibo:
			// The network check keeps an offline user on this screen with a toast instead of
			// opening a page that cannot load.
			if (NetworkUtil.isNetworkAvailable(this)) { 
				openThirdWebLogin("sina");
			} else {
				ToastUtil.showToast(this, R.string.net_exception);
			}
			break;
		case R.id.login_for_qq:
			if (NetworkUtil.isNetworkAvailable(this)) {
				openThirdWebLogin("qq");
			} else {
				ToastUtil.showToast(this, R.string.net_exception);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 对输入的参数进行校验
	 */
	private void attemptLogin() {
		String email = emailEdit.getText().toString();
		String password = passwordEdit.getText().toString();

		// Email is checked first, so when both fields are empty only the email prompt shows.
		if (email == null || "".equals(email)) {
			ToastUtil.show(this, "请输入邮箱");
		} else if (password == null || "".equals(password)) {
			ToastUtil.show(this, "请输入密码");
		} else {
			login(email, password);
		}
	}

	/**
	 * 提交登陆
	 */
	private void login(String email, String password) {
		EmailLoginTask loginTask = new EmailLoginTask(this,email);
		// The task gets three parameters in this order: email, password and the literal "1".
		loginTask.execute(new String[]{email,password,"1"});
	}

	/**
	 * 打开第三方登录Webview
	 */
	private void openThirdWebLogin(String flag){
		// This instance ends here, and the web page later starts a new LoginActivity1 to deliver
		// its result.
		this.finish();
		Bundle bundle = new Bundle();
		bundle.putString("flag", flag);
		bundle.putInt("source", sourceType);
		CommonUtils.startActivity(this,LoginWebViewActivity.class,bundle,"bundle");
		this.overridePendingTransition(R.anim.three_login_left_in, R.anim.three_login_left_out);
	}
	
	/**
	 * 
	 * 请求第三方登录Web接口
	 * @param tag
	 * @param qrType QQ:2
	 */
	private void thirdPartyLogin(String tag, String qrType){
		ThirdPartyLoginTask thirdLoginTask = new ThirdPartyLoginTask(this);
		thirdLoginTask.execute(new String[]{tag,qrType});
	}
	
	/**
	 * 处理各属性状态
	 */
	@Override
	public void handleResult(final Context context, int type, int code,
			String message, String content) {
		// Type 1 reopens the login screen. Type 5 maps codes 220, 221 and 223 to a dialog or
		// toasts. Every other type or code is ignored.
		switch (type) {
		//未登录
		case 1:
			CommonUtils.startActivity(context, LoginActivity1.class);
			break;
		//身份认证
		case 5: 
			// 身份验证通过
			if (code == 220) { 
				//最后完成登录
				ToastUtil.showErrorDialog(context, message, content);
			}
			// Token失效
			if (code == 221) { 
				ToastUtil.show(context, "身份认证失效，请重新登录或退出应用重新进入");
			}
			// APP没有权限
			if (code == 223) { 
				ToastUtil.show(context, "APP没有权限");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 根据来源页面将uid返回页面
	 * @param uid
	 */
	final void returnToSource(String uid){
		// Source 0 opens ActorMainActivity, 1 returns the uid with result code 1, and 2 just
		// closes; any other value leaves the screen open.
		switch(sourceType){
		//回到演员首页
		case 0:
			finish();
			CommonUtils.startActivity(this,ActorMainActivity.class);
			this.overridePendingTransition(R.anim.three_login_right_in, R.anim.three_login_right_out);
			break;
		//将uid作为结果返回
		case 1:
			Intent data = new Intent();
			data.putExtra("uid",uid);
			setResult(1, data);
			finish();
			this.overridePendingTransition(R.anim.three_login_right_in, R.anim.three_login_right_out);
			break;
		//直接返回
		case 2:
			finish();
			this.overridePendingTransition(R.anim.three_login_right_in, R.anim.three_login_right_out);
			break;
		default:
			break;
		}
	}
	
}
