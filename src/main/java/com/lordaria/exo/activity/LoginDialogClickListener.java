package com.lordaria.exo.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 对话框中点击“确定”的回调
 * 
 */
class LoginDialogClickListener implements DialogInterface.OnClickListener {

	final ActorHomeFragment fragment;

	LoginDialogClickListener(ActorHomeFragment actorhomeFragment) {
		this.fragment = actorhomeFragment;
	}

	/**
	 * 跳转到登录界面
	 */
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		Intent toMipcaActivity = new Intent(fragment.getActivity(),
				LoginActivity1.class);
		// Source 2 tells the login screen it was opened from this page.
		toMipcaActivity.putExtra("source", 2);
		fragment.startActivity(toMipcaActivity);
	}

}
