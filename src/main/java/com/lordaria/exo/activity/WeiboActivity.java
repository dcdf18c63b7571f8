/*
 * Lists a star's posts, named by the yuid extra, page by page in an XListView. Page 1 is loaded in
 * initView and again on pull-to-refresh; pull-up asks for pageIndex + 1. Every load runs through
 * LoadWeiboTask, whose onPostExecute replaces or extends the shared weibos list, records pageIndex
 * and enables pull-up only after a full page. WeiboAdapter draws weibos with one thumbnail per
 * image. Tapping a thumbnail opens the gallery at that index, and tapping a row opens the detail
 * page with pid and yuid.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordaria.client.api.WeiboApi;
import com.lordaria.client.bean.PublicImageBean;
import com.lordaria.client.bean.WeiboBean;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.DisplayUtil;
import com.lordaria.client.views.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 微博（主页模块）：明星（extra yuid）的微博，最新的在前，上拉加载下一页。每条显示时间、文字、图片
 * （点一张图片全屏翻看）、评论数和分享数；点一条打开微博正文。
 */
public class WeiboActivity extends BaseActivity implements XListView.OnRefreshListener,
		AdapterView.OnItemClickListener {
	/**
	 * Items per request. A page with fewer items than this means there is no next page.
	 */
	private static final int PAGE_SIZE = 10;

	String yuid;
	WeiboApi weiboApi;
	XListView listView;
	WeiboAdapter adapter;
	List<WeiboBean> weibos = new ArrayList<WeiboBean>();
	/**
	 * This is the last page loaded successfully, and onLoadMore asks for the one after it. It
	 * changes only on success, so a failed load-more retries the same page.
	 */
	int pageIndex = 1;
	DisplayImageOptions imageOptions;

	@Override
	public void initView() {
		setContentView(R.layout.activity_weibo);
		setTitleText("微博");
		yuid = getIntent().getStringExtra("yuid");
		weiboApi = new WeiboApi(this);
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.common_tupian)
				.showImageOnFail(R.drawable.common_tupian).cacheInMemory(true).cacheOnDisk(true).build();
		listView = (XListView) findViewById(R.id.lv_weibo);
		adapter = new WeiboAdapter();
		listView.setAdapter(adapter);
		// Pull-up stays off until the first response shows that a full page exists.
		listView.setPullLoadEnable(false);
		new LoadWeiboTask().execute(1);
	}

	@Override
	public void initListener() {
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh() {
		new LoadWeiboTask().execute(1);
	}

	@Override
	public void onLoadMore() {
		new LoadWeiboTask().execute(pageIndex + 1);
	}

	/** 打开微博正文（列表的头部和尾部不是微博） */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes through the parent's adapter rather than from weibos directly. The
		// instanceof check ignores rows that yield anything other than a WeiboBean, including
		// null.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof WeiboBean) {
			Bundle bundle = new Bundle();
			bundle.putString("pid", ((WeiboBean) item).getPid());
			bundle.putString("yuid", yuid);
			// WeiboDetailActivity reads pid and yuid from this nested BUNDLE extra, not from
			// top-level extras.
			startActivity(new Intent(this, WeiboDetailActivity.class).putExtra("BUNDLE", bundle));
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	/** 全屏翻看一条微博的图片，从第position张开始 */
	void openImages(WeiboBean weibo, int position) {
		ArrayList<String> images = new ArrayList<String>();
		// The gallery uses the mid-size image paths, while the list thumbnails use getImgUrl. Both
		// get the same prefix. This is reached only from a thumbnail, so the list has more than
		// position entries.
		for (PublicImageBean image : weibo.getPublicImageList()) {
			images.add("http://images.example" + image.getImgMidUrl());
		}
		Intent intent = new Intent(this, ImageViewPagerActivity.class);
		intent.putExtra("position", position);
		intent.putStringArrayListExtra("ImageList", images);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	/** 取第page页：第1页替换列表，以后的页接在后面；不满一页就没有下一页了 */
	class LoadWeiboTask extends BaseActivityTask<Integer, List<WeiboBean>> {
		/**
		 * The requested page is kept from doInBackground so onPostExecute can choose between
		 * replacing and appending.
		 */
		int page;

		@Override
		protected List<WeiboBean> doInBackground(Integer... pages) {
			page = pages[0];
			return weiboApi.getWeiboList(String.valueOf(page), String.valueOf(PAGE_SIZE), yuid);
		}

		@Override
		protected void onPostExecute(List<WeiboBean> list) {
			// Both indicators stop before the null check, so a failed request does not leave a
			// spinner running.
			listView.stopRefresh();
			listView.stopLoadMore();
			// A null list means the request failed. The api object holds the status and error
			// details, and weibos and pageIndex stay as they were.
			if (list == null) {
				handleResult(WeiboActivity.this, weiboApi.getStatus(), weiboApi.getStatusCode(),
						weiboApi.getErrorMessage(), weiboApi.getErrorDetail());
				return;
			}
			// Page 1 drops older entries. For example, a refresh after pages 1 to 3 were loaded
			// leaves only the fresh first page.
			if (page == 1) {
				weibos.clear();
				listView.setRefreshTime(new Date().toLocaleString());
			}
			weibos.addAll(list);
			pageIndex = page;
			adapter.notifyDataSetChanged();
			// For example, a page of 10 keeps pull-up on, while a page of 7, or an empty page,
			// turns it off.
			listView.setPullLoadEnable(list.size() == PAGE_SIZE);
		}
	}

	class WeiboAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return weibos.size();
		}

		@Override
		public Object getItem(int position) {
			return weibos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every field below is set again for each position.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.weibo_item, parent, false);
			}
			final WeiboBean weibo = weibos.get(position);
			((TextView) convertView.findViewById(R.id.weibo_item_textview_time))
					.setText(CommonUtils.formatTimeAgo(weibo.getCctimes()));
			((TextView) convertView.findViewById(R.id.weibo_item_textview_text)).setText(weibo.getTxt());
			((TextView) convertView.findViewById(R.id.weibo_item_textview_comment)).setText("评论 " + weibo.getCmnums());
			((TextView) convertView.findViewById(R.id.weibo_item_textview_share)).setText("分享 " + weibo.getShnums());
			LinearLayout imagesLayout = (LinearLayout) convertView.findViewById(R.id.weibo_item_linearlayout_images);
			// A recycled row still holds the previous post's thumbnails, so they are removed
			// before new ones are added.
			imagesLayout.removeAllViews();
			List<PublicImageBean> images = weibo.getPublicImageList();
			// Thumbnails are 80dp squares with a 4dp right gap. A null image list leaves the strip
			// empty.
			int size = DisplayUtil.dp2px(WeiboActivity.this, 80);
			for (int i = 0; images != null && i < images.size(); i++) {
				ImageView image = new ImageView(WeiboActivity.this);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
				params.rightMargin = DisplayUtil.dp2px(WeiboActivity.this, 4);
				imagesLayout.addView(image, params);
				imageLoader.displayImage("http://images.example" + images.get(i).getImgUrl(), image, imageOptions);
				// This is a final copy of i for the click listener.
				final int index = i;
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openImages(weibo, index);
					}
				});
			}
			return convertView;
		}
	}
}
