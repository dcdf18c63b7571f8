/*
 * Shows a paged list of the people the user in the yuid extra subscribes to. On the viewer's own
 * list, each row can be subscribed or unsubscribed. initView starts a LoadTask, and pull-down and
 * load-more change page before starting another one. Its onPostExecute replaces or extends
 * subscribes, refills followed and redraws through SubscribeAdapter. The row button starts a
 * FollowTask, which updates followed and redraws. texts, loadPage and followsRow are package-level
 * methods a subclass can override to change the wording, the row source and the follow state.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lordaria.client.api.FollowEngine;
import com.lordaria.client.bean.Subscribe;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.ToastUtil;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TA订阅的人（extra yuid）：分页，下拉刷新；点一行打开他的主页。
 * 自己的列表上每行有订阅/取消订阅按钮。Subscribe4HimActivity（订阅TA的）只换了标题和列表。
 */
public class He2SubscribeActivity extends BaseActivity implements XListView.OnRefreshListener,
		AdapterView.OnItemClickListener {
	String yuid;
	int page = 1;
	int pageSize = 10;
	View loadingView;
	TextView emptyView;
	XListView listView;
	List<Subscribe> subscribes = new ArrayList<Subscribe>();
	/** 列表中我订阅了的人 */
	Set<String> followed = new HashSet<String>();
	BaseAdapter adapter;
	FollowEngine followEngine;

	/** 标题和没有数据时的文字 */
	String[] texts() {
		return new String[] { "TA的订阅", "还没有订阅谁哦" };
	}

	List<Subscribe> loadPage() {
		return followEngine.getSubscribes(yuid, page, pageSize);
	}

	/** 我是否订阅了这一行的人（在我自己的列表上） */
	boolean followsRow(Subscribe subscribe) {
		// Every row counts as followed here, so after a load every suid of that page goes into
		// followed.
		return true;
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_centre_list);
		setTitleText(texts()[0]);
		yuid = getIntent().getStringExtra("yuid");
		loadingView = findViewById(R.id.ly_progress);
		emptyView = (TextView) findViewById(R.id.tv_nodata);
		listView = (XListView) findViewById(R.id.lv_centre_list);
		adapter = new SubscribeAdapter();
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		followEngine = new FollowEngine(this);
		loadingView.setVisibility(View.VISIBLE);
		new LoadTask().execute();
	}

	@Override
	public void initListener() {
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh() {
		page = 1;
		new LoadTask().execute();
	}

	@Override
	public void onLoadMore() {
		page++;
		new LoadTask().execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof Subscribe) {
			Intent intent = new Intent(this, ActorHomeActivity.class);
			intent.putExtra("yuid", ((Subscribe) item).getSuid());
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		}
	}

	/** 请求失败：业务错误显示服务器的话，其它交给handleResult */
	void showError() {
		// Status 4 shows the server's own errorMessage as a toast; any other status goes to
		// handleResult together with its code and details.
		if (followEngine.status == 4) {
			ToastUtil.show(this, followEngine.errorMessage);
		} else {
			handleResult(this, followEngine.status, followEngine.statusCode, followEngine.errorMessage,
					followEngine.errorDetail);
		}
	}

	class LoadTask extends BaseActivityTask<Void, List<Subscribe>> {
		@Override
		protected List<Subscribe> doInBackground(Void... params) {
			return loadPage();
		}

		@Override
		protected void onPostExecute(List<Subscribe> result) {
			loadingView.setVisibility(View.GONE);
			listView.stopRefresh();
			listView.stopLoadMore();
			if (result == null) {
				// A failed later page steps page back, so the next load-more asks for the same
				// page again: if page 3 fails, page returns to 2 and the next onLoadMore requests
				// 3.
				if (page > 1) {
					page--;
				}
				showError();
				return;
			}
			// Page 1 replaces the list and resets followed, so a refresh drops rows and follow
			// marks from earlier pages.
			if (page == 1) {
				subscribes = result;
				followed.clear();
			} else {
				subscribes.addAll(result);
			}
			for (Subscribe subscribe : result) {
				if (followsRow(subscribe)) {
					followed.add(subscribe.getSuid());
				}
			}
			adapter.notifyDataSetChanged();
			// Load-more stays enabled only after a full page: 10 rows with pageSize 10 enable it,
			// and 7 rows turn it off.
			listView.setPullLoadEnable(result.size() >= pageSize);
			// The empty text is set only once a load has finished, and the view appears only when
			// no rows are held.
			emptyView.setText(texts()[1]);
			emptyView.setVisibility(subscribes.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	/** 订阅（follow为true）或取消订阅suid */
	class FollowTask extends BaseActivityTask<Void, Boolean> {
		final String suid;
		final boolean follow;

		FollowTask(String suid, boolean follow) {
			this.suid = suid;
			this.follow = follow;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return follow ? followEngine.follow(suid) : followEngine.unfollow(suid);
		}

		@Override
		protected void onPostExecute(Boolean done) {
			// On failure followed is left unchanged, so the redraw keeps the button's old text.
			if (!done) {
				showError();
			} else if (follow) {
				followed.add(suid);
			} else {
				followed.remove(suid);
			}
			adapter.notifyDataSetChanged();
		}
	}

	class SubscribeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return subscribes.size();
		}

		@Override
		public Object getItem(int position) {
			return subscribes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Subscribe subscribe = subscribes.get(position);
			View row = CentreListItem.bind(He2SubscribeActivity.this, convertView, parent, subscribe.getTouxiangUrl(),
					subscribe.getAsname(), subscribe.getIsite() == 1 ? "相互订阅" : "", null);
			// The button is set up only on the viewer's own list and never for a row that is the
			// viewer.
			if (GlobalState.loginUid.equals(yuid) && !yuid.equals(subscribe.getSuid())) {
				// The follow state is read at bind time and captured, so a click asks for the
				// opposite: following true sends an unfollow.
				final boolean following = followed.contains(subscribe.getSuid());
				Button button = (Button) row.findViewById(R.id.centre_item_button);
				button.setVisibility(View.VISIBLE);
				button.setText(following ? "取消订阅" : "订阅");
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new FollowTask(subscribe.getSuid(), !following).execute();
					}
				});
			}
			return row;
		}
	}
}
