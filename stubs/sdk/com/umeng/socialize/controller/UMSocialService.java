// Stand-in for the Umeng social SDK's UMSocialService: OAuth sign-in, sign-out and posting to the
// social platforms. Nothing is sent anywhere:
// - doOauthVerify signs the device in: it stores an account id and a fresh token for the platform
//   in SharedPreferences (OauthHelper) and reports them to the listener ("uid", "access_token").
// - deleteOauth removes them; status 200 when the removal was written.
// - directShare posts the content set by setShareContent/setShareMedia: status 200 when it was
//   recorded as the platform's last post in the SharedPreferences file "umeng_socialize_posts"
//   (keys <PLATFORM>_text and <PLATFORM>_image); 40000 when the platform is not signed in (WeChat:
//   not registered with an app id in getConfig()), when there is nothing to post, when the image
//   cannot be read, or when the record could not be written.
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthHelper;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMImage;
import com.umeng.socom.Log;

import java.util.UUID;

public class UMSocialService {

	private static final int SUCCESS = 200;
	private static final int FAILED = 40000;

	private final SocializeConfig config = new SocializeConfig();
	private final SocializeEntity entity = new SocializeEntity();
	private String shareContent;
	private UMImage shareMedia;

	UMSocialService() {
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		this.shareContent = content;
	}

	public void setShareMedia(UMImage media) {
		this.shareMedia = media;
	}

	public void doOauthVerify(Context context, SHARE_MEDIA platform,
			SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		String uid = OauthHelper.getUsid(context, platform);
		if (TextUtils.isEmpty(uid)) {
			uid = UUID.randomUUID().toString().replace("-", "");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		if (!OauthHelper.saveAccessToken(context, platform, uid, token)) {
			Log.d("oauth " + platform + ": token not stored");
			listener.onError(new SocializeException("token not stored"), platform);
			return;
		}
		Log.d("oauth " + platform + ": uid " + uid);
		Bundle value = new Bundle();
		value.putString("uid", uid);
		value.putString("access_token", token);
		listener.onComplete(value, platform);
	}

	public void deleteOauth(Context context, SHARE_MEDIA platform,
			SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		int status = OauthHelper.remove(context, platform) ? SUCCESS : FAILED;
		Log.d("delete oauth " + platform + ": " + status);
		listener.onComplete(status, entity);
	}

	public void directShare(Context context, SHARE_MEDIA platform,
			SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		int status = post(context, platform);
		Log.d("share " + platform + ": " + status);
		listener.onComplete(platform, status, entity);
	}

	private int post(Context context, SHARE_MEDIA platform) {
		boolean weixin = platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE;
		if (weixin ? !config.isSupported(platform) : !OauthHelper.isAuthenticated(context, platform)) {
			return FAILED;
		}
		if (TextUtils.isEmpty(shareContent) && shareMedia == null) {
			return FAILED;
		}
		if (shareMedia != null && !shareMedia.isReadable()) {
			return FAILED;
		}
		SharedPreferences posts = context.getApplicationContext().getSharedPreferences(
				"umeng_socialize_posts", Context.MODE_PRIVATE);
		boolean written = posts.edit().putString(platform.name() + "_text", shareContent)
				.putString(platform.name() + "_image", shareMedia == null ? null : shareMedia.toString())
				.commit();
		return written ? SUCCESS : FAILED;
	}
}
