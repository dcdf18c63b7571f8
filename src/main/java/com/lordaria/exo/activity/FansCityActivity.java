/*
 * Screen that loads a user's fans in the background and lists them grouped by province and city,
 * each group headed by its name and count. It starts the location update service when created and
 * stops it in onDestroy.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lordaria.client.api.FansApi;
import com.lordaria.client.bean.FansMyselfInfoBean;
import com.lordaria.client.service.UpdateLocationService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 粉丝（主页模块）：明星的粉丝按所在城市分组（城市和人数，下面是粉丝）。
 * 打开时启动定位服务，登录的用户上报自己的位置；关闭时停止定位。
 */
public class FansCityActivity extends BaseActivity {
	String yuid;
	FansApi fansApi;
	ArrayAdapter<String> adapter;

	@Override
	public void initView() {
		setContentView(R.layout.activity_list);
		setTitleText("粉丝");
		yuid = getIntent().getStringExtra("yuid");
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.lv_list)).setAdapter(adapter);
		fansApi = new FansApi(this);
		startService(new Intent(this, UpdateLocationService.class));
		new LoadFansTask().execute(yuid);
	}

	@Override
	public void initListener() {
	}

	@Override
	protected void onDestroy() {
		// Pairs with the startService call in initView, so the service is stopped when this screen
		// goes away.
		stopService(new Intent(this, UpdateLocationService.class));
		super.onDestroy();
	}

	class LoadFansTask extends BaseActivityTask<String, List<FansMyselfInfoBean>> {
		@Override
		protected List<FansMyselfInfoBean> doInBackground(String... uids) {
			return fansApi.getCityFans(uids[0]);
		}

		@Override
		protected void onPostExecute(List<FansMyselfInfoBean> fans) {
			if (fans == null) {
				handleResult(FansCityActivity.this, fansApi.getStatus(), fansApi.getStatusCode(),
						fansApi.getErrorMessage(), fansApi.getErrorDetail());
				return;
			}
			// LinkedHashMap keeps groups in the order their first fan appears. Fans A in X, B in Y
			// and C in X give "X（2人）", A, C, then "Y（1人）", B.
			Map<String, List<String>> cities = new LinkedHashMap<String, List<String>>();
			for (FansMyselfInfoBean fan : fans) {
				// Province and city together form the key, so equal city names in different
				// provinces stay separate.
				String city = fan.getPname() + " " + fan.getCityname();
				if (!cities.containsKey(city)) {
					cities.put(city, new ArrayList<String>());
				}
				cities.get(city).add(fan.getAsname());
			}
			for (Map.Entry<String, List<String>> city : cities.entrySet()) {
				adapter.add(city.getKey() + "（" + city.getValue().size() + "人）");
				adapter.addAll(city.getValue());
			}
		}
	}
}
