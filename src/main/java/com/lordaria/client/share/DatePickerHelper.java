/*
 * Drives three wheel views for picking a year, month and day, keeping the day wheel's length in
 * step with the chosen month. setupWheels fills the wheels and attaches one DateWheelListener to
 * all three. Each later change calls updateDays, which rebuilds the day adapter and stores the
 * choice as "year:month:day" for getSelectedDate. Year index i means the current year minus 110
 * plus i; month and day indexes are one less than their values.
 */
package com.lordaria.client.share;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordaria.client.adapter.ArrayWheelAdapter;
import com.lordaria.client.adapter.NumericRangeAdapter;
import com.lordaria.client.wheel.WheelView;

import java.util.Calendar;

public class DatePickerHelper {

	private View rootView;

	public DatePickerHelper(View rootview) {
		rootView = rootview;
	}

	private int year;
	private int month;
	private int day;

	public void setYear(int year) {
		this.year = year;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setDay(int day) {
		this.day = day;
	}

	/**
	 * Set by DateWheelListener on the first wheel change, and never cleared afterwards.
	 */
	boolean changed;
	private String selectedDate;

	public void setupWheels(int yearId, int monthId, int dayId) {

		WheelView year = findWheel(yearId, rootView);
		WheelView month = findWheel(monthId, rootView);
		WheelView day = findWheel(dayId, rootView);
		Calendar calendar = Calendar.getInstance();

		DateWheelListener listener = new DateWheelListener(this, year, month, day);

		int curMonth = calendar.get(Calendar.MONTH);
		String months[] = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };
		month.setAdapter(new MonthWheelAdapter(rootView.getContext(), months, curMonth));
		// Index 0 is January. The current month is passed to the adapter but not preselected.
		month.setCurrentItem(0);
		month.addChangingListener(listener);
		month.setCyclic(true);
		int curYear = calendar.get(Calendar.YEAR);
		LogUtil.debug("test", curYear + "");
		// Years range from 110 years ago up to the current year.
		year.setAdapter(new RangeWheelAdapter(rootView.getContext(), curYear - 110, curYear, 120, 0));

		// Through the offset in updateDays, item 87 is the year 23 years before the current one.
		year.setCurrentItem(87);
		year.addChangingListener(listener);
		year.setCyclic(true);
		// Fills the day wheel from the initial year and month before the day wheel's own listener
		// is attached.
		updateDays(year, month, day);
		day.setCurrentItem(0);
		day.addChangingListener(listener);
		day.setCyclic(true);
	}

	private WheelView findWheel(int id, View parent) {
		return (WheelView) parent.findViewById(id);
	}

	void updateDays(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		// From the 1st, so that today's 29th-31st does not roll a shorter month into the next one.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// Undoes the year offset: index 87 with current year Y gives Y-23.
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 110 + year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		// Gives the real month length, for example 29 for February in a leap year and 28
		// otherwise.
		int numDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		day.setAdapter(new RangeWheelAdapter(rootView.getContext(), 1, numDays, 120, calendar.get(Calendar.DAY_OF_MONTH) - 1));
		// Clamps the previous day to the new month: index 30 (the 31st) moving into a 30-day month
		// becomes day 30, index 29.
		int curDay = Math.min(numDays, day.getCurrentItem() + 1);
		day.scrollToItem(curDay - 1, true);
		if (changed == true) {
			// Month and day are stored one-based, so month index 1 and day index 4 give
			// "<year>:2:5".
			selectedDate = calendar.get(Calendar.YEAR) + ":" + (month.getCurrentItem() + 1) + ":" + (day.getCurrentItem() + 1);
		} else {
			selectedDate = calendar.get(Calendar.YEAR) + ":" + (month.getCurrentItem() + 1) + ":" + (day.getCurrentItem() + 1);
		}
	}

	public String getSelectedDate() {
		return selectedDate;
	}

	private class RangeWheelAdapter extends NumericRangeAdapter {
		int initialIndex;
		int position;

		public RangeWheelAdapter(Context context, int minValue, int maxValue, int step, int initialIndex) {
			super(context, minValue, maxValue, step);
			this.initialIndex = initialIndex;
			setTextSize(19);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int position, View convertView, ViewGroup parent) {
			this.position = position;
			LogUtil.debug("wheelDate", this.position);
			// Writes the rendered position into the enclosing helper's day field, which therefore
			// holds the last position any range wheel asked for.
			day = this.position;
			return super.getItem(position, convertView, parent);
		}
	}

	private class MonthWheelAdapter extends ArrayWheelAdapter<String> {
		int currentMonth;
		int position;

		public MonthWheelAdapter(Context context, String[] items, int currentMonth) {
			super(context, items);
			this.currentMonth = currentMonth;
			setTextSize(19);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int position, View convertView, ViewGroup parent) {
			this.position = position;
			return super.getItem(position, convertView, parent);
		}

	}
}
