/*
 * Tab listener for VideoActivity's RadioGroupPanel. Its only action on a check change is printing
 * the checked index to standard output; group and checkedId are ignored.
 */
package com.lordaria.exo.activity;

import android.widget.RadioGroup;

import com.lordaria.client.widget.RadioGroupPanel;

class RadioGroupListener extends RadioGroupPanel.CheckedListener {
    final VideoActivity activity;

    RadioGroupListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId, int index) {
        System.out.println("Extra---- " + index + " checked!!! ");
    }
}
