package com.lordaria.exo.activity;

import android.os.Handler;
import android.view.View;

/**
 * 查看大图：目前只有标题栏，界面内容由以后的issue补上。
 * PicZoom*Listener、PicZoomHandler等用到的成员已在这里。
 */
public class PicZoomActivity extends BaseActivity {
	/** 上下控制栏 */
	View topBar;
	View bottomBar;
	/** 控制栏是否显示 */
	boolean controlsShown;
	/** 图片加载中 */
	View loadingView;
	/** 定时隐藏控制栏（PicZoomDelayTask） */
	Handler zoomHandler = new PicZoomHandler(this);

	@Override
	public void initView() {
		setContentView(R.layout.activity_pic_zoom);
		setTitleText("查看图片");
	}

	@Override
	public void initListener() {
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
