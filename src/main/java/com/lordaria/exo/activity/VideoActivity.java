/*
 * Lists an actor's videos, with one tab per video kind. showKinds builds the tabs and stores the
 * kind codes, and loadVideos then loads the first page of each kind into one list. Neither is
 * called within this file, and loadVideos needs showKinds to have run first. Tapping a row opens
 * VideoDetailActivity with vid, md and the list position. When a result carries a "del" extra, the
 * row at that position is removed locally.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lordaria.client.api.VideoServiceImpl;
import com.lordaria.client.bean.VideoBean;
import com.lordaria.client.model.VideoService;
import com.lordaria.client.widget.RadioGroupPanel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频（extra yuid，明星）：明星在视频设置里选中的类别（VideoKindsLoadTask）各是一个标签，列表为这些类别的视频
 * （各类别最新的在前）。点一个视频打开视频详情；在详情里删除了的视频（result中的"del"）从列表中去掉。
 */
public class VideoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/** 视频类别md 11-14的名称 */
	private static final String[] KIND_NAMES = { "电影", "电视剧", "综艺", "其他" };

	String yuid;
	View progressView;
	RadioGroupPanel kindTabs;
	ListView listView;
	VideoService videoService;
	List<String> kinds;
	List<VideoBean> videos = new ArrayList<VideoBean>();
	VideoAdapter adapter = new VideoAdapter();
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
			.build();

	@Override
	public void initView() {
		setContentView(R.layout.activity_video);
		setTitleText("视频");
		yuid = getIntent().getStringExtra("yuid");
		progressView = findViewById(R.id.ly_progress);
		kindTabs = (RadioGroupPanel) findViewById(R.id.video_kinds);
		listView = (ListView) findViewById(R.id.video_list);
		listView.setAdapter(adapter);
		videoService = new VideoServiceImpl(getApplicationContext());
		// The Object[] cast makes the array itself the varargs argument, so yuid arrives as the
		// single parameter.
		new VideoKindsLoadTask(this, videoService).execute((Object[]) new String[] { yuid });
	}

	@Override
	public void initListener() {
		kindTabs.setOnCheckedChangeListener(new RadioGroupListener(this));
		listView.setOnItemClickListener(this);
	}

	/**
	 * md is a kind code from 11 to 14. For example, "13" gives index 2, 综艺. Any other value throws
	 * NumberFormatException or ArrayIndexOutOfBoundsException.
	 */
	static String kindName(String md) {
		return KIND_NAMES[Integer.parseInt(md) - 11];
	}

	/** 每个类别一个标签 */
	void showKinds(List<String> list) {
		// kinds is kept for loadVideos, and the tabs are added in list order.
		kinds = list;
		for (String kind : list) {
			RadioButton tab = new RadioButton(this);
			tab.setText(kindName(kind));
			kindTabs.addView(tab);
		}
	}

	/** 加载这些类别的视频 */
	void loadVideos() {
		// kinds is null until showKinds runs, so calling this earlier throws.
		new VideoListTask().execute(kinds.toArray(new String[0]));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The position is sent so that the detail screen can hand it back as the "del" extra.
		bundle.putString("pid", videos.get(position).getVid());
		bundle.putString("md", videos.get(position).getMd());
		bundle.putInt("position", position);
		// Request code 1 is not checked on return; any result with a "del" extra removes a row.
		startActivityForResult(new Intent(this, VideoDetailActivity.class).putExtra("BUNDLE", bundle), 1);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && data.hasExtra("del")) {
			// getIntExtra returns an int, so remove(int) drops the row at that index. The default
			// 0 is never used, because hasExtra was checked first.
			videos.remove(data.getIntExtra("del", 0));
			adapter.notifyDataSetChanged();
		}
	}

	/** 各类别第一页的视频，按类别的顺序 */
	class VideoListTask extends BaseActivityTask<String, List<VideoBean>> {
		@Override
		protected void onPreExecute() {
			// The progress view covers the whole multi-kind load and is hidden in onPostExecute.
			progressView.setVisibility(View.VISIBLE);
		}

		@Override
		protected List<VideoBean> doInBackground(String... tags) {
			List<VideoBean> list = new ArrayList<VideoBean>();
			// The kinds are fetched one after another, and their pages are joined in tag order. A
			// null page for any kind aborts the whole load with null, so nothing partial is shown.
			for (String tag : tags) {
				// Only page 1 is requested for each kind.
				List<VideoBean> page = videoService.listVideos(tag, null, null, null, 1);
				if (page == null) {
					return null;
				}
				list.addAll(page);
			}
			return list;
		}

		@Override
		protected void onPostExecute(List<VideoBean> list) {
			progressView.setVisibility(View.GONE);
			if (list != null) {
				// On success the list is replaced, not merged.
				videos = list;
				adapter.notifyDataSetChanged();
			} else if (videoService.getStatus() != 4) {
				handleResult(VideoActivity.this, videoService.getStatus(), videoService.getStatusCode(),
						videoService.getErrorMessage(), videoService.getErrorDetail());
			}
		}
	}

	/** 一行一个视频：封面、名称、类别和播放次数 */
	class VideoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return videos.size();
		}

		@Override
		public Object getItem(int position) {
			return videos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.video_list_item, parent, false);
			}
			VideoBean video = videos.get(position);
			imageLoader.displayImage("http://media.example" + video.getVingMidUrl(),
					(ImageView) row.findViewById(R.id.video_item_cover), displayOptions);
			((TextView) row.findViewById(R.id.video_item_name)).setText(video.getVname());
			((TextView) row.findViewById(R.id.video_item_info))
					.setText(kindName(video.getMd()) + "  播放 " + video.getPlaynums());
			return row;
		}
	}
}
