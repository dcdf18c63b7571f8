/*
 * Opens SettingItemActivity in one of two modes from the top settings list: row 0 with "settype" 1
 * and row 1 with "settype" 3. Other positions do nothing.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.share.LogUtil;

class SettingTopItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SettingActivity activity;

    SettingTopItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (position) {
            case 0:
                Intent sixinIntent = new Intent(activity, SettingItemActivity.class);
                sixinIntent.putExtra("settype", 1);
                // Row 0 passes the activity's current messageEnabled as "sixinstate" and starts
                // for a result with request code 2, so that screen's answer returns to
                // SettingActivity under that code. Row 1 starts without a result.
                sixinIntent.putExtra("sixinstate", activity.messageEnabled);
                LogUtil.debug("test_sixin", "sixinstate : " + activity.messageEnabled);
                activity.startActivityForResult(sixinIntent, 2);
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case 1:
                Intent accountIntent = new Intent(activity, SettingItemActivity.class);
                accountIntent.putExtra("settype", 3);
                activity.startActivity(accountIntent);
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }
}
