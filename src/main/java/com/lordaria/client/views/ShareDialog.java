/*
 * Runs a share sheet inside a caller-supplied RelativeLayout. onShareData stores md, pid, text and
 * url and shows the sheet; releasing a platform icon then picks a target. Types 3 and 8 are shared
 * directly through ShareManager and logged with ShareLogger, while the other five open
 * ShareActivity with the stored data and a platform type. The sheet registers itself as
 * ShareManager's result and auth listener, but those callbacks are empty.
 */
package com.lordaria.client.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lordaria.client.api.ShareLogger;
import com.lordaria.client.share.ShareManager;
import com.lordaria.exo.activity.R;
import com.lordaria.exo.activity.ShareActivity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;

public class ShareDialog implements View.OnTouchListener,ShareManager.ShareResultListener, ShareManager.AuthStateListener{
	
	Context context;
	RelativeLayout container;
	private Button cancelButton;
	/**
	 * These are set only by onShareData; until it runs, all four are null and every share carries
	 * null data.
	 */
	String md,pid,text,url;
	ShareManager shareHelper;
	ShareLogger shareLogger;

	public ShareDialog(Context context, RelativeLayout container) {
		super();
		this.context = context;
		this.container = container;
		// Passing this registers the sheet for share results, and setAuthListener adds it for
		// authorization changes.
		shareHelper = new ShareManager(context, UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL), this);
		shareHelper.setAuthListener(this);
		shareLogger = new ShareLogger(context);
		cancelButton = (Button) container.findViewById(R.id.include_share_dialog_button_cancel);
		for (int id : new int[] { R.id.include_share_relativelayout_share, R.id.include_share_dialog_button_cancel,
				R.id.include_share_dialog_imageview_sina, R.id.include_share_dialog_imageview_tengxun,
				R.id.include_share_dialog_imageview_weixin, R.id.include_share_dialog_imageview_pengyouquan,
				R.id.include_share_dialog_imageview_qqkongjian, R.id.include_share_dialog_imageview_renren,
				R.id.include_share_dialog_imageview_douban }) {
			// onTouch does not consume the touch, so each view must be clickable to receive the ACTION_UP
			container.findViewById(id).setClickable(true);
			container.findViewById(id).setOnTouchListener(this);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent motionEvent) {
		// Only the release performs an action; press and cancel only change the cancel button's
		// background as press feedback.
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_UP:
			switch (v.getId()) {
			case R.id.include_share_dialog_button_cancel:// 取消
				// Clears the light gray pressed color set on ACTION_DOWN, then hides the sheet.
				cancelButton.setBackgroundColor(0x00000000);
				dismiss();
				break;
			case R.id.include_share_relativelayout_share:// 点分享框外取消
				dismiss();
				break;
			// 新浪微博
			case R.id.include_share_dialog_imageview_sina:
				// 跳转到微博分享
				shareTo(1);
				break;
			// 腾讯微博
			case R.id.include_share_dialog_imageview_tengxun:
				// 跳转到微博分享
				shareTo(2);
				break;
			// 微信
			case R.id.include_share_dialog_imageview_weixin:
				// An image share is chosen only when url is non-null and non-empty; otherwise the
				// text is sent alone.
				if(url!=null&&!url.equals("")){
					shareHelper.shareWeixinImage(3, text, url);
				}else{
					shareHelper.shareWeixin(3, text);
				}
				// Logging happens right after the share call, not from the result callback, which
				// is empty.
				shareLogger.logShare(pid, md, 3);
				dismiss();
				break;
			// 微信朋友圈
			case R.id.include_share_dialog_imageview_pengyouquan:
				shareHelper.shareWeixinCircle(8, "示例网，http:\\sample.example");
				if(url!=null&&!url.equals("")){
					shareHelper.shareWeixinCircleImage(8, text, url);
				}else{
					shareHelper.shareWeixinCircle(8, text);
				}
				shareLogger.logShare(pid, md, 8);
				dismiss();
				break;
			// QQ空间
			case R.id.include_share_dialog_imageview_qqkongjian:
				shareTo(4);
				break;
			// 人人网
			case R.id.include_share_dialog_imageview_renren:
				shareTo(6);
				break;
			// 豆瓣
			case R.id.include_share_dialog_imageview_douban:
				shareTo(5);
				break;
			default:
				break;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			switch (v.getId()) {
			case R.id.include_share_dialog_button_cancel:// 取消
				cancelButton.setBackgroundColor(0xffefefef);
				break;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			switch (v.getId()) {
			case R.id.include_share_dialog_button_cancel:// 取消
				cancelButton.setBackgroundColor(0x00000000);
				break;
			}
			break;
		default:
			break;
		}
		return false;
	}
	
	/**
	 * 保存要分享的内容并显示分享框
	 */
	public void onShareData(String md, String pid, String text, String url) {
		this.md = md;
		this.pid = pid;
		this.text = text;
		this.url = url;
		// This only shows the sheet; nothing is shared until a platform icon is released.
		container.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 跳转到分享页面
	 */
	private void shareTo(int platId) {
		// ShareActivity receives all four stored values plus the platform type as SHARE_TYPE.
		Intent intent = new Intent(context, ShareActivity.class);
		intent.putExtra("pid", pid);
		intent.putExtra("md", md);
		intent.putExtra("text", text);
		intent.putExtra("url", url);
		intent.putExtra("SHARE_TYPE", platId);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		// The transition call above requires context to be an Activity. Afterwards the sheet ends
		// GONE, as it does after dismiss.
		if (container.getVisibility() == View.VISIBLE) {
			container.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAuthorized(int type) {
	}

	@Override
	public void onDeauthorized(int type) {
	}

	@Override
	public void onShareSuccess(int type) {
	}

	@Override
	public void onShareFailed(int type) {
	}

	public void dismiss() {
		// Hides the sheet; the stored share data stays until the next onShareData call.
		container.setVisibility(View.GONE);
	}
}
