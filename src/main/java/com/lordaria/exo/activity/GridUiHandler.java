package com.lordaria.exo.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 图片读取线程每读完一张发what=1，在主线程刷新图片格
 */
class GridUiHandler extends Handler {
	final SendPhotoActivity.PhotoGridAdapter adapter;

	GridUiHandler(SendPhotoActivity.PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			adapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}
