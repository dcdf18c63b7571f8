/*
 * Handles messages for the liaoba list screen on the Looper of the thread that created it. Message
 * 1 carries a serialized LiaobaBean under "LIAOBABEAN" and shares it. Codes 100001 to 100004,
 * which LiaobaLoadTask sends, stop load-more or refresh on listView; the even codes also show a
 * toast when the network is unavailable.
 */
package com.lordaria.exo.activity;

import android.os.Handler;
import android.os.Message;

import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.share.LogUtil;
import com.lordaria.client.share.NetworkUtil;
import com.lordaria.client.share.ShareManager;
import com.lordaria.client.share.ToastUtil;

class LiaobaHandler extends Handler {
	
	final LiaobaActivity activity;
	
	LiaobaHandler(LiaobaActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
    	LiaobaBean bean = null;
        String txt = null;
        
        switch (msg.what) {
        case 1:
            // 点击分享
            bean = (LiaobaBean) msg.getData().getSerializable("LIAOBABEAN");
            LogUtil.debug("列表点击-分享：", "=" + bean.getAsname());
            // 这里添加分享
            if (bean.getMcpath() == null || bean.getMcpath().equals("")) {// 没有音乐
                txt = ShareManager.buildShareText(31, bean.getAsname(), bean.getTxt());
            } else {// 有音乐
                txt = ShareManager.buildShareText(21, bean.getAsname(), bean.getTxt());
            }
            
            // This is the same share path as the detail screen: type 31 when there is no mcpath,
            // 21 when there is one.
            activity.shareHelper.onShareData(bean.getMd(), bean.getBid(), txt, "http://img.example" + bean.getImageUrl());
            activity.listView.setClickable(false);
            break;
        case 100001:
        	activity.listView.stopLoadMore();
        	break;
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
		default:
			break;
		}
    }
	
}
