package com.lordaria.exo.activity;

import android.os.Handler;
import android.view.View;

/**
 * 查看大图。
 * PicZoom*Listener、PicZoomHandler等用到的成员已在这里。
 */
public class PicZoomActivity extends PlaceholderActivity {
	/** 上下控制栏 */
	View topBar;
	View bottomBar;
	/** 控制栏是否显示 */
	boolean controlsShown;
	/** 图片加载中 */
	View loadingView;
	/** 定时隐藏控制栏（PicZoomDelayTask） */
	Handler zoomHandler = new PicZoomHandler(this);

	public PicZoomActivity() {
		super("查看图片");
	}

	/**
	 * 显示或隐藏上下控制栏
	 */
	void setControlsVisibility(int visibility) {
		controlsShown = visibility == View.VISIBLE;
		topBar.setVisibility(visibility);
		bottomBar.setVisibility(visibility);
	}
}
