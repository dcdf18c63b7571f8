/*
 * Cancel button of the update dialog: clears updateDialogShown and goes straight to the main page
 * without starting an update.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;

// 监听更新对话框中取消按钮的单击事件
class UpdateCancelClickListener implements DialogInterface.OnClickListener{
	
	final SplashActivity activity;
	
	UpdateCancelClickListener(SplashActivity activity){
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		activity.updateDialogShown = false;
		activity.enterMain();
	}
}
