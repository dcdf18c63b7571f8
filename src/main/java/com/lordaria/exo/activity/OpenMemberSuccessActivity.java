/*
 * Reuses the step-four screen but loads the user through OpenMemberUserInfoTask, passing the
 * logged-in uid.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.common.GlobalState;

/**
 * 开通会员成功：与第四步相同的界面，用户信息由OpenMemberUserInfoTask读取
 */
public class OpenMemberSuccessActivity extends OpenMemberStepFourActivity {
	UserInfoBean userInfo;

	@Override
	void loadUserInfo() {
		new OpenMemberUserInfoTask(this).execute(GlobalState.loginUid);
	}
}
