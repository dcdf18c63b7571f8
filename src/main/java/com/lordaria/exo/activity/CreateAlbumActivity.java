/*
 * Screen for naming a new album, opened from album selection with a DATA_PIC bundle. The confirm
 * button sends the name to the album API in CreateAlbumTask. Success closes this screen and opens
 * the photo-sending screen with the new album. The back button reopens album selection with the
 * album chosen before. openWith carries the description text both ways, so it is not lost.
 */
package com.lordaria.exo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lordaria.client.api.AlbumApi;
import com.lordaria.client.bean.AlbumBean;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.ToastUtil;

/**
 * 创建相册（选择相册页面打开，extra DATA_PIC {edit, bean}）：输入名称，创建后把新相册带回发送图片页面；
 * 返回则回到选择相册页面。
 */
public class CreateAlbumActivity extends BaseActivity {
	EditText nameInput;
	/** 发送图片页面输入的描述和原来选的相册 */
	String editValue;
	AlbumBean selectedAlbum;
	AlbumApi albumApi;

	@Override
	public void initView() {
		Bundle bundle = getIntent().getBundleExtra("DATA_PIC");
		// Without the bundle both fields stay null, and openWith passes them on as null.
		if (bundle != null) {
			editValue = bundle.getString("edit");
			selectedAlbum = (AlbumBean) bundle.getSerializable("bean");
		}
		setContentView(R.layout.activity_create_album);
		setTitleButtons(ActionButton.BACKBUTTON.withText("返回"), ActionButton.CONFIRM.withText("确定"),
				ActionButton.TITLE.withText("创建相册"));
		nameInput = (EditText) findViewById(R.id.create_album_name);
		albumApi = new AlbumApi(getApplicationContext());
	}

	@Override
	public void initListener() {
	}

	@Override
	public void onClick(View v) {
		// super.onClick is not called, so only bt_back and the confirm button react here.
		switch (v.getId()) {
		case R.id.bt_back:
			openWith(SelectAblumActivity.class, selectedAlbum);
			break;
		case R.id.activity_fans_city_bt_add:
			String name = nameInput.getText().toString();
			// Whitespace is removed only for this check; the name is sent as typed, spaces
			// included.
			if (CommonUtils.removeWhitespace(name).equals("")) {
				ToastUtil.show(getApplicationContext(), "请输入相册名称");
			} else {
				new CreateAlbumTask().execute(name);
			}
			break;
		}
	}

	/** 关闭本页面，带着DATA_PIC {edit, bean}打开页面 */
	void openWith(Class<?> screen, AlbumBean album) {
		// This screen is finished before the next one starts, so it does not stay on the stack
		// behind it.
		ActivityStack.getInstance().finishActivity(this);
		Bundle bundle = new Bundle();
		bundle.putString("edit", editValue);
		bundle.putSerializable("bean", album);
		CommonUtils.startActivity(this, screen, bundle, "DATA_PIC");
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	class CreateAlbumTask extends BaseActivityTask<String, AlbumBean> {
		@Override
		protected AlbumBean doInBackground(String... params) {
			return albumApi.createAlbum(params[0]);
		}

		@Override
		protected void onPostExecute(AlbumBean album) {
			if (album != null) {
				openWith(SendPhotoActivity.class, album);
			} else if (albumApi.getStatus() == 4) {
				ToastUtil.show(getApplicationContext(), albumApi.getErrorMessage());
			} else {
				handleResult(CreateAlbumActivity.this, albumApi.getStatus(), albumApi.getStatusCode(),
						albumApi.getErrorMessage(), albumApi.getErrorDetail());
			}
		}
	}
}
