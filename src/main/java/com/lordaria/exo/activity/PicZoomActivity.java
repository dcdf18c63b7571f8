/*
 * Shows one image from the url extra full screen and toggles the top and bottom bars on tap. The
 * Timer schedules PicZoomDelayTask 3 seconds after the bars appear, and zoomHandler takes part in
 * the delayed hide. The animation listeners apply each bar's final visibility. Saving downloads
 * the url again with FinalHttp into a file named after its last path segment.
 */
package com.lordaria.exo.activity;

import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import net.tsz.afinal.FinalHttp;

import java.io.File;
import java.util.Timer;

/**
 * 查看大图（extra url）：点图片显示或隐藏上下控制栏，显示后3秒自动隐藏；保存图片到/1A/image/。
 */
public class PicZoomActivity extends BaseActivity {
	/** 上下控制栏 */
	View topBar;
	View bottomBar;
	/** 控制栏是否显示 */
	boolean controlsShown = true;
	/** 图片加载中 */
	View loadingView;
	/** 定时隐藏控制栏（PicZoomDelayTask） */
	Handler zoomHandler = new PicZoomHandler(this);
	/**
	 * One Timer serves every delayed hide. Cancelling it in onDestroy drops any task still
	 * waiting.
	 */
	Timer timer = new Timer();
	ImageView image;
	String url;

	@Override
	public void initView() {
		url = getIntent().getStringExtra("url");
		setContentView(R.layout.activity_pic_zoom);
		setTitleText("查看图片");
		topBar = findViewById(R.id.pic_zoom_top);
		bottomBar = findViewById(R.id.pic_zoom_bottom);
		loadingView = findViewById(R.id.pic_zoom_loading);
		image = (ImageView) findViewById(R.id.pic_zoom_image);
		imageLoader.displayImage(url, image, new DisplayImageOptions.Builder().showImageOnFail(R.drawable.common_tupian)
				.cacheInMemory(true).cacheOnDisk(true).build(), new PicZoomImageListener(this));
		// The bars start visible, so the first auto-hide is scheduled here.
		timer.schedule(new PicZoomDelayTask(this), 3000);
	}

	@Override
	public void initListener() {
		image.setOnClickListener(this);
		findViewById(R.id.pic_zoom_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pic_zoom_image) {
			// A tap flips the state: shown bars are hidden, and hidden bars are shown.
			setControlsVisibility(controlsShown ? View.GONE : View.VISIBLE);
			if (controlsShown) {
				// controlsShown was just updated, so a new hide is scheduled only when the bars
				// have just been shown.
				timer.schedule(new PicZoomDelayTask(this), 3000);
			}
		} else if (v.getId() == R.id.pic_zoom_save) {
			File file = new File(Environment.getExternalStorageDirectory(),
					"/1A/image/" + url.substring(url.lastIndexOf('/') + 1));
			// Creates the /1A/image/ folders before the download, so the target directory exists.
			file.getParentFile().mkdirs();
			new FinalHttp().download(url, file.getAbsolutePath(), new FileDownloadCallback(this, file));
		} else {
			super.onClick(v);
		}
	}

	/**
	 * 显示或隐藏上下控制栏（动画：显示时上栏一开始就显示，其余在动画结束时设置）
	 */
	void setControlsVisibility(int visibility) {
		controlsShown = visibility == View.VISIBLE;
		// Showing uses the "in" animations and hiding uses the "out" animations, for both bars.
		Animation top = AnimationUtils.loadAnimation(this, controlsShown ? R.anim.future_down_in : R.anim.current_up_out);
		// Only the top bar's listener depends on the direction. The bottom bar always uses
		// PicZoomBottomBarListener.
		top.setAnimationListener(controlsShown ? new PicZoomStartListener(this, visibility)
				: new PicZoomTopBarListener(this, visibility));
		topBar.startAnimation(top);
		Animation bottom = AnimationUtils.loadAnimation(this, controlsShown ? R.anim.future_up_in : R.anim.current_down_out);
		bottom.setAnimationListener(new PicZoomBottomBarListener(this, visibility));
		bottomBar.startAnimation(bottom);
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
}
