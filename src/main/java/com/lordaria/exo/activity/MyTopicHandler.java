package com.lordaria.exo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lordaria.client.bean.MyTopicBean;
import com.lordaria.client.share.NetworkUtil;
import com.lordaria.client.share.ShareManager;
import com.lordaria.client.share.ToastUtil;
import com.lordaria.exo.R;

 /**
  * Main-thread handler for share progress, with message codes that show or hide the loading state.
  */
 class MyTopicHandler extends Handler{
	 
	 final MyTopicActivity activity;
	 
	 MyTopicHandler(MyTopicActivity activity){
		 this.activity = activity;
	 }
	 
	 public void handleMessage(Message msg){
			
			switch(msg.what){
			
				// 100001 and 100002 both show loading; 100002 also warns when there is no network.
				case 100001:
					activity.shareButton.showLoading();
					break;
					
				case 100003:
					activity.shareButton.hideLoading();
					break;
					
				case 100002:
					activity.shareButton.showLoading();
					if(!NetworkUtil.isNetworkAvailable(activity)){
						ToastUtil.showToast(activity, R.string.net_no_cool);
						}
					break;
					
				// 100004 hides loading and warns when there is no network, like 100002.
				case 100004:
					activity.shareButton.hideLoading();
					if(!NetworkUtil.isNetworkAvailable(activity)){
						ToastUtil.showToast(activity, R.string.net_no_cool);
						}
					break;
					
				// Shares a topic from the MYTOPICBEAN bundle; a missing bean or nested bean throws
				// NullPointerException.
				case 1:
					Bundle shareComicBundle = msg.getData();
					final MyTopicBean shareTopicBean = (MyTopicBean) shareComicBundle
							.getSerializable("MYTOPICBEAN");
					String contentString = null;
					// topics with an image use a different share text template
					if (shareTopicBean.getLiaoBean().getMcpath() != null
							&& !shareTopicBean.getLiaoBean().getMcpath().equals("")) {
						// Templates 21 and 31 are picked by whether an mcpath is present; the name
						// and text are passed unchanged.
						contentString = ShareManager.buildShareText(
								21, shareTopicBean.getUserBean().getAsname(),
								shareTopicBean.getLiaoBean().getTxt());
					} else {
						contentString = ShareManager.buildShareText(
								31, shareTopicBean.getUserBean().getAsname(),
								shareTopicBean.getLiaoBean().getTxt());
					}
					activity.shareClient.share(shareTopicBean.getLiaoBean().getMd(), shareTopicBean.getLiaoBean().getBid(),
							contentString, "http://images.example"
									+ shareTopicBean.getLiaoBean().getImageUrl());
							// Share stays disabled after one send so the same topic is not shared
							// twice.
							activity.shareButton.setClickable(false);
					
					break;
					
				default:
					break;
				
  }
         }
 }
