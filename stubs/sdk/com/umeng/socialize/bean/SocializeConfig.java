// Stand-in for the Umeng social SDK's SocializeConfig (UMSocialService.getConfig()): which WeChat
// platforms are registered with an app id, and the single-sign-on handler of a request code.
package com.umeng.socialize.bean;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.controller.UMSsoHandler;

import java.util.EnumSet;

public class SocializeConfig {

	private final EnumSet<SHARE_MEDIA> supported = EnumSet.noneOf(SHARE_MEDIA.class);

	public void supportWXPlatform(Context context, String appId, String contentUrl) {
		support(SHARE_MEDIA.WEIXIN, appId);
	}

	public void supportWXCirclePlatform(Context context, String appId, String contentUrl) {
		support(SHARE_MEDIA.WEIXIN_CIRCLE, appId);
	}

	private void support(SHARE_MEDIA platform, String appId) {
		if (!TextUtils.isEmpty(appId)) {
			supported.add(platform);
		}
	}

	/** Whether the platform was registered with an app id. */
	public boolean isSupported(SHARE_MEDIA platform) {
		return supported.contains(platform);
	}

	/**
	 * The handler waiting for this request code's sign-on result. The OAuth stand-in signs in
	 * without starting a platform activity, so no result is ever awaited: null.
	 */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
