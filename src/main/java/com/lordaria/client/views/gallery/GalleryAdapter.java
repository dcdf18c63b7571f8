/*
 * Feeds a Gallery an endless, repeating sequence of images. Every position maps to a url by
 * modulo, and each item view's image is loaded asynchronously by Universal Image Loader using one
 * set of shared display options.
 */
package com.lordaria.client.views.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.exo.activity.R;

public class GalleryAdapter extends BaseAdapter {

	private Context context;
	private String[] urls;
	private ImageView[] imageViews;
	/**
	 * One drawable covers loading, an empty url and failure; RGB_565 decoding stores no alpha and
	 * uses two bytes per pixel.
	 */
	private static DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.common_tupian).showImageForEmptyUri(R.drawable.common_tupian).showImageOnFail(R.drawable.common_tupian).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	public GalleryAdapter(Context context,String[] urls) {
		this.context = context;
		this.urls = urls;
		// urls must be non-empty, because otherwise the modulo in every accessor divides by zero.
		this.imageViews = new ImageView[urls.length];
	}
	
	@Override
	public int getCount() {
		//Integer.MAX_VALUE;循环滚动显示图片
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// With three urls, position 7 maps to 7 % 3 = 1.
		return position%urls.length;
	}

	@Override
	public long getItemId(int position) {
		return position%urls.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.special_gallery_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.miv);
			convertView.setTag(holder);

		}else{
			// A recycled view keeps its holder in the tag, which skips a findViewById on each
			// bind.
			holder = (ViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(urls[position%urls.length], holder.imageView, options);
		
		return convertView;
	}
	
	static class ViewHolder {
		ImageView imageView;
	}
}
