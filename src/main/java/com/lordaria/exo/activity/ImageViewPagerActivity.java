/*
 * Shows the image URLs from the ImageList extra one at a time in an AdapterViewFlipper, starting
 * at the position extra, or 0 when it is absent. Touches on the activity go to a GestureDetector
 * whose fling handler flips pages. The save button downloads the image on screen to external
 * storage with FinalHttp.
 */
package com.lordaria.exo.activity;

import android.os.Environment;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import net.tsz.afinal.FinalHttp;

import java.io.File;
import java.util.List;

/**
 * 全屏翻看图片：extra ImageList为图片地址，position为先显示的一张；左右滑动翻页，保存当前这张到/1A/image/。
 */
public class ImageViewPagerActivity extends BaseActivity {

	AdapterViewFlipper pager;
	GestureDetector gestureDetector;
	List<String> images;
	DisplayImageOptions options;

	@Override
	public void initView() {
		setContentView(R.layout.activity_image_pager);
		images = getIntent().getStringArrayListExtra("ImageList");
		// Failed loads show the common_tupian drawable, and images are cached both in memory and
		// on disk.
		options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.common_tupian)
				.cacheInMemory(true).cacheOnDisk(true).build();
		pager = (AdapterViewFlipper) findViewById(R.id.image_pager);
		pager.setAdapter(new ImagePagerAdapter());
		pager.setDisplayedChild(getIntent().getIntExtra("position", 0));
		gestureDetector = new GestureDetector(this, new PageFlingListener());
	}

	@Override
	public void initListener() {
		findViewById(R.id.image_pager_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.image_pager_save) {
			// The file name is the last URL path segment: a URL ending in /a/pic.jpg is saved as
			// pic.jpg under /1A/image/ in external storage.
			String url = images.get(pager.getDisplayedChild());
			File file = new File(Environment.getExternalStorageDirectory(),
					"/1A/image/" + url.substring(url.lastIndexOf('/') + 1));
			// The directory is created before the download so the target path can be written.
			file.getParentFile().mkdirs();
			new FinalHttp().download(url, file.getAbsolutePath(), new ImageSaveCallback(this, file));
		} else {
			super.onClick(v);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's result is returned as whether the touch was consumed.
		return gestureDetector.onTouchEvent(event);
	}

	/** 向左滑看下一张，向右滑看上一张 */
	class PageFlingListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// A negative velocityX is a leftward fling. Both directions are bounded, so a fling at
			// the first or last image changes nothing but is still consumed.
			if (velocityX < 0 && pager.getDisplayedChild() < images.size() - 1) {
				pager.showNext();
			} else if (velocityX > 0 && pager.getDisplayedChild() > 0) {
				pager.showPrevious();
			}
			return true;
		}
	}

	/** 每页一张图片，加载时显示进度 */
	class ImagePagerAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new page is inflated on every call and convertView is not reused; the progress
			// listener gets this page's own bar.
			View page = getLayoutInflater().inflate(R.layout.image_pager_item, parent, false);
			ImageView image = (ImageView) page.findViewById(R.id.image_pager_item_image);
			ProgressBar progress = (ProgressBar) page.findViewById(R.id.image_pager_item_progress);
			imageLoader.displayImage(images.get(position), image, options,
					new ImageLoadProgressListener(this, progress));
			return page;
		}
	}
}
