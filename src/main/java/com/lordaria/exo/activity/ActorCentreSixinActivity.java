/*
 * Shows one row per conversation from sixinList through the shared CentreListItem row binder, and
 * reloads from page 1 whenever the screen resumes. SixinLoadTask serves both refresh and load
 * more, with the page reset to 1 or advanced first. Row taps go to SixinItemClickListener.
 */
package com.lordaria.exo.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordaria.client.api.SixinRequest;
import com.lordaria.client.bean.SixinBean;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的私信：每个联系人一行（最后一条私信），分页，下拉刷新；点一行打开和他的会话。回到这里时刷新。
 */
public class ActorCentreSixinActivity extends BaseActivity implements XListView.OnRefreshListener {
	boolean firstLoad = true;
	View loadingView;
	TextView emptyView;
	XListView listView;
	int page = 1;
	int pageSize = 20;
	List<SixinBean> sixinList = new ArrayList<SixinBean>();
	BaseAdapter adapter;
	SixinRequest sixinRequest;

	@Override
	public void initView() {
		setContentView(R.layout.activity_centre_list);
		setTitleText("私信");
		loadingView = findViewById(R.id.ly_progress);
		emptyView = (TextView) findViewById(R.id.tv_nodata);
		listView = (XListView) findViewById(R.id.lv_centre_list);
		adapter = new SixinAdapter();
		listView.setAdapter(adapter);
		// Pull-up loading on the list is off; pull-down refresh works once the listener is set.
		listView.setPullLoadEnable(false);
		sixinRequest = new SixinRequest(this);
	}

	@Override
	public void initListener() {
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(new SixinItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing in onResume also covers the first display, since onResume follows creation,
		// and picks up conversations that changed while the screen was away.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		page = 1;
		new SixinLoadTask(this).executeIfConnected(this, new Void[0]);
	}

	@Override
	public void onLoadMore() {
		page++;
		new SixinLoadTask(this).executeIfConnected(this, new Void[0]);
	}

	class SixinAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return sixinList.size();
		}

		@Override
		public Object getItem(int position) {
			return sixinList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SixinBean bean = sixinList.get(position);
			// Each row shows the avatar URL, name, last message text and time; the adapter reads
			// sixinList directly, so changes appear after notifyDataSetChanged.
			return CentreListItem.bind(ActorCentreSixinActivity.this, convertView, parent, bean.getTouxiangUrl(),
					bean.getAsname(), bean.getTxt(), bean.getCctimes());
		}
	}
}
