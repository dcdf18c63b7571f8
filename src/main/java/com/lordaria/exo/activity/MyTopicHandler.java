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
  * Main-thread handler: message 1 shares a topic; 100001 to 100004 end the list's load-more or refresh.
  */
 class MyTopicHandler extends Handler{
	 
	 final MyTopicActivity activity;
	 
	 MyTopicHandler(MyTopicActivity activity){
		 this.activity = activity;
	 }
	 
	 public void handleMessage(Message msg){
			
			switch(msg.what){
			
				// 100001 and 100002 end a load-more; 100002 also warns when there is no network.
				case 100001:
					activity.listView.stopLoadMore();
					break;
					
				case 100003:
					activity.listView.stopRefresh();
					break;
					
				case 100002:
					activity.listView.stopLoadMore();
					if(!NetworkUtil.isNetworkAvailable(activity)){
						ToastUtil.showToast(activity, R.string.net_no_cool);
						}
					break;
					
				// 100004 ends a refresh and warns when there is no network, like 100002.
				case 100004:
					activity.listView.stopRefresh();
					if(!NetworkUtil.isNetworkAvailable(activity)){
						ToastUtil.showToast(activity, R.string.net_no_cool);
						}
					break;
					
				// Shares a topic from the MYTOPICBEAN bundle; a missing bean or nested bean throws
				// NullPointerException.
				case 1:
					Bundle bundle = msg.getData();
					final MyTopicBean topic = (MyTopicBean) bundle
							.getSerializable("MYTOPICBEAN");
					String text = null;
					// topics with an image use a different share text template
					if (topic.getLiaoBean().getMcpath() != null
							&& !topic.getLiaoBean().getMcpath().equals("")) {
						// Templates 21 and 31 are picked by whether an mcpath is present; the name
						// and text are passed unchanged.
						text = ShareManager.buildShareText(
								21, topic.getUserBean().getAsname(),
								topic.getLiaoBean().getTxt());
					} else {
						text = ShareManager.buildShareText(
								31, topic.getUserBean().getAsname(),
								topic.getLiaoBean().getTxt());
					}
					activity.shareClient.onShareData(topic.getLiaoBean().getMd(), topic.getLiaoBean().getBid(),
							text, "http://images.example"
									+ topic.getLiaoBean().getImageUrl());
							// The list is made unclickable while sharing.
							activity.listView.setClickable(false);
					
					break;
					
				default:
					break;
				
  }
         }
 }
