/*
 * Radio group whose listener base class also reports the checked button's position among the
 * group's children.
 */
package com.lordaria.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 单选按钮组；CheckedListener在选中变化时另给出选中按钮在组内的序号。
 */
public class RadioGroupPanel extends RadioGroup {

	public RadioGroupPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract static class CheckedListener implements OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// indexOfChild counts only direct children and gives -1 when no view matches the id,
			// e.g. after the check is cleared.
			onCheckedChanged(group, checkedId, group.indexOfChild(group.findViewById(checkedId)));
		}

		public abstract void onCheckedChanged(RadioGroup group, int checkedId, int index);
	}
}
