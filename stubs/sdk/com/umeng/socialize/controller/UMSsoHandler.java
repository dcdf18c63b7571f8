// Stand-in for the Umeng social SDK's UMSsoHandler: takes the result of a platform's single-sign-on
// activity back from onActivityResult. The OAuth stand-in starts no such activity, so no handler is
// ever registered (SocializeConfig.getSsoHandler answers null).
package com.umeng.socialize.controller;

import android.content.Intent;

public abstract class UMSsoHandler {

	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
