/*
 * Shows a nine-slot image grid fetched from the server and lets the user replace one slot with a
 * camera or gallery photo, which is then uploaded. TYPES and SLOT_IDS are parallel arrays. The
 * index of the clicked ImageView picks the TYPES key kept in photoDesc, and showPhoto later uses
 * that key to find the slot to redraw. Every pick goes through one per-user file, photoFile. It is
 * deleted before each pick and must be non-empty when a result returns before
 * JiugonggeUploadPhotoTask starts.
 */
package com.lordaria.exo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.lordaria.client.api.MemberDataStore;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.bean.Dtimg;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.common.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Arrays;

/**
 * 九宫格图片设置：显示服务器上的九张图片（LoadActorTask），点一格用相机或相册的图片替换并上传（JiugonggeUploadPhotoTask）
 */
public class SettingUserJiugonggeTupianActivity extends BaseActivity {
	/** 九个格子，与SLOT_IDS的顺序相同 */
	private static final String[] TYPES = { "wenben", "shyin", "tupian", "shipin", "yinyue", "huati", "xcheng",
			"fensi", "jianli" };
	/**
	 * Must stay in the same order as TYPES and as the getters listed in showActor, because all
	 * three are matched by index.
	 */
	private static final int[] SLOT_IDS = { R.id.activity_open_member_stepthree_imageview_wenzi,
			R.id.activity_open_member_stepthree_imageview_shyin, R.id.activity_open_member_stepthree_imageview_tupian,
			R.id.activity_open_member_stepthree_imageview_shipin, R.id.activity_open_member_stepthree_imageview_yinyue,
			R.id.activity_open_member_stepthree_imageview_liaoba, R.id.activity_open_member_stepthree_imageview_xcheng,
			R.id.activity_open_member_stepthree_imageview_fansi, R.id.activity_open_member_stepthree_imageview_jianli };
	MemberDataStore photoService;
	MyApplication app;
	Context context;
	/** 选取的图片和它的格子 */
	File photoFile;
	String photoDesc;
	/** 上传中 */
	View loadingLayout;
	Handler uiHandler = new PhotoProgressHandler(this);
	private final ImageView[] slots = new ImageView[SLOT_IDS.length];
	private DisplayImageOptions displayOptions;

	@Override
	public void initView() {
		setContentView(R.layout.activity_open_member_stepthree);
		setTitleText("九宫格背景");
		context = getApplicationContext();
		app = (MyApplication) context;
		for (int i = 0; i < slots.length; i++) {
			slots[i] = (ImageView) findViewById(SLOT_IDS[i]);
		}
		loadingLayout = findViewById(R.id.ly_progress);
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.common_tupian)
				.showImageOnFail(R.drawable.common_tupian).cacheInMemory(true).build();
		photoService = new MemberDataStore(context);
		// photoFile is set only when the parent directory can be ensured; otherwise it stays null
		// and slot clicks do nothing.
		if (app.ensureParentDirectory("/1A/sendphoto/" + GlobalState.loginUid + "_jiugongge.jpg")) {
			photoFile = new File(Environment.getExternalStorageDirectory(), "/1A/sendphoto/" + GlobalState.loginUid
					+ "_jiugongge.jpg");
		}
		new LoadActorTask(this).execute(new String[0]);
	}

	@Override
	public void initListener() {
		for (ImageView slot : slots) {
			slot.setOnClickListener(this);
		}
	}

	/** 点一个格子：记下格子，清空图片文件，选择相机或相册 */
	@Override
	public void onClick(View v) {
		// A view that is not one of the slots gives -1 and is passed to the base handler.
		int index = Arrays.asList(slots).indexOf(v);
		if (index < 0) {
			super.onClick(v);
		} else if (photoFile != null) {
			photoDesc = TYPES[index];
			// Deleting first means a cancelled capture leaves a zero-length file, which
			// onActivityResult treats as no photo.
			photoFile.delete();
			new AlertDialog.Builder(this).setItems(new String[] { "相机", "相册" }, new JiugonggePhotoSourceClickListener(this))
					.show();
		}
	}

	/** 相机（100）或相册（101）写好图片后上传 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked; an upload starts for any OK result as long as photoFile
		// holds data.
		if (resultCode == RESULT_OK && photoFile.length() > 0) {
			new JiugonggeUploadPhotoTask(this).execute(new String[0]);
		}
	}

	/** 显示九宫格图片 */
	void showActor(ActorMainBean actor) {
		// Built in TYPES order, so images[i] is drawn into slots[i].
		Dtimg[] images = { actor.getWenben(), actor.getShyin(), actor.getTupian(), actor.getShipin(),
				actor.getYinyue(), actor.getHuati(), actor.getXcheng(), actor.getFensi(), actor.getJianli() };
		for (int i = 0; i < slots.length; i++) {
			// A slot whose image is null or has an empty name keeps the image already in the
			// layout.
			if (images[i] != null && images[i].getImg() != null && !images[i].getImg().equals("")) {
				// The URL is the image host prefix followed by the image name and then its
				// extension.
				ImageLoader.getInstance().displayImage("http://img.example/" + images[i].getImg()
						+ images[i].getImgext(), slots[i], displayOptions);
			}
		}
	}

	/** 显示刚上传的图片 */
	void showPhoto(Bitmap bitmap) {
		// photoDesc is mapped back to a slot index through TYPES; this relies on photoDesc still
		// holding the key set by the last click.
		slots[Arrays.asList(TYPES).indexOf(photoDesc)].setImageBitmap(bitmap);
	}
}
