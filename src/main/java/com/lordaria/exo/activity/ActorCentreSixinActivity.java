package com.lordaria.exo.activity;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordaria.client.api.SixinRequest;
import com.lordaria.client.bean.SixinBean;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的私信（下面的成员是Sixin*帮助类用到的）。
 */
public class ActorCentreSixinActivity extends PlaceholderActivity {
	boolean firstLoad = true;
	View loadingView;
	TextView emptyView;
	XListView listView;
	int page = 1;
	int pageSize = 20;
	List<SixinBean> sixinList = new ArrayList<SixinBean>();
	BaseAdapter adapter;
	SixinRequest sixinRequest;

	public ActorCentreSixinActivity() {
		super("私信");
	}
}
