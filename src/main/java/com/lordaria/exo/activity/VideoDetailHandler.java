/*
 * Handles list and sharing messages for VideoDetailActivity on the handler's thread. Codes 100001
 * and 100003 end a load-more or a refresh after success. Codes 100002 and 100004 do the same after
 * failure and also show a toast when no network is reachable. Code 103 hides the keyboard, then
 * either shares the video or, with no user info yet, sets pendingShare and fetches the info. Any
 * other code is ignored.
 */
package com.lordaria.exo.activity;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.share.NetworkUtil;
import com.lordaria.client.share.ShareManager;
import com.lordaria.client.share.ToastUtil;

class VideoDetailHandler extends Handler {
    final VideoDetailActivity activity;

    VideoDetailHandler(VideoDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 100001:
                activity.listView.stopLoadMore();
                break;

            // The network check only decides the toast; the footer stops loading either way.
            case 100002:
                activity.listView.stopLoadMore();
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    ToastUtil.showToast(activity, R.string.net_no_cool);
                }
                break;

            case 100003:
                activity.listView.stopRefresh();
                break;

            case 100004:
                activity.listView.stopRefresh();
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    ToastUtil.showToast(activity, R.string.net_no_cool);
                }
                break;

            case 103:
                // 显示分享界面
                if (activity.getWindow().peekDecorView() != null) {
                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
                }

                if (activity.userInfo == null) {
                    // With no user info yet, the share is deferred; VideoUserInfoTask sees
                    // pendingShare and shares once the info arrives.
                    activity.pendingShare = true;
                    activity.fetchUserInfo();
                } else {
                    // md must parse as an integer. The share text comes from it and the user's
                    // asname, and the image address is built from vimg and vimgext.
                    String shareSource = ShareManager.buildShareText(
                            Integer.parseInt(activity.video.getMd()),
                            activity.userInfo.getAsname(), null);
                    activity.shareService.onShareData(activity.video.getMd(), activity.video.getVid(),
                            shareSource, "http://media.example/" + activity.video.getVimg()
                                    + activity.video.getVimgext());
                }

                // The list is made unclickable after either branch, including when the share is
                // only deferred.
                activity.listView.setClickable(false);
                break;
        }
    }
}
