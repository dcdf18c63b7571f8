/*
 * Collects email, password and nickname, checks them, and submits them through RegisterTask; the
 * agreement link opens through OpenUrlTask. attemptRegister checks the fields in order and stops
 * at the first empty one. If the agreement box is unchecked, it shows a dialog whose confirm
 * button goes through RegisterDialogClickListener instead of registering at once. register builds
 * the RegisterBean from the fields' current text.
 */
package com.lordaria.exo.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.lordaria.client.api.AppStore;
import com.lordaria.client.api.UserApi;
import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.share.ToastUtil;

/**
 * 注册：邮箱、密码、昵称，同意用户协议后提交（RegisterTask），成功后进入注册向导
 */
public class RegisterActivity extends BaseActivity {
	/** 同意用户协议 */
	CompoundButton agreeCheckBox;
	UserApi registerApi;
	/** 注册成功后的uid */
	String userId;
	UserInfoApi userInfoApi;
	/** 协议/下载地址（OpenUrlTask） */
	AppStore urlApi;
	private EditText emailEdit;
	private EditText passwordEdit;
	private EditText nicknameEdit;

	@Override
	public void initView() {
		setContentView(R.layout.activity_register);
		setTitleText("注册");
		emailEdit = (EditText) findViewById(R.id.register_email_edit);
		passwordEdit = (EditText) findViewById(R.id.register_pass_edit);
		nicknameEdit = (EditText) findViewById(R.id.register_nickname_edit);
		agreeCheckBox = (CheckBox) findViewById(R.id.register_agree_check);
		// Created in initView, before the listeners are attached, so it is ready whenever the
		// agreement link is tapped.
		urlApi = new AppStore(getApplicationContext());
	}

	@Override
	public void initListener() {
		agreeCheckBox.setOnCheckedChangeListener(new RegisterCheckChangeListener(this));
		findViewById(R.id.register_agreement_link).setOnClickListener(this);
		findViewById(R.id.register_btn_go).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_agreement_link:
			new OpenUrlTask(this).execute();
			break;
		case R.id.register_btn_go:
			attemptRegister();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * 检查表单：不能有空项；没有勾选用户协议时先请用户同意
	 */
	private void attemptRegister() {
		// Length is checked on the raw text, so whitespace-only input passes here even though
		// email and nickname are trimmed later.
		if (emailEdit.getText().length() == 0) {
			ToastUtil.show(this, "请输入邮箱");
		} else if (passwordEdit.getText().length() == 0) {
			ToastUtil.show(this, "请输入密码");
		} else if (nicknameEdit.getText().length() == 0) {
			ToastUtil.show(this, "请输入昵称");
		} else if (!agreeCheckBox.isChecked()) {
			// The dialog has only a confirm button. Dismissing it some other way leaves the form
			// as it was.
			new AlertDialog.Builder(this).setTitle("用户协议").setMessage("请阅读并同意用户协议")
					.setPositiveButton("同意并注册", new RegisterDialogClickListener(this)).show();
		} else {
			register();
		}
	}

	/**
	 * 读表单并提交注册（RegisterTask）
	 */
	void register() {
		RegisterBean bean = new RegisterBean();
		bean.setEmail(emailEdit.getText().toString().trim());
		bean.setPassword(passwordEdit.getText().toString());
		bean.setAsname(nicknameEdit.getText().toString().trim());
		// The one bean is passed as a single-element array.
		new RegisterTask(this).execute(new RegisterBean[] { bean });
	}
}
