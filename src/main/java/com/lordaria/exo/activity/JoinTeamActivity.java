/*
 * Lists, page by page, the fan groups that the user in the yuid extra has joined. Loading, item
 * clicks, opening an owner's home and quitting are handled by separate JoinTeam* classes that
 * receive this activity or its adapter. initView starts the first JoinTeamLoadTask, onRefresh
 * resets page to 1, and onLoadMore advances page before starting another task. The adapter reads
 * joinTeams and adds a quit button only when the list belongs to the logged-in user.
 */
package com.lordaria.exo.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lordaria.client.api.TeamService;
import com.lordaria.client.bean.JoinTeamBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入的粉丝团（extra yuid：谁的）：分页，下拉刷新；点头像或名字打开粉丝团主人的主页（自己的不打开），
 * 自己的列表上可以退出粉丝团（先确认）。
 */
public class JoinTeamActivity extends BaseActivity implements XListView.OnRefreshListener {
	String userId;
	int page = 1;
	int pageSize = 10;
	boolean firstLoad = true;
	View loadingView;
	View emptyView;
	View footerView;
	XListView listView;
	List<JoinTeamBean> joinTeams = new ArrayList<JoinTeamBean>();
	BaseAdapter adapter;
	TeamService teamService;
	// 要退出的粉丝团
	String selectedFsid;

	@Override
	public void initView() {
		setContentView(R.layout.activity_centre_list);
		setTitleText("粉丝团");
		userId = getIntent().getStringExtra("yuid");
		loadingView = findViewById(R.id.ly_progress);
		emptyView = findViewById(R.id.tv_nodata);
		((TextView) emptyView).setText("还没有加入粉丝团哦");
		// A centred TextView with 16 pixels of padding above and below is built here and stored in
		// footerView.
		TextView footer = new TextView(this);
		footer.setText("没有更多了");
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 16, 0, 16);
		footerView = footer;
		listView = (XListView) findViewById(R.id.lv_centre_list);
		adapter = new JoinTeamAdapter();
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		teamService = new TeamService(this);
		new JoinTeamLoadTask(this).executeIfConnected(this);
	}

	@Override
	public void initListener() {
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(new JoinTeamItemClickListener(this));
	}

	@Override
	public void onRefresh() {
		page = 1;
		new JoinTeamLoadTask(this).executeIfConnected(this);
	}

	@Override
	public void onLoadMore() {
		page++;
		new JoinTeamLoadTask(this).executeIfConnected(this);
	}

	/** 粉丝团列表的adapter */
	class JoinTeamAdapter extends BaseAdapter {
		JoinTeamActivity activity = JoinTeamActivity.this;

		@Override
		public int getCount() {
			return joinTeams.size();
		}

		@Override
		public Object getItem(int position) {
			return joinTeams.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			JoinTeamBean team = joinTeams.get(position);
			View row = CentreListItem.bind(activity, convertView, parent, team.getTouxiangUrl(), team.getAsname(),
					team.getFsnums() + "人  " + team.getSheng() + team.getShi(), team.getCctimes());
			// Avatar and name each get their own listener built from this adapter and the row
			// position, so either one opens the same owner's home.
			row.findViewById(R.id.centre_item_avatar).setOnClickListener(new JoinTeamOpenHomeAnimListener(this, position));
			row.findViewById(R.id.centre_item_name).setOnClickListener(new JoinTeamOpenHomeAnimListener(this, position));
			// The quit button is set up only when the list's user is the logged-in user.
			if (userId.equals(GlobalState.loginUid)) {
				Button quit = (Button) row.findViewById(R.id.centre_item_button);
				quit.setVisibility(View.VISIBLE);
				quit.setText("退出");
				quit.setOnClickListener(new JoinTeamQuitClickListener(this, position));
			}
			return row;
		}
	}
}
