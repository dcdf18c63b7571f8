package com.lordaria.exo.activity;

import android.view.View;
import android.widget.BaseAdapter;

import com.lordaria.client.api.TeamService;
import com.lordaria.client.bean.JoinTeamBean;
import com.lordaria.client.views.XListView;

import java.util.List;

/**
 * 加入的粉丝团（下面的成员是JoinTeam*帮助类用到的）。
 */
public class JoinTeamActivity extends PlaceholderActivity {
	String userId;
	int page = 1;
	int pageSize = 10;
	boolean firstLoad = true;
	View loadingView;
	View emptyView;
	View footerView;
	XListView listView;
	List<JoinTeamBean> joinTeams;
	BaseAdapter adapter;
	TeamService teamService;
	// 要退出的粉丝团
	String selectedFsid;

	public JoinTeamActivity() {
		super("粉丝团");
	}

	/** 粉丝团列表的adapter */
	class JoinTeamAdapter {
		JoinTeamActivity activity = JoinTeamActivity.this;
	}
}
