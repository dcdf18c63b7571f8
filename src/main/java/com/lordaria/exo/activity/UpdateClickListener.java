/*
 * Update button of the update dialog: starts UpdateService with the app name and the download URL
 * from versionInfo, clears updateDialogShown, then enters the main page.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordaria.client.service.UpdateService;

// 监听更新对话框中更新按钮的点击事件，点击此按钮后，开启更新服务，进入主页面
class UpdateClickListener implements DialogInterface.OnClickListener{
	final SplashActivity activity;
	
	UpdateClickListener(SplashActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// 创建Intent对象，携带应用程序名称和下载地址两个信息。开启更新服务
		Intent intent = new Intent(activity, UpdateService.class);
		intent.putExtra("app_name", activity.getResources().getString(R.string.app_name));
		// versionInfo must already be set when this button is tapped, because its URL is read
		// here.
		intent.putExtra("down_url", activity.versionInfo.getUrl());
		activity.startService(intent);
		activity.updateDialogShown = false;
		// 开启更新服务后，即进入主页面
		activity.enterMain();
	}
}
