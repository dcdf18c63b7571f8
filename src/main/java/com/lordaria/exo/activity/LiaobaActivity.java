/*
 * Shows the topic list of the user in the yuid extra in an XListView backed by LiaobaListAdapter.
 * Each load runs a LiaobaLoadTask with page, pageSize and yuid as strings; its flag is true only
 * for pull-down refresh. Share taps become message 1 on LiaobaHandler with the topic bean
 * attached. Results from the detail and send screens can trigger onRefresh. loadLiaobaCache turns
 * saved Liaoba rows into LiaobaBean objects in liaobaList, and bindRow fills one liaoba_list_item
 * row.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordaria.client.api.LiaobaApi;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.dao.impl.LiaobaDaoImpl;
import com.lordaria.client.domain.Liaoba;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊吧（主页模块6、明星主页）：extra yuid那个人的话题列表，下拉刷新、上拉加载更多。
 * 第一页存入本地liaoba表；第一页加载不到（没有网络）时显示本地保存的列表。
 * 点一条打开话题详情（request 13，删除话题后返回isRefresh，列表刷新）；分享一条。
 * 标题栏的发话题打开SendTextImageActivity（activity_type 42，request 15，发布后返回isRefresh，列表刷新），要先登录。
 */
public class LiaobaActivity extends BaseActivity implements XListView.OnRefreshListener,
		AdapterView.OnItemClickListener {

	String yuid;
	List<LiaobaBean> liaobaList = new ArrayList<LiaobaBean>();
	LiaobaApi liaobaApi;
	View loadingView;
	View emptyView;
	XListView listView;
	int page = 1;
	int pageSize = 10;
	Handler handler = new LiaobaHandler(this);
	/**
	 * The adapter keeps its own list reference, replaced through setData and separate from
	 * liaobaList.
	 */
	LiaobaListAdapter adapter = new LiaobaListAdapter();
	boolean noMoreData;
	boolean firstLoad = true;
	ShareDialog shareHelper;

	@Override
	public void initView() {
		setContentView(R.layout.activity_liaoba);
		setTitleBar("聊吧", ActionButton.CONFIRM.withText("发话题"));
		yuid = getIntent().getStringExtra("yuid");
		loadingView = findViewById(R.id.ly_progress);
		emptyView = findViewById(R.id.liaoba_empty);
		listView = (XListView) findViewById(R.id.liaoba_listview);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		shareHelper = new ShareDialog(this, (RelativeLayout) findViewById(R.id.include_share_relativelayout_share));
		new LiaobaLoadTask(this, false).execute(String.valueOf(page), String.valueOf(pageSize), yuid);
	}

	@Override
	public void initListener() {
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh() {
		page = 1;
		new LiaobaLoadTask(this, true).execute(String.valueOf(page), String.valueOf(pageSize), yuid);
	}

	@Override
	public void onLoadMore() {
		// Once noMoreData is set, load-more requests neither change page nor start a task.
		if (!noMoreData) {
			page++;
			new LiaobaLoadTask(this, false).execute(String.valueOf(page), String.valueOf(pageSize), yuid);
		}
	}

	/** 发话题：未登录时提示登录 */
	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.activity_fans_city_bt_add) {
			super.onClick(v);
		} else if (!GlobalState.isLogin) {
			LiaobaDetailActivity.showLoginDialog(this);
		} else {
			Bundle bundle = new Bundle();
			// These values travel inside one Bundle stored under the BUNDLE extra, not as separate
			// extras.
			bundle.putInt("activity_type", 42);
			bundle.putString("yuid", yuid);
			startActivityForResult(new Intent(this, SendTextImageActivity.class).putExtra("BUNDLE", bundle), 15);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	/** 打开话题详情 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LiaobaBean liaoba = (LiaobaBean) parent.getItemAtPosition(position);
		// Positions whose item is null are ignored.
		if (liaoba == null) {
			return;
		}
		Bundle bundle = new Bundle();
		// The detail screen reads pid, uid and yuid from this Bundle; pid carries the topic's bid.
		bundle.putString("pid", liaoba.getBid());
		bundle.putString("uid", liaoba.getU_id());
		bundle.putString("yuid", yuid);
		Intent intent = new Intent(this, LiaobaDetailActivity.class);
		intent.putExtra("BUNDLE", bundle);
		startActivityForResult(intent, 13);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The decision uses resultCode together with the isRefresh extra.
		// LiaobaDetailActivity.finish always sets result 13 with its own isRefresh, so returning
		// from a topic refreshes only when that flag is true.
		if ((resultCode == 13 || resultCode == 15) && data != null && data.getBooleanExtra("isRefresh", false)) {
			onRefresh();
		}
	}

	/** 第一页存入本地liaoba表 */
	void saveLiaobaCache() {
		new LiaobaCacheSaveTask(this).executeIfConnected(this);
	}

	/** 本地liaoba表里这个人的话题放入liaobaList；没有时返回false */
	boolean loadLiaobaCache() {
		LiaobaDaoImpl liaobaDao = new LiaobaDaoImpl(this);
		List<Liaoba> rows = liaobaDao.findByCondition("yuid", yuid);
		// The database is closed before the rows are checked, so both the empty and the non-empty
		// path release it.
		liaobaDao.closeDB();
		// With no saved rows, liaobaList keeps its previous contents and the caller gets false.
		if (rows.isEmpty()) {
			return false;
		}
		// A fresh list replaces liaobaList, and each of the 15 stored fields is copied onto a new
		// LiaobaBean, in row order.
		liaobaList = new ArrayList<LiaobaBean>();
		for (Liaoba row : rows) {
			LiaobaBean liaoba = new LiaobaBean();
			liaoba.setBid(row.getBid());
			liaoba.setU_id(row.getU_id());
			liaoba.setTxt(row.getTxt());
			liaoba.setImgpath(row.getImgpath());
			liaoba.setImgext(row.getImgext());
			liaoba.setImgratio(row.getImgratio());
			liaoba.setMcpath(row.getMcpath());
			liaoba.setMctimes(row.getMctimes());
			liaoba.setCmnums(row.getCmnums());
			liaoba.setPlaynums(row.getPlaynums());
			liaoba.setShnums(row.getShnums());
			liaoba.setCctimes(row.getCctimes());
			liaoba.setAsname(row.getAsname());
			liaoba.setUimg(row.getUimg());
			liaoba.setUimgext(row.getUimgext());
			liaobaList.add(liaoba);
		}
		return true;
	}

	/** 话题的一行（liaoba_list_item）：头像、名字、时间、文字、图片、语音时长、评论数；我的话题也用 */
	static void bindRow(View row, LiaobaBean liaoba, String avatar, String name) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The avatar string is appended to a fixed base URL. The adapter passes uimg + uimgext, so
		// "abc" and ".jpg" give "abc.jpg".
		imageLoader.displayImage("http://avatars.example/" + avatar,
				(ImageView) row.findViewById(R.id.liaoba_list_item_avatar));
		((TextView) row.findViewById(R.id.liaoba_list_item_name)).setText(name);
		((TextView) row.findViewById(R.id.liaoba_list_item_time))
				.setText(CommonUtils.formatTimeAgo(liaoba.getCctimes()));
		((TextView) row.findViewById(R.id.liaoba_list_item_text)).setText(liaoba.getTxt());
		ImageView image = (ImageView) row.findViewById(R.id.liaoba_list_item_image);
		boolean hasImage = liaoba.getImgpath() != null && !liaoba.getImgpath().equals("");
		// Visibility is set in both directions because rows are reused; otherwise a recycled row
		// from a topic with an image would keep showing it.
		image.setVisibility(hasImage ? View.VISIBLE : View.GONE);
		if (hasImage) {
			imageLoader.displayImage("http://images.example" + liaoba.getImageUrl(), image);
		}
		TextView voice = (TextView) row.findViewById(R.id.liaoba_list_item_voice);
		boolean hasVoice = liaoba.getMcpath() != null && !liaoba.getMcpath().equals("");
		voice.setVisibility(hasVoice ? View.VISIBLE : View.GONE);
		// The duration text is written even when the view is hidden; mctimes 12 shows as 语音 12".
		voice.setText("语音 " + liaoba.getMctimes() + "\"");
		((TextView) row.findViewById(R.id.liaoba_list_item_comment)).setText("评论 " + liaoba.getCmnums());
	}

	/** 话题列表：头像、名字、时间、文字、图片、语音时长、评论数、分享（LiaobaHandler消息1） */
	class LiaobaListAdapter extends BaseAdapter implements View.OnClickListener {
		private List<LiaobaBean> data = new ArrayList<LiaobaBean>();

		void setData(List<LiaobaBean> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.liaoba_list_item, parent, false);
			}
			LiaobaBean liaoba = data.get(position);
			bindRow(row, liaoba, liaoba.getUimg() + liaoba.getUimgext(), liaoba.getAsname());
			View share = row.findViewById(R.id.liaoba_list_item_share);
			// The share view carries its topic as a tag, so this adapter's single onClick knows
			// which topic to share.
			share.setTag(liaoba);
			share.setOnClickListener(this);
			return row;
		}

		/** 分享这一条 */
		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("LIAOBABEAN", (LiaobaBean) v.getTag());
			// Sharing is handed to LiaobaHandler as message 1, with the bean under LIAOBABEAN.
			Message msg = handler.obtainMessage(1);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}
}
