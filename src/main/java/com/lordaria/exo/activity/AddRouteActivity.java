/*
 * Screen that collects a route's time, place and text and sends it to the route service. The
 * starting time arrives in the "bundle" extra and two chained pickers edit it in place. Tapping
 * the time label opens a date dialog, whose callback opens a time dialog, and each step refreshes
 * the label. The confirm button validates the two text fields and runs SaveRouteTask. That task
 * either closes the screen with isRefresh or reports the service's error.
 */
package com.lordaria.exo.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lordaria.client.api.RouteApi;
import com.lordaria.client.bean.RouteBean;
import com.lordaria.client.model.RouteService;
import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.ToastUtil;

import java.util.Calendar;

/**
 * 添加行程（自己主页的弧形菜单打开，extra "bundle"：addTime 起始时间, yuid）：时间（点击选择日期和时刻）、地点、内容。
 * 地点或内容为空时不发布；发布成功后返回isRefresh，主页刷新动态。
 */
public class AddRouteActivity extends BaseActivity {
	/**
	 * Calendar passed in by the caller. The pickers change it in place and publish reads it, so
	 * the label and the sent time come from this one object.
	 */
	Calendar addTime;
	String yuid;
	TextView timeText;
	EditText addrEdit;
	EditText txtEdit;
	RouteService routeService;

	@Override
	public void initView() {
		setContentView(R.layout.activity_add_route);
		setTitleBar("添加行程", ActionButton.CONFIRM.withText("发布"));
		Bundle bundle = getIntent().getBundleExtra("bundle");
		addTime = (Calendar) bundle.getSerializable("addTime");
		yuid = bundle.getString("yuid");
		timeText = (TextView) findViewById(R.id.tv_route_time);
		addrEdit = (EditText) findViewById(R.id.et_route_addr);
		txtEdit = (EditText) findViewById(R.id.et_route_txt);
		routeService = new RouteApi(this);
		showTime();
	}

	@Override
	public void initListener() {
		timeText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_route_time:
			pickTime();
			break;
		// The confirm button shares this id with every CONFIRM title button. Back taps were
		// already handled by super.onClick.
		case R.id.activity_fans_city_bt_add:
			publish();
			break;
		}
	}

	private void showTime() {
		timeText.setText(CommonUtils.formatDate(addTime.getTime(), 2));
	}

	/** 先选日期，再选时刻 */
	private void pickTime() {
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// Only the date fields change here, so the earlier hour and minute stay until the
				// time dialog is confirmed. The month is zero-based in both DatePicker and
				// Calendar.
				addTime.set(year, month, day);
				new TimePickerDialog(AddRouteActivity.this, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hour, int minute) {
						addTime.set(Calendar.HOUR_OF_DAY, hour);
						addTime.set(Calendar.MINUTE, minute);
						// Seconds are zeroed so the sent value is a whole minute.
						addTime.set(Calendar.SECOND, 0);
						showTime();
					}
				}, addTime.get(Calendar.HOUR_OF_DAY), addTime.get(Calendar.MINUTE), true).show();
				// Runs right after the time dialog is shown, so the new date is displayed even if
				// the time dialog is cancelled.
				showTime();
			}
		}, addTime.get(Calendar.YEAR), addTime.get(Calendar.MONTH), addTime.get(Calendar.DAY_OF_MONTH)).show();
	}

	private void publish() {
		RouteBean route = new RouteBean();
		// Sent as whole seconds: 90,500 ms divides to "90", dropping the milliseconds.
		route.setXctimes(String.valueOf(addTime.getTimeInMillis() / 1000));
		route.setAddr(addrEdit.getText().toString().trim());
		route.setTxt(txtEdit.getText().toString().trim());
		// Both fields were trimmed, so text made only of spaces counts as empty and nothing is
		// sent. Place is checked before content, so only one toast shows.
		if (route.getAddr().equals("")) {
			ToastUtil.show(this, "请输入地点");
		} else if (route.getTxt().equals("")) {
			ToastUtil.show(this, "请输入行程内容");
		} else {
			new SaveRouteTask().execute(route);
		}
	}

	class SaveRouteTask extends BaseActivityTask<RouteBean, Integer> {
		@Override
		protected Integer doInBackground(RouteBean... routes) {
			return routeService.saveRoute(yuid, routes[0]);
		}

		@Override
		protected void onPostExecute(Integer pid) {
			// A positive id means the route was saved, and the result tells the caller's home page
			// to reload its feed.
			if (pid > 0) {
				setResult(RESULT_OK, new Intent().putExtra("isRefresh", true));
				ActivityStack.getInstance().finishActivity(AddRouteActivity.this);
			} else if (routeService.getStatus() == 4) {
				ToastUtil.show(AddRouteActivity.this, routeService.getErrorMessage());
			} else {
				handleResult(AddRouteActivity.this, routeService.getStatus(), routeService.getStatusCode(),
						routeService.getErrorMessage(), routeService.getErrorDetail());
			}
		}
	}
}
