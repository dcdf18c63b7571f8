/*
 * Runs an overlay inside a caller-supplied layout: a dim backdrop container holding a frame with a
 * close icon, an image and one button. The button is labelled by whether the package
 * com.lordaria.yiaclient.activity is installed. Tapping it either launches that app with the yuid
 * extra or, after a network check, runs OpenAppTask to fetch and open a link. show and hide slide
 * the frame in and out, and ShowEndListener or HideEndListener finishes the container's visibility
 * change when the slide ends.
 */
package com.lordaria.client.views;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lordaria.client.api.AppStore;
import com.lordaria.client.share.NetworkUtil;
import com.lordaria.exo.activity.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendDialog implements View.OnClickListener {

	/**
	 * These fields are package-private so OpenAppTask and the end listeners can reach the context,
	 * container, frame and store directly.
	 */
	Context context;
	LinearLayout container;
	FrameLayout frameLayout;
	private ImageView bgImage, deleteIcon;
	private Button openButton;
	private String yuid;
	AppStore store;

	public RecommendDialog(Context context, LinearLayout container, String yuid) {
		super();
		this.context = context;
		this.container = container;
		this.yuid = yuid;
		store = new AppStore(context);
		initViews();
	}

	private void initViews() {
		// Semi-transparent black (alpha 0x66 of 0xFF) dims whatever lies behind the dialog.
		container.setBackgroundColor(0x66000000);
		frameLayout = (FrameLayout) container
				.findViewById(R.id.include_dialog_recommend_1a_framelayout);
		deleteIcon = (ImageView) container
				.findViewById(R.id.include_dialog_recommend_1a_delete);
		bgImage = (ImageView) container
				.findViewById(R.id.include_dialog_recommend_1a_bg);
		openButton = (Button) container
				.findViewById(R.id.include_dialog_recommend_1a_button);
		// Every view shares this one listener and onClick tells them apart by id. The background
		// image has no case there, so its taps land in default and do nothing.
		container.setOnClickListener(this);
		deleteIcon.setOnClickListener(this);
		bgImage.setOnClickListener(this);
		openButton.setOnClickListener(this);

		// Install state is read only once here, for the label; onClick and openApp check it again,
		// so the action follows the state at tap time.
		if (isInstalled(context, "com.lordaria.yiaclient.activity")) {
			openButton.setText("打开");
		} else {
			openButton.setText("下载");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.include_dialog_recommend_1a_linearlayout:// 灰色背景
			hide();
			break;
		case R.id.include_dialog_recommend_1a_delete:// 取消按钮
			hide();
			break;
		case R.id.include_dialog_recommend_1a_button:// 打开/下载
			if (isInstalled(context,
					"com.lordaria.yiaclient.activity")) {
				openApp();
			} else {
				startDownload();
			}
			// The dialog hides after either action, whether or not the launch or download actually
			// started.
			hide();
			break;
		default:
			break;
		}
	}

	public void show() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(300);
		frameLayout.startAnimation(alphaAnimation);

		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, (float) 0.0,
				Animation.RELATIVE_TO_SELF, (float) 0.0,
				Animation.RELATIVE_TO_PARENT, (float) -1.0,
				Animation.RELATIVE_TO_PARENT, (float) 0);
		animation.setDuration(200);
		animation.setAnimationListener(new ShowEndListener(this));
		// The container is shown before the slide starts; the slide moves the frame from one
		// parent height above down to its place in 200 ms.
		container.setVisibility(View.VISIBLE);
		frameLayout.startAnimation(animation);
	}

	/**
	 * 隐藏
	 */
	public void hide() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(300);
		frameLayout.startAnimation(alphaAnimation);

		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, (float) 0.0,
				Animation.RELATIVE_TO_SELF, (float) 0.0,
				Animation.RELATIVE_TO_PARENT, (float) 0.0,
				Animation.RELATIVE_TO_PARENT, (float) 1);
		animation.setDuration(200);
		animation.setAnimationListener(new HideEndListener(this));
		// The container stays visible while the frame slides down by one parent height;
		// HideEndListener sets it GONE only when this 200 ms slide ends.
		frameLayout.startAnimation(animation);
	}

	// 打开应用
	private void openApp() {
		// Falls back to the market details page if the package has gone missing between the tap
		// and this check.
		if (isInstalled(context, "com.lordaria.yiaclient.activity")) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(new ComponentName(
					"com.lordaria.yiaclient.activity",
					"com.lordaria.yiaclient.activity.SplashActivity"));
			intent.putExtra("yuid", yuid);
			context.startActivity(intent);
		} else {
			Uri uri = Uri
					.parse("market://details?id=com.lordaria.yiaclient.activity");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		}
	}

	private boolean isInstalled(Context context, String packageName) {
		// Scans the full installed-package list; a null list leaves the name list empty, so the
		// result is false.
		List<PackageInfo> packageInfos = context.getPackageManager()
				.getInstalledPackages(0);
		List<String> packageNames = new ArrayList<String>();
		if (packageInfos != null) {
			for (int i = 0; i < packageInfos.size(); i++) {
				packageNames.add(packageInfos.get(i).packageName);
			}
		}
		return packageNames.contains(packageName);
	}

	/**
	 * 跳转到下载页面
	 */
	private void startDownload() {
		// Without a network, only a toast is shown and no task is started.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.net_exception, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// 进行网络访问操作
		new OpenAppTask(this).execute();
	}
}
