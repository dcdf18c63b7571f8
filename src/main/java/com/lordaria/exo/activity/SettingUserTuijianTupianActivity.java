package com.lordaria.exo.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.lordaria.client.api.CityDataStore;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

/**
 * 推荐图片设置。
 * LoadImageUrlTask、UploadRecommendTask等用到的成员已在这里。
 */
public class SettingUserTuijianTupianActivity extends PlaceholderActivity {
	CityDataStore recommendService;
	/** 服务器上的推荐图片 */
	String imageName;
	/** 选取的本地图片 */
	File imageUrl;
	ImageView imageView;
	DisplayImageOptions displayOptions;
	View progressView;
	/** 上传中 */
	View loadingLayout;
	boolean submitting;
	Handler uiHandler = new RecommendProgressHandler(this);

	public SettingUserTuijianTupianActivity() {
		super("推荐图片");
	}
}
