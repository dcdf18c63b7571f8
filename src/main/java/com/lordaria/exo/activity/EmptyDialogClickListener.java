/*
 * Supplies a dialog button listener whose onClick ignores its arguments, leaving dismissal to the
 * dialog itself.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;

/**
 * 对话框中点击“取消”的回调
 * 
 */
class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final ActorHomeFragment fragment;

	EmptyDialogClickListener(ActorHomeFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 不做任何处理
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
