/*
 * Not a Dialog: builds a panel with a button row over the wheels, adds it to the bottom of the
 * given container, and shows or hides through the container's visibility. setData stores the
 * arrays, and refresh rebuilds the province wheel and then the city wheel from the cityData row at
 * the current province. Each province change reported to onChanged rebuilds the city wheel and
 * resets it to the first city. The buttons only forward to the callback; the panel does not hide
 * itself.
 */
package com.lordaria.client.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lordaria.client.adapter.ArrayWheelAdapter;
import com.lordaria.client.wheel.WheelChangeListener;
import com.lordaria.client.wheel.WheelView;

/**
 * 省市选择：在界面给出的FrameLayout里显示一块面板，省、市两个滚轮和"取消"/"确定"按钮。
 * 选中项用getSelectedProvince/getSelectedCity读取（市的序号在所选省之内）。
 */
public class CityPickerDialog implements View.OnClickListener, WheelChangeListener {

	public interface CityPickerListener {
		void onCitySelected();

		void onCancel();
	}

	private final FrameLayout container;
	private final LinearLayout panel;
	private final WheelView provinceWheel;
	private final WheelView cityWheel;
	private final Button cancelButton;
	private final Button confirmButton;
	private CityPickerListener callback;
	/**
	 * Empty defaults let refresh run before setData without a null array.
	 */
	private String[] provinceData = new String[0];
	/**
	 * Indexed by province position; a shorter array or a null row gives an empty city wheel.
	 */
	private String[][] cityData = new String[0][];

	/**
	 * @param screenWidth 面板宽度
	 * @param screenHeight 滚轮高度为其四分之一
	 * @param density 屏幕字体密度（未用）
	 * @param levels 滚轮数：2为省、市
	 */
	public CityPickerDialog(Context context, FrameLayout container, int screenWidth, int screenHeight,
			float density, int levels) {
		this.container = container;
		panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		// A clickable panel takes the touches that land on it, so they do not reach views behind
		// it in the container.
		panel.setClickable(true);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);
		confirmButton = new Button(context);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(this);
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		panel.addView(buttons);

		LinearLayout wheels = new LinearLayout(context);
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		provinceWheel = new WheelView(context);
		cityWheel = new WheelView(context);
		wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		// With levels 1 the city wheel is still built and filled but is never added to the layout.
		if (levels > 1) {
			wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		// The wheel row is screenWidth wide and a quarter of screenHeight tall: 1920 gives 480 px.
		panel.addView(wheels, new LinearLayout.LayoutParams(screenWidth, screenHeight / 4));
		// Only the province wheel is observed, because a city change needs no rebuild.
		provinceWheel.addChangingListener(this);

		container.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		// The container starts hidden until show() is called.
		container.setVisibility(View.GONE);
	}

	public void setCallback(CityPickerListener callback) {
		this.callback = callback;
	}

	/**
	 * @param provinces 省名
	 * @param cities 每个省的市名，按省的序号
	 * @param districts 每个市的区名（两级选择时不用）
	 */
	public void setData(String[] provinces, String[][] cities, String[][] districts) {
		provinceData = provinces;
		// districts is not stored.
		cityData = cities;
		refresh();
	}

	/** 按当前数据重建两个滚轮 */
	public void refresh() {
		provinceWheel.setAdapter(new ArrayWheelAdapter<String>(provinceWheel.getContext(), provinceData));
		updateCities();
	}

	private void updateCities() {
		// Reads the province currently shown, so this must run after the province adapter is set.
		int province = provinceWheel.getCurrentItem();
		String[] cities = province < cityData.length && cityData[province] != null ? cityData[province] : new String[0];
		cityWheel.setAdapter(new ArrayWheelAdapter<String>(cityWheel.getContext(), cities));
		// Resets to the first city each time the list is rebuilt.
		cityWheel.setCurrentItem(0);
	}

	public void show() {
		container.setVisibility(View.VISIBLE);
	}

	public void dismiss() {
		container.setVisibility(View.GONE);
	}

	public boolean isShowing() {
		return container.getVisibility() == View.VISIBLE;
	}

	public int getSelectedProvince() {
		return provinceWheel.getCurrentItem();
	}

	public int getSelectedCity() {
		return cityWheel.getCurrentItem();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		updateCities();
	}

	@Override
	public void onClick(View v) {
		// Without a callback, button presses do nothing.
		if (callback == null) {
			return;
		}
		// Any view other than the confirm button counts as cancel.
		if (v == confirmButton) {
			callback.onCitySelected();
		} else {
			callback.onCancel();
		}
	}
}
