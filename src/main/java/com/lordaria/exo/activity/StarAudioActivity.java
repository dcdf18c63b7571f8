/*
 * Lists one user's voice posts page by page in an XListView. Pull-to-refresh and load-more change
 * the page field, and StarAudioLoadTask then runs with page, page size and yuid. onListRefreshed
 * saves the list through SaveStarAudioTask. loadCachedList rebuilds the list and the poster from
 * the local table. Tapping a post opens StarAudioDetailActivity with request 12, and an isRefresh
 * result reloads from page 1; pausing stops any playing clip.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.lordaria.client.api.StarAudioEngine;
import com.lordaria.client.bean.StarAudioBean;
import com.lordaria.client.bean.UserInfoBean;
import com.lordaria.client.dao.impl.StarAudioDaoImpl;
import com.lordaria.client.domain.StarAudio;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 声音（主页模块）：extra yuid的语音列表，分页，下拉刷新；列表存入本地staraudio表，取不到第一页时显示本地的列表。
 * 点一条打开详情（request 12），详情删除后返回刷新。
 */
public class StarAudioActivity extends BaseActivity implements XListView.OnRefreshListener,
		AdapterView.OnItemClickListener {

	String yuid;
	boolean firstLoad = true;
	boolean noMoreData;
	/**
	 * Page number is 1-based; reset by onRefresh and incremented by onLoadMore.
	 */
	int page = 1;
	int pageSize = 10;
	View loadingView;
	View noNetworkView;
	XListView listView;
	Handler handler = new StarAudioHandler(this);
	List<StarAudioBean> audioList = new ArrayList<StarAudioBean>();
	UserInfoBean userInfo;
	StarAudioEngine audioEngine;
	StarAudioAdapter adapter;
	ShareDialog shareHelper;

	@Override
	public void initView() {
		setContentView(R.layout.activity_star_audio);
		setTitleText("声音");
		yuid = getIntent().getStringExtra("yuid");
		loadingView = findViewById(R.id.ly_progress);
		noNetworkView = findViewById(R.id.star_audio_nonetwork);
		listView = (XListView) findViewById(R.id.star_audio_listview);
		adapter = new StarAudioAdapter(this, handler);
		listView.setAdapter(adapter);
		// Load-more starts disabled.
		listView.setPullLoadEnable(false);
		shareHelper = new ShareDialog(this, (RelativeLayout) findViewById(R.id.include_share_relativelayout_share));
		loadList();
	}

	@Override
	public void initListener() {
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
	}

	void loadList() {
		// The task receives its arguments as strings in the fixed order page, pageSize, yuid.
		new StarAudioLoadTask(this).execute(new String[] { "" + page, "" + pageSize, yuid });
	}

	@Override
	public void onRefresh() {
		// Going back to page 1 discards the load-more position.
		page = 1;
		loadList();
	}

	@Override
	public void onLoadMore() {
		page++;
		loadList();
	}

	/** 新的第一页存入本地 */
	void onListRefreshed() {
		new SaveStarAudioTask(this).execute(new Void[0]);
	}

	/** 本地保存的列表（和发布者）：有则放入audioList */
	boolean loadCachedList() {
		StarAudioDaoImpl dao = new StarAudioDaoImpl(this);
		List<StarAudio> rows = dao.findByCondition("yuid", yuid);
		// The DB is closed before the rows are read, so rows must already be a filled list at this
		// point.
		dao.closeDB();
		if (rows.isEmpty()) {
			// With no rows, audioList and userInfo are left unchanged.
			return false;
		}
		audioList = new ArrayList<StarAudioBean>();
		for (StarAudio row : rows) {
			StarAudioBean bean = new StarAudioBean();
			bean.setVid(row.getVid());
			// Both vid and pid come from the row's vid, so opening a cached post sends that id as
			// pid.
			bean.setPid(row.getVid());
			bean.setMd(row.getMd());
			bean.setCommtxt(row.getCommtxt());
			bean.setImgpath(row.getImgpath());
			bean.setImgext(row.getImgext());
			bean.setImgratio(row.getImgratio());
			bean.setMcpath(row.getMcpath());
			bean.setMctimes(row.getMctimes());
			bean.setCmnums(row.getCmnums());
			bean.setPlaynums(row.getPlaynums());
			bean.setShnums(row.getShnums());
			bean.setCctimes(row.getCctimes());
			audioList.add(bean);
		}
		// The poster is taken from the first row only; all rows share the same yuid.
		StarAudio first = rows.get(0);
		userInfo = new UserInfoBean();
		userInfo.setU_id(first.getU_id());
		userInfo.setAsname(first.getAsname());
		userInfo.setImg(first.getUimg());
		userInfo.setImgext(first.getUimgext());
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Positions that do not hold a StarAudioBean are ignored.
		if (item instanceof StarAudioBean) {
			Bundle bundle = new Bundle();
			bundle.putString("pid", ((StarAudioBean) item).getPid());
			bundle.putString("yuid", yuid);
			Intent intent = new Intent(this, StarAudioDetailActivity.class);
			intent.putExtra("BUNDLE", bundle);
			startActivityForResult(intent, 12);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 12 with isRefresh true reloads; a plain back press does nothing.
		if (requestCode == 12 && data != null && data.getBooleanExtra("isRefresh", false)) {
			onRefresh();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops playback so a clip does not keep playing after the screen is left.
		adapter.stopAudio();
	}
}
