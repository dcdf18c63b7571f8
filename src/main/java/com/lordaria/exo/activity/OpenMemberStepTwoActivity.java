/*
 * Lets the member pick one picture, shows it, uploads it and then moves on to step three. initView
 * sizes the image view, empties the user's local photo file and starts OpenMemberImageTask. A tap
 * on the image or on the picture button opens the camera/album dialog. onActivityResult
 * straightens, crops and size-checks the file, then shows it; it uploads at once only when this
 * screen was opened from SettingActivity. Next either uploads the picked file through
 * OpenMemberUploadTask or, when no file is held, moves on only if uploadedPath is non-empty;
 * uploading and uploadTask stop a running upload from being started twice.
 */
package com.lordaria.exo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lordaria.client.api.CityDataStore;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.BitmapLoader;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.ImageUtil;
import com.lordaria.client.share.LogUtil;
import com.lordaria.client.share.NetworkUtil;
import com.lordaria.client.share.ToastUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class OpenMemberStepTwoActivity extends BaseActivity {

	ImageView photoView;
	Button pictureButton;
	/**
	 * The user's _guangchang.jpg file, emptied in initView so that an old picture is never taken
	 * for a new pick. It stays null when its directory can't be made.
	 */
	File photoFile;
	private AlertDialog pickDialog;
	CityDataStore fileHelper;
	int imageWidth;
	int imageHeight;
	/**
	 * A non-empty value lets next move on without a local file. Every RESULT_OK pick result clears
	 * it.
	 */
	String uploadedPath;
	/**
	 * uploading is true once an upload of the picked image has been started; after that, tapping
	 * next waits while it runs and only navigates once it is done. A new pick clears it.
	 */
	boolean uploading;
	/**
	 * onClick sets uploading to true only right before uploadPhoto. uploadPhoto either assigns
	 * this task or resets the flag, so whenever uploading is true this task is set and its status
	 * can be read.
	 */
	OpenMemberUploadTask uploadTask;
	MyApplication app;
	DisplayImageOptions displayOptions;
	LinearLayout progressLayout;
	private TextView progressText;
	String callerName;
	Context appContext;
	Handler handler = new StepTwoProgressHandler(this);

	@Override
	public void initView() {
		this.setContentView(R.layout.activity_open_member_steptwo);
		initDisplayOptions();
		// 获取参数
		callerName = this.getIntent().getBundleExtra("BUNDLE")
				.getString("classname");
		// Coming from step one shows back, next and the step-2 marker. Coming from SettingActivity
		// shows only back.
		if (callerName.equals("OpenMemberStepOneActivity")) {
			setTitleButtons(BaseActivity.ActionButton.BACKBUTTON.withText(("返回")),
					BaseActivity.ActionButton.CONFIRM.withText(("下一步")),
					BaseActivity.ActionButton.POINT
							.withImage(R.drawable.lordaria_img_point_2));
		} else if (callerName.equals("SettingActivity")) {
			setTitleButtons(BaseActivity.ActionButton.BACKBUTTON.withText(("返回")));
		}
		appContext = getApplicationContext();
		app = (MyApplication) this.appContext;
		app.addActivity(this);
		computeImageSize();
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		progressLayout.setVisibility(View.GONE);
		progressText = (TextView) findViewById(R.id.tv_progress);
		progressText.setText("正在上传图片请稍等...");
		pictureButton = (Button) this
				.findViewById(R.id.activity_open_member_steptwo_button_picture);
		photoView = (ImageView) this
				.findViewById(R.id.activity_open_member_steptwo_imageview);
		// This cast requires the image view's parent to be a FrameLayout. The size applied here
		// comes from computeImageSize.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) photoView
				.getLayoutParams();
		params.width = imageWidth;
		params.height = imageHeight;
		photoView.setLayoutParams(params);
		if (app.ensureParentDirectory("/1A/sendphoto/"
				+ GlobalState.loginUid + "_guangchang.jpg")) {
			photoFile = new File(Environment.getExternalStorageDirectory(),
					"/1A/sendphoto/" + GlobalState.loginUid
							+ "_guangchang.jpg");
			// Emptied right away, so next finds no picture until a new one is picked.
			clearFile(photoFile);
		}
		fileHelper = new CityDataStore(getApplicationContext());
		downloadPhoto();
	}

	/** 初始化图片显示选项 */
	private void initDisplayOptions() {
		// Unlike step three, no placeholder images are set here, only caching and RGB_565
		// decoding.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_open_member_steptwo_imageview:
		case R.id.activity_open_member_steptwo_button_picture:
			if (photoFile != null) {
			}
			// The dialog is built once and shown only when it isn't already up.
			if (app.createAppDirectory()) {
				if (pickDialog == null) {
					pickDialog = new AlertDialog.Builder(this).setItems(
							new String[] { "相机", "相册" },
							new StepTwoPhotoSourceClickListener(this))
							.create();
				}
				if (!pickDialog.isShowing()) {
					pickDialog.show();
				}
			} else {

				ToastUtil.show(appContext, "SD卡不可用");
			}
			break;
		case R.id.bt_back:// 返回上个Activity
			ActivityStack.getInstance().finishActivity(this);
			overridePendingTransition(R.anim.tran_pre_in,
					R.anim.tran_pre_out);
			break;
		case R.id.activity_fans_city_bt_add:// add

			// 上传中：上传成功后由 OpenMemberUploadTask 进入第三步
			if (uploading && uploadTask.getStatus() != AsyncTask.Status.FINISHED) {
				break;
			}
			// The upload has finished, whatever its outcome, so next goes straight to step three.
			if (uploading) {
				Bundle params = new Bundle();
				params.putString("classname", "OpenMemberStepTwoActivity");
				CommonUtils.startActivity(this, OpenMemberStepThreeActivity.class,
						params, "BUNDLE");
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_left_out);
			} else {
				// Nothing has been started yet, so a non-empty file is uploaded first. The flag is
				// set before the call so that a second tap waits for the upload.
				if (photoFile != null && photoFile.length() > 0) {
					uploading = true;
					// 无网络时 uploadPhoto 会把 uploading 重置为 false
					uploadPhoto();
				} else {
					uploading = false;
					// With no local picture, move on only if a server path is known; otherwise ask
					// the user to pick a picture.
					if (uploadedPath != null && !uploadedPath.equals("")) {
						Bundle params = new Bundle();
						params.putString("classname",
								"OpenMemberStepTwoActivity");
						CommonUtils.startActivity(this,
								OpenMemberStepThreeActivity.class, params,
								"BUNDLE");
						overridePendingTransition(R.anim.slide_left_in,
								R.anim.slide_left_out);
					} else {
						Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		}

	}

	@Override
	public void initListener() {
		photoView.setOnClickListener(this);
		pictureButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.debug("截图", "requestCode=" + requestCode + ";resultCode="
				+ resultCode + ";RESULT_OK=" + RESULT_OK);
		// Cancelled results change nothing.
		if (resultCode == RESULT_OK) {
			// Any successful result throws away the server path and the earlier upload, so only the
			// newly picked file is used (and uploaded) from here on.
			uploadedPath = null;
			uploading = false;
			// Request 100 fixes the rotation in the same way as step three and then crops the same
			// file.
			if (requestCode == 100) {
				int imageExcursion = ImageUtil
						.getRotationDegree(photoFile.getAbsolutePath());
				// 图片有旋转角度时先纠正再裁剪
				if (imageExcursion > 0) {
					Bitmap bitmap = BitmapLoader.loadBitmap(photoFile
							.getAbsolutePath());
					photoFile = ImageUtil.saveBitmap(bitmap, photoFile);
					bitmap = ImageUtil.rotateBitmap(photoFile.getAbsolutePath(),
							imageExcursion);
					photoFile = ImageUtil.saveBitmap(bitmap, photoFile);
					cropImage(Uri.fromFile(photoFile));
				} else {
					LogUtil.debug("================", photoFile.length() + "");
					cropImage(Uri.fromFile(photoFile));
				}
			} else if (requestCode == 102) {// 裁剪照片
				Bitmap bitmap = BitmapFactory.decodeFile(photoFile
						.getAbsolutePath());
				// A crop that left no picture gives no bitmap and is asked for again.
				if (bitmap != null && bitmap.getWidth() >= 320 && bitmap.getHeight() >= 548) {
					photoView.setImageBitmap(bitmap);
					// The upload starts at once only when opened from SettingActivity. In the
					// member flow it waits for next.
					if (callerName.equals("SettingActivity")) {
						uploadPhoto();
					}
				} else {
					Toast.makeText(this, "选取图片太小，请重新选取。图片不小于320x548",
							Toast.LENGTH_SHORT).show();
					clearFile(photoFile);
				}
				// Because uploadedPath was cleared above, the picture button reappears only when
				// the file was emptied for being too small.
				if (photoFile.length() == 0 && uploadedPath == null) {
					pictureButton.setVisibility(View.VISIBLE);
				} else {
					pictureButton.setVisibility(View.GONE);
				}
			} else if (requestCode == 101) {
				// Request 101 skips the crop and size-checks the possibly rotated picture
				// directly.
				Bitmap bitmap = null;
				int imageExcursion = ImageUtil
						.getRotationDegree(photoFile.getAbsolutePath());
				if (imageExcursion > 0) {
					Bitmap bitmapTemp = BitmapLoader.loadBitmap(photoFile
							.getAbsolutePath());
					photoFile = ImageUtil.saveBitmap(bitmapTemp, photoFile);
					bitmapTemp = ImageUtil.rotateBitmap(photoFile.getAbsolutePath(),
							imageExcursion);
					photoFile = ImageUtil.saveBitmap(bitmapTemp, photoFile);
					bitmap = bitmapTemp;
				} else {
					bitmap = BitmapLoader.loadBitmap(photoFile.getAbsolutePath());
				}
				if (checkImageSize(bitmap)) {
					photoView.setImageBitmap(bitmap);
					if (callerName.equals("SettingActivity")) {
						uploadPhoto();
					}
				}
				if (photoFile.length() == 0 && uploadedPath == null) {
					pictureButton.setVisibility(View.VISIBLE);
				} else {
					pictureButton.setVisibility(View.GONE);
				}
			} else {
				// Any other request code with RESULT_OK just shows the picture button again.
				pictureButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Same rule as in step three: a missing or empty file gives false with no toast, and a picture
	 * under 320x548 empties the file.
	 */
	private boolean checkImageSize(Bitmap bitmap) {
		boolean isOk = false;
		if (photoFile != null && photoFile.length() > 0) {
			if (bitmap != null && bitmap.getWidth() >= 320 && bitmap.getHeight() >= 548) {
				isOk = true;
			} else {
				Toast.makeText(appContext, "图片太小", Toast.LENGTH_SHORT).show();
				clearFile(photoFile);
			}
		}
		return isOk;
	}

	/**
	 * Without a network the flag is reset, so next can try the upload again.
	 */
	private void uploadPhoto() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
			uploading = false;
		} else {
			uploadTask = new OpenMemberUploadTask(this);
			uploadTask.execute();
		}
	}

	private void downloadPhoto() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
		} else {
			OpenMemberImageTask downloadImageTask = new OpenMemberImageTask(
					this);
			downloadImageTask.execute();
		}
	}

	private void computeImageSize() {
		// Takes half the screen width and 548/1136 of the screen height. On a 1080x1920 screen
		// this gives 540x926.
		imageWidth = GlobalState.screenWidth * 320 / 640;
		imageHeight = GlobalState.screenHeight * 548 / 1136;
		LogUtil.debug("设置图片大小", imageWidth + "+" + imageHeight + "+"
				+ GlobalState.screenWidth + "+" + GlobalState.screenHeight);
	}

	/**
	 * Truncates to zero length instead of deleting the file, so length() == 0 means no picture.
	 * Errors are only printed.
	 */
	private void clearFile(File file) {
		try {
			if (file != null) {
				FileWriter fw = new FileWriter(file);
				fw.write("");
				fw.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 图片裁剪
	 */
	public void cropImage(Uri uri) {

		// Unlike step three, the output is the same uri that is being cropped, and no output
		// format is requested.
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例

		intent.putExtra("aspectX", 320);

		intent.putExtra("aspectY", 548);

		// outputX outputY 是裁剪图片宽高

		intent.putExtra("outputX", 320);

		intent.putExtra("outputY", 548);

		intent.putExtra("output", uri);

		startActivityForResult(intent, 102);

	}

}
