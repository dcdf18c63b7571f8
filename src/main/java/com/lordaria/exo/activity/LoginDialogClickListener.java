/*
 * Confirm-button handler that opens LoginActivity1 from the fragment with the extra source set to
 * 2.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 对话框中点击“确定”的回调
 * 
 */
class LoginDialogClickListener implements DialogInterface.OnClickListener {

	final ActorHomeFragment fragment;

	LoginDialogClickListener(ActorHomeFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 跳转到登录界面
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(fragment.getActivity(),
				LoginActivity1.class);
		intent.putExtra("source", 2);
		// A plain startActivity is used, so no result is returned to the fragment.
		fragment.startActivity(intent);
	}

}
