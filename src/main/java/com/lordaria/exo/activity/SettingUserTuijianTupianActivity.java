/*
 * Shows the user's recommend image from the server and lets them replace it with a gallery image
 * cropped to 320x548, which is then uploaded. The pick is written into a per-user file, imageFile,
 * which is deleted at startup. A non-empty file after request 101 is displayed, hides
 * pictureButton, sets submitting and starts UploadRecommendTask. LoadImageUrlTask and
 * RecommendProgressHandler are both built with this activity.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.lordaria.client.api.CityDataStore;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.share.BitmapLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

/**
 * 推荐图片设置：显示服务器上的推荐图片（LoadImageUrlTask），从相册选一张替换并上传（UploadRecommendTask）
 */
public class SettingUserTuijianTupianActivity extends BaseActivity {
	CityDataStore recommendService;
	/** 服务器上的推荐图片 */
	String imageName;
	/** 选取的本地图片 */
	File imageFile;
	ImageView imageView;
	DisplayImageOptions displayOptions;
	/** 选择图片按钮，显示服务器上的图片后隐藏 */
	View pictureButton;
	/** 上传中 */
	View loadingLayout;
	/**
	 * Becomes true when an upload is started from onActivityResult.
	 */
	boolean submitting;
	Handler uiHandler = new RecommendProgressHandler(this);

	@Override
	public void initView() {
		setContentView(R.layout.activity_open_member_steptwo);
		setTitleText("推荐图片");
		imageView = (ImageView) findViewById(R.id.activity_open_member_steptwo_imageview);
		pictureButton = findViewById(R.id.activity_open_member_steptwo_button_picture);
		loadingLayout = findViewById(R.id.ly_progress);
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).build();
		recommendService = new CityDataStore(getApplicationContext());
		// When the directory cannot be ensured, imageFile stays null and clicks on the image or
		// button are ignored.
		if (((MyApplication) getApplicationContext()).ensureParentDirectory("/1A/sendphoto/" + GlobalState.loginUid
				+ "_guangchang.jpg")) {
			imageFile = new File(Environment.getExternalStorageDirectory(), "/1A/sendphoto/" + GlobalState.loginUid
					+ "_guangchang.jpg");
			// Deleted at startup so the later length check passes only for a file the picker has
			// just written.
			imageFile.delete();
		}
		new LoadImageUrlTask(this).execute(new String[0]);
	}

	@Override
	public void initListener() {
		imageView.setOnClickListener(this);
		pictureButton.setOnClickListener(this);
	}

	/** 点图片或选择图片按钮：从相册选图，裁剪为320x548写入imageFile */
	@Override
	public void onClick(View v) {
		if (v != imageView && v != pictureButton) {
			super.onClick(v);
		} else if (imageFile != null) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
			// The result is read back from imageFile, not from the returned Intent, so the output
			// extra is what delivers the picture.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
			intent.putExtra("crop", "true");
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 548);
			startActivityForResult(intent, 101);
		}
	}

	/** 选好的图片显示出来并上传 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A zero-length file means nothing was written, so nothing is shown or uploaded.
		if (requestCode == 101 && resultCode == RESULT_OK && imageFile.length() > 0) {
			imageView.setImageBitmap(BitmapLoader.loadBitmap(imageFile.getAbsolutePath()));
			pictureButton.setVisibility(View.GONE);
			submitting = true;
			new UploadRecommendTask(this).execute(new String[0]);
		}
	}
}
