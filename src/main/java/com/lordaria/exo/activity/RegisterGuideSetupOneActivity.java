/*
 * Lets a newly registered user set a profile portrait, either by taking a photo into a fixed file
 * at the root of external storage or by picking an image from the gallery. Either image is first
 * turned upright when it carries a rotation. It then goes to the system crop screen, which asks
 * for a 160x160 square written to iconFile. onActivityResult routes these steps by request code: 1
 * is the gallery, 2 the camera, and 3 the crop result. A cropped bitmap of at least 160x160 is
 * saved into iconFile and uploaded by GuideUploadAvatarTask. The portrait and iconFile fields
 * carry the result across these callbacks, and portrait is recycled in onDestroy.
 */
package com.lordaria.exo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.lordaria.client.api.UserInfoApi;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.model.UserService;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.BitmapLoader;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.ImageUtil;
import com.lordaria.client.share.LogUtil;
import com.lordaria.client.share.ToastUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class RegisterGuideSetupOneActivity extends BaseActivity {

	private Button okButton;
	private Button takePhotoButton;
	private Button photoAlbumButton;
	ImageView userPortraitImg;
	Context context;
	MyApplication app;
	UserService userService;
	UserInfoApi userInfoApi;

	/** 头像文件 */
	File iconFile = new File(Environment.getExternalStorageDirectory(),
			"1A/" + GlobalState.loginUid + "_icon.jpg");
	/**
	 * Filled from the "portrait" intent extra in initView or from the crop result, and passed on
	 * to step two by goToSetupTwo.
	 */
	private Bitmap portrait;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			loadUserInfo();
			break;
		case R.id.take_photo_btn:
			// Both capture paths need the app directory on external storage, so neither starts
			// unless createAppDirectory reports success.
			if (app.createAppDirectory()) {
				takePhoto();
			} else
				ToastUtil.show(context, "SD卡不可用");
			break;
		case R.id.photo_album_btn:
			if (app.createAppDirectory()) {
				pickPhoto();
			} else
				ToastUtil.show(context, "SD卡不可用");
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到注册向导二
	 */
	final void goToSetupTwo() {
		// This screen is finished before step two starts, and the current portrait goes along
		// under the extra key "portrait".
		ActivityStack.getInstance().finishActivity(this);
		CommonUtils.startActivity(this, RegisterGuideSetupTwoActivity.class, portrait, "portrait");
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its full-size image to superspace.jpg, and case 2 of onActivityResult
		// rebuilds the same path to read it, so the two names must stay equal.
		File vFile = new File(Environment.getExternalStorageDirectory(), "superspace.jpg");
		// 从文件中创建uri
		Uri uri = Uri.fromFile(vFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, 2);
	}

	private void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Request code 1 sends the picked image to the gallery branch of onActivityResult.
		startActivityForResult(intent, 1);
	}

	/**
	 * 清除文件内容
	 */
	private void clearFile(File file) {
		// Opening a FileWriter without append truncates the file to zero length. A null file is
		// skipped, and an IOException is only printed.
		if (file != null)
			try {
				FileWriter fw = new FileWriter(file);
				fw.write("");
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 通过选择图片来获取图片进行裁剪
		case 1:
			if (data != null) {
				// The rotation is read from the content Uri string. With a degree of 90, for
				// example, the image is saved into iconFile, rotated, and saved there again, and
				// that file is cropped. With 0 the gallery Uri goes to the crop step unchanged.
				int degree = ImageUtil.getRotationDegree(data.getData().toString());
				if (degree > 0) {
					iconFile = ImageUtil.saveBitmap(BitmapLoader.loadBitmap(data.getData().toString()), iconFile); // 先压缩图片
					Bitmap bitmap = ImageUtil.rotateBitmap(data.getData().toString(), degree);
					iconFile = ImageUtil.saveBitmap(bitmap, iconFile);
					if (bitmap != null)
						bitmap.recycle();
					cropImage(Uri.fromFile(iconFile));
				} else {
					cropImage(data.getData());
				}
			}
			break;
		// 通过照相来获取图片进行裁剪
		case 2:
			File file = new File(Environment.getExternalStorageDirectory() + "/superspace.jpg");
			// A rotation above zero means the image is first recompressed into the same file
			// and then turned upright before cropping; otherwise the original file goes
			// straight to the crop step.
			int degree = ImageUtil.getRotationDegree(file.getAbsolutePath());
			if (degree > 0) {
				File sourceFile = ImageUtil.saveBitmap(BitmapLoader.loadBitmap(file.getAbsolutePath()), file);
				Bitmap bitmap = ImageUtil.rotateBitmap(sourceFile.getAbsolutePath(), degree);
				File cutFile = ImageUtil.saveBitmap(bitmap, sourceFile);
				if (bitmap != null)
					bitmap.recycle();
				cropImage(Uri.fromFile(cutFile));
			} else {
				cropImage(Uri.fromFile(file));
			}
			break;
		// 处理裁剪后的头像
		case 3:
			if (data != null)
				receiveCroppedPortrait(data);
			// Logged even when data is null, so iconFile's path shows up whether or not a portrait
			// was received.
			LogUtil.debug("file", iconFile.getAbsolutePath());
			break;
		}
		// The superclass is called after the request code has been handled.
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 剪切图片
	public void cropImage(Uri uri) {
		// 首先设置 Action 属性
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// The crop writes its output into iconFile and, since return-data is true, may also return
		// the bitmap in the extras. receiveCroppedPortrait tries the extras first and falls back
		// to this file.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(iconFile));
		intent.putExtra("crop", "true");
		// 宽与高的比例 设置为1:1
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// Bitmap X，Y方向的大小
		intent.putExtra("outputX", 160);
		intent.putExtra("outputY", 160);
		// 设置是否返回数据
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 得到选取的大头照
	 * 
	 * @param data
	 *            - 选取的结果intent。
	 */
	private void receiveCroppedPortrait(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			portrait = (Bitmap) extras.getParcelable("data");
			// A crop app that writes only the output file hands back no bitmap: it is read from
			// iconFile, and with no picture there either nothing is uploaded.
			if (portrait == null)
				portrait = BitmapFactory.decodeFile(iconFile.getAbsolutePath());
			if (portrait == null)
				return;
			// A 159x200 result is rejected: the bitmap is recycled and nothing is uploaded, though
			// the field still points at it. A 160x160 result passes.
			if (portrait.getWidth() < 160 || portrait.getHeight() < 160) {
				Toast.makeText(this, "选取图片太小，请重新选取。图片不小于160x160像素", Toast.LENGTH_SHORT).show();
				portrait.recycle();
			} else {
				// iconFile takes the file that saveBitmap returns, so the upload sends the file
				// actually written.
				iconFile = ImageUtil.saveBitmap(portrait, iconFile); // 压缩头像图片
				uploadPortrait(portrait);
			}
			LogUtil.debug("filePath", iconFile.getAbsolutePath());
		}
	}

	/**
	 * 上传头像
	 * 
	 * @param bitmap
	 *            - 位图。
	 */
	private void uploadPortrait(Bitmap bitmap) {
		GuideUploadAvatarTask uploadTask = new GuideUploadAvatarTask(RegisterGuideSetupOneActivity.this, bitmap);
		// The task gets the bitmap in its constructor and iconFile as its single argument.
		uploadTask.execute(new File[] { iconFile });
	}

	@Override
	public void initListener() {
		okButton.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);
		photoAlbumButton.setOnClickListener(this);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_register_guide_one);
		context = getApplicationContext();
		// The application context is cast to MyApplication and serves both the toasts and
		// createAppDirectory.
		app = (MyApplication) context;
		okButton = (Button) findViewById(R.id.btn_ok);
		takePhotoButton = (Button) findViewById(R.id.take_photo_btn);
		photoAlbumButton = (Button) findViewById(R.id.photo_album_btn);
		userPortraitImg = (ImageView) findViewById(R.id.user_portrait_img);
		// A portrait handed back through the "portrait" extra is shown again in the image view.
		portrait = (Bitmap) getIntent().getParcelableExtra("portrait");
		if (portrait != null)
			userPortraitImg.setImageBitmap(portrait);
		// Empties any superspace.jpg left from an earlier capture each time the view is built.
		clearFile(new File(Environment.getExternalStorageDirectory(), "superspace.jpg"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回上一级
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back leaves the wizard for ActorMainActivity, and returning true keeps the default
			// back handling from also running.
			ActivityStack.getInstance().finishActivity(this);
			CommonUtils.startActivity(this, ActorMainActivity.class);
			overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		// The isRecycled check is needed because a too-small crop result has already been recycled
		// while still held in portrait.
		if (portrait != null && !portrait.isRecycled()) {
			portrait.recycle();
			portrait = null;
		}
		super.onDestroy();
	}

	/**
	 * 读取用户资料，然后进入注册向导二
	 */
	private void loadUserInfo() {
		LoadGuideUserInfoTask loadGuideUserInfoTask = new LoadGuideUserInfoTask(this);
		// The user info load runs only through executeIfConnected, with no arguments.
		loadGuideUserInfoTask.executeIfConnected(this, new String[0]);
	}
}
