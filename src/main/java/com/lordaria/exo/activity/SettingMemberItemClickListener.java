/*
 * Opens one member setup screen per row of the member settings list, each followed by the
 * slide-left transition. Rows 0 and 1 go through CommonUtils.startActivity to
 * OpenMemberStepTwoActivity and OpenMemberStepThreeActivity, with a Bundle under the key "BUNDLE".
 * Row 2 starts SettingVideoActivity with a plain Intent and no extras. Any other position does
 * nothing.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.share.CommonUtils;

/**
 * Handles the member settings list. Positions follow the order in the array "推荐图片", "九宫格背景",
 * "视频设置" that SettingUserInfoTask builds.
 */
class SettingMemberItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SettingActivity activity;

    SettingMemberItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        switch (position) {
            case 0:
                // 推荐图片
                Bundle picBundle = new Bundle();
                // Both step screens get the same "classname" value, "SettingActivity", and no
                // row-specific data.
                picBundle.putString("classname", "SettingActivity");
                CommonUtils.startActivity(activity, OpenMemberStepTwoActivity.class,
                        picBundle, "BUNDLE");
                activity.overridePendingTransition(
                        R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case 1:
                // 九宫格背景
                Bundle backBundle = new Bundle();
                backBundle.putString("classname", "SettingActivity");
                CommonUtils.startActivity(activity, OpenMemberStepThreeActivity.class,
                        backBundle, "BUNDLE");
                activity.overridePendingTransition(
                        R.anim.slide_left_in,
                        R.anim.slide_left_out);
                break;
            case 2:
                // 视频设置
                Intent videoIntent = new Intent(activity, SettingVideoActivity.class);
                activity.startActivity(videoIntent);
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }
}
