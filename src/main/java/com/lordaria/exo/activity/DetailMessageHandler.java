/*
 * Runs UI work for MyTopicDetailActivity for each message posted to it, chosen by msg.what. Code
 * 103 hides the keyboard and hands the topic's share text and image URL to shareHelper. Codes
 * 100001 and 100003 stop the comment list's load-more and refresh animations. Codes 100002 and
 * 100004 do the same and also show the net_no_cool toast when NetworkUtil reports no network. Any
 * other code is ignored.
 */
package com.lordaria.exo.activity;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.share.LogUtil;
import com.lordaria.client.share.NetworkUtil;
import com.lordaria.client.share.ShareManager;
import com.lordaria.client.share.ToastUtil;

class DetailMessageHandler extends Handler {
    final MyTopicDetailActivity activity;

    DetailMessageHandler(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 103:
                // The keyboard is hidden only after the window has a decor view; before that the
                // step is skipped.
                if (activity.getWindow().peekDecorView() != null) {
                    activity.inputMethodManager.hideSoftInputFromWindow(
                            activity.commentEdit.getWindowToken(), 0);
                }

                String text = "";
                
                LogUtil.debug("列表点击-分享：","=" + activity.topic.getAsname());
                
                // Share text kind 21 is used when the topic has a non-empty mcpath, otherwise kind
                // 31; a null mcpath and "" are treated alike.
                if (activity.topic.getMcpath() != null && !activity.topic.getMcpath().equals("")) {
                    text = ShareManager.buildShareText(21, activity.topic.getAsname(), activity.topic.getTxt());
                } else {
                    text = ShareManager.buildShareText(31, activity.topic.getAsname(), activity.topic.getTxt());
                }

                // Appending "" turns a null image URL into the string "null" rather than passing
                // null.
                String image = activity.topic.getImageUrl() + "";
                activity.shareHelper.onShareData(
                        activity.topic.getMd(),
                        activity.topic.getBid(),
                        text,
                        "http://images.example" + image);

                activity.commentListView.setClickable(false);
                break;
            case 100001:
                activity.commentListView.stopLoadMore(); // 结束加载更多动画
                break;
            case 100002:
                activity.commentListView.stopLoadMore(); // 结束加载更多动画
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    ToastUtil.showToast(activity, R.string.net_no_cool);
                }
                break;
            case 100003:
                activity.commentListView.stopRefresh(); // 结束刷新动画
                break;
            case 100004:
                activity.commentListView.stopRefresh(); // 结束刷新动画
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    ToastUtil.showToast(activity, R.string.net_no_cool);
                }
                break;
            default:
                break;
        }
    }
}
