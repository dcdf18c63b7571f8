/*
 * Dismisses the update dialog when this button is pressed; nothing else happens, so no upgrade
 * starts.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;

// 监听主页更新对话框中“下次再说”按钮的单击事件：关闭对话框，不升级
class LaterUpdateClickListener implements DialogInterface.OnClickListener {

	final ActorMainActivity activity;

	LaterUpdateClickListener(ActorMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
