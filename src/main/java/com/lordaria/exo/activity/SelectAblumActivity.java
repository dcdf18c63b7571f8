/*
 * Album picker used while sending a photo. A "DATA_PIC" bundle holding the edit text and the
 * selected album comes in from the caller, and the same two values go back out unchanged. They
 * return to SendPhotoActivity on back, or go to CreateAlbumActivity when the album is to be
 * created. The list is filled by LoadAlbumListTask through AlbumListAdapter. Its inflated header
 * has its own click listener, and its rows are handled by AlbumItemClickListener.
 */
package com.lordaria.exo.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lordaria.client.adapter.AlbumListAdapter;
import com.lordaria.client.bean.AlbumBean;
import com.lordaria.client.model.AlbumService;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择相册页面
 */
public class SelectAblumActivity extends BaseActivity {

	private View headerView;
	private ListView albumList;
	AlbumListAdapter albumAdapter;
	List<AlbumBean> albums;
	String editValue;
	AlbumBean selectedAlbum;

	AlbumService albumService;

	@Override
	public void initView() {
		// 获取编辑框内容
		Bundle bundle = getIntent().getBundleExtra("DATA_PIC");
		if (bundle != null) {
			editValue = bundle.getString("edit");
			selectedAlbum = (AlbumBean) bundle.getSerializable("bean");
		}
		setContentView(R.layout.activity_mine_ablum);
		// 设置ActionBar
		setTitleButtons(BaseActivity.ActionButton.BACKBUTTON.withText("返回"),
				BaseActivity.ActionButton.TITLE.withText("请选择相册"));

		albumList = (ListView) findViewById(R.id.listview_ablum);
		// The header is inflated without a parent and added before setAdapter, so it sits above
		// the album rows.
		headerView = LayoutInflater.from(this).inflate(R.layout.mine_ablum_top, null);
		albumList.addHeaderView(headerView);
		// 获取adapter
		albumAdapter = new AlbumListAdapter(this);
		albumList.setAdapter(albumAdapter);
		// Starts empty, and loading is done by the task started in loadAlbums.
		albums = new ArrayList<AlbumBean>();
		loadAlbums();
	}

	@Override
	public void initListener() {
		headerView.setOnClickListener(new SelectAlbumClickListener(this));
		albumList.setOnItemClickListener(new AlbumItemClickListener(this));
	}

	/**
	 * 加载相册列表
	 */
	private void loadAlbums() {

		LoadAlbumListTask loadAlbumListTask = new LoadAlbumListTask(this);
		// The task receives a single empty string as its argument.
		loadAlbumListTask.execute(new String[] { "" });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.bt_back:
			goBackToSend();
			break;
		}
	}

	/**
	 * 返回发送照片页面
	 */
	private void goBackToSend() {
		// 返回到发送页面
		ActivityStack.getInstance().finishActivity(this);
		// 跳转
		Bundle bundle = new Bundle();
		// The same "edit" and "bean" keys the screen received are written back, so the sending
		// page gets its text and album unchanged.
		bundle.putString("edit", editValue);
		bundle.putSerializable("bean", selectedAlbum);
		CommonUtils.startActivity(this, SendPhotoActivity.class, bundle, "DATA_PIC");
		overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
	}

	/**
	 * 跳转到创建相册页面
	 */
	final void openCreateAlbum() {
		ActivityStack.getInstance().finishActivity(this);
		Bundle bundle = new Bundle();
		bundle.putString("edit", editValue);
		bundle.putSerializable("bean", selectedAlbum);
		CommonUtils.startActivity(this, CreateAlbumActivity.class, bundle, "DATA_PIC");
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回上一级
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackToSend();
		}
		// After goBackToSend the key event is still passed to super.
		return super.onKeyDown(keyCode, event);
	}

}
