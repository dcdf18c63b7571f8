package com.lordaria.exo.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import com.lordaria.client.api.MemberDataStore;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.common.MyApplication;

import java.io.File;

/**
 * 九宫格图片设置。
 * LoadActorTask、UploadPhotoTask2等用到的成员已在这里。
 */
public class SettingUserJiugonggeTupianActivity extends PlaceholderActivity {
	MemberDataStore photoService;
	MyApplication app;
	Context context;
	/** 选取的图片和它的格子 */
	File photoFile;
	String photoDesc;
	/** 上传中 */
	View loadingLayout;
	Handler uiHandler = new PhotoProgressHandler(this);

	public SettingUserJiugonggeTupianActivity() {
		super("九宫格背景");
	}

	/** 显示九宫格图片；界面由以后的issue补上 */
	void showActor(ActorMainBean actor) {
	}

	/** 显示刚上传的图片；界面由以后的issue补上 */
	void showPhoto(Bitmap bitmap) {
	}
}
