/*
 * Opens activity.playUrl in a landscape web view page chosen by the device's SDK level, passing
 * the URL under the "PLAY_URL" key.
 */
package com.lordaria.exo.activity;

import android.view.View;

import com.lordaria.client.share.CommonUtils;

/**
 * 播放响应事件监听器
 */
class PlayClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    PlayClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 按系统版本选择横屏播放页面
        int api = CommonUtils.getSdkVersion();
        // Levels 17 and up use the For18 page, exactly 16 uses the For16 page, and 15 or lower
        // uses the plain landscape page. For example, level 16 takes the middle branch.
        if (api > 16)
            CommonUtils.startActivity(activity, WebViewFor18ActivityLandscape.class,
                    activity.playUrl, "PLAY_URL");
        else if (api == 16)
            CommonUtils.startActivity(activity, WebViewFor16ActivityLandscape.class,
                    activity.playUrl, "PLAY_URL");
        else
            CommonUtils.startActivity(activity, WebViewActivityLandscape.class,
                    activity.playUrl, "PLAY_URL");
    }
}
