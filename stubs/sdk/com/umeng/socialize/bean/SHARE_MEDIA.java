// Stand-in for the Umeng social SDK's platform list (com.umeng.socialize.bean.SHARE_MEDIA): the
// platforms the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	/**
	 * Fewer platforms than Umeng's SHARE_MEDIA, which also lists QQ, SMS and EMAIL.
	 */
	SINA, TENCENT, QZONE, RENREN, DOUBAN, WEIXIN, WEIXIN_CIRCLE
}
