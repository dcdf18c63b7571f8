/*
 * Share button handler. When the user's info is loaded, it builds share text from the video's md
 * and the user's asname and passes md, vid, the text and the cover image address to shareService.
 * Otherwise it flags pendingShare and starts the fetch.
 */
package com.lordaria.exo.activity;

import android.view.View;

import com.lordaria.client.share.ShareManager;

/**
 * 分享，按钮响应事件
 */
class VideoShareClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    VideoShareClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // With no user info, the share is deferred until VideoUserInfoTask finishes.
        if (activity.userInfo == null) {
            activity.pendingShare = true;
            activity.fetchUserInfo();
        } else {
            // md is parsed as an integer; a value that isn't a number throws on the UI thread.
            String shareSource = ShareManager.buildShareText(Integer.parseInt(activity.video.getMd()),
                    activity.userInfo.getAsname(), null);
            activity.shareService.onShareData(activity.video.getMd(), activity.video.getVid(), shareSource,
                    "http://media.example/" + activity.video.getVimg()
                            + activity.video.getVimgext());
        }
    }
}
