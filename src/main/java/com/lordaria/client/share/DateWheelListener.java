/*
 * Forwards a change on any of the three wheels to the picker. It marks the selection as changed,
 * then recomputes the day count and selected date from all three wheels, whichever one moved.
 */
package com.lordaria.client.share;

import com.lordaria.client.wheel.WheelChangeListener;
import com.lordaria.client.wheel.WheelView;

class DateWheelListener implements WheelChangeListener {

	final DatePickerHelper picker;
	final WheelView yearWheel;
	final WheelView monthWheel;
	final WheelView dayWheel;

	DateWheelListener(DatePickerHelper helper, WheelView year, WheelView month, WheelView day) {
		picker = helper;
		yearWheel = year;
		monthWheel = month;
		dayWheel = day;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		picker.changed = true;
		picker.updateDays(yearWheel, monthWheel, dayWheel);
	}

}
