/*
 * Runs UI work on the detail screen for messages keyed by msg.what. Code 103 hides the soft
 * keyboard if a window decor exists, builds share text from the liaoba and hands it to
 * shareHelper. Codes 100001 and 100002 stop load-more, and 100003 and 100004 stop refresh; the two
 * even codes also show a toast when the network is unavailable. Other codes are ignored.
 */
package com.lordaria.exo.activity;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.share.LogUtil;
import com.lordaria.client.share.NetworkUtil;
import com.lordaria.client.share.ShareManager;
import com.lordaria.client.share.ToastUtil;

class LiaobaDetailHandler extends Handler {
    
    final LiaobaDetailActivity activity;
    
    LiaobaDetailHandler(LiaobaDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {

        String txt = null;
        switch (msg.what) {
        case 103:
            //如果出现了软键盘把它关闭
            if (activity.getWindow().peekDecorView() != null) {
                activity.inputManager.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
            }
            
            LogUtil.debug("列表点击-分享：", "=" + activity.liaoba.getAsname());
            // 这里添加分享
            if (activity.liaoba.getMcpath() == null || activity.liaoba.getMcpath().equals("")) {// 没有音乐
                txt = ShareManager.buildShareText(31, activity.liaoba.getAsname(),
                        activity.liaoba.getTxt());
            } else {// 有音乐
                txt = ShareManager.buildShareText(21, activity.liaoba.getAsname(),
                        activity.liaoba.getTxt());
            }
            
            // The image link is built by prefixing a fixed host string to getImageUrl().
            activity.shareHelper.onShareData(activity.liaoba.getMd(),activity.liaoba.getBid(), txt, "http://img.example" + activity.liaoba.getImageUrl());
            // The comment list is made unclickable once a share has been started.
            activity.commentListView.setClickable(false);
            break;
        case 100001:
        	activity.commentListView.stopLoadMore();
        	break;
        case 100002:
        	activity.commentListView.stopLoadMore();
        	if (!NetworkUtil.isNetworkAvailable(activity)) {
        		ToastUtil.showToast(activity, R.string.net_no_cool);
        	}
        	break;
        case 100003:
        	activity.commentListView.stopRefresh();
        	break;
        case 100004:
        	activity.commentListView.stopRefresh();
			if (!NetworkUtil.isNetworkAvailable(activity)) {
				ToastUtil.showToast(activity, R.string.net_no_cool);
			}
			break;
        default:
            break;
        }
    }
    
}
