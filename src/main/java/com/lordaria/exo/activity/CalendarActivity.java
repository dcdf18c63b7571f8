/*
 * Screen that loads all of a star's routes page by page in the background. It lists them in a
 * plain adapter, inserting a date heading each time the day changes.
 */
package com.lordaria.exo.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lordaria.client.api.RouteApi;
import com.lordaria.client.bean.RouteBean;
import com.lordaria.client.model.RouteService;
import com.lordaria.client.share.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 星程（主页模块）：明星的行程按日期排列，每个日期下是当天的行程（时间 地点 内容）。
 */
public class CalendarActivity extends BaseActivity {
	/**
	 * Page length asked of the server; a shorter page marks the last one.
	 */
	private static final int PAGE_SIZE = 20;

	RouteService routeService;
	ArrayAdapter<String> adapter;

	@Override
	public void initView() {
		setContentView(R.layout.activity_list);
		setTitleText("星程");
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.lv_list)).setAdapter(adapter);
		routeService = new RouteApi(this);
		new LoadRoutesTask().execute();
	}

	@Override
	public void initListener() {
	}

	/** 取出全部行程（一页一页地取，直到不满一页） */
	class LoadRoutesTask extends BaseActivityTask<Void, List<RouteBean>> {
		@Override
		protected List<RouteBean> doInBackground(Void... params) {
			List<RouteBean> routes = new ArrayList<RouteBean>();
			// Example: 45 routes return pages of 20, 20 and 5, so the loop stops after page 3.
			// With exactly 40 routes, a third, empty page ends it. A null page discards everything
			// already gathered.
			for (int page = 1;; page++) {
				List<RouteBean> list = routeService.queryRoutes(String.valueOf(page), String.valueOf(PAGE_SIZE));
				if (list == null) {
					return null;
				}
				routes.addAll(list);
				if (list.size() < PAGE_SIZE) {
					return routes;
				}
			}
		}

		@Override
		protected void onPostExecute(List<RouteBean> routes) {
			if (routes == null) {
				handleResult(CalendarActivity.this, routeService.getStatus(), routeService.getStatusCode(),
						routeService.getErrorMessage(), routeService.getErrorDetail());
				return;
			}
			String day = null;
			// A heading is added only when a route's day differs from the previous route's. Routes
			// are therefore grouped only as far as the server returns them in date order.
			for (RouteBean route : routes) {
				// xctimes holds seconds, while Date takes milliseconds.
				Date time = new Date(Long.parseLong(route.getXctimes()) * 1000);
				if (!CommonUtils.formatDate(time, 4).equals(day)) {
					day = CommonUtils.formatDate(time, 4);
					adapter.add(day);
				}
				adapter.add(CommonUtils.formatDate(time, 6) + "  " + route.getAddr() + "  " + route.getTxt());
			}
		}
	}
}
