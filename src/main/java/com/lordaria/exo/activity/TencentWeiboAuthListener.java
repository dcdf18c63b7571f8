/*
 * Receives the outcome of a socialize authorization for this platform on behalf of
 * SettingItemActivity. An error toasts this platform's failure text. Completion with a non-empty
 * "uid" in the Bundle toasts success and marks the given TextView as authorized with a new colour
 * and label. Any other completion toasts a general failure, and start and cancel do nothing.
 */
package com.lordaria.exo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class TencentWeiboAuthListener implements SocializeListeners.UMAuthListener {
    final SettingItemActivity activity;
    final TextView view;

    TencentWeiboAuthListener(SettingItemActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        Toast.makeText(activity.getApplicationContext(), "腾讯微博认证失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        // A null Bundle or a blank or missing uid falls through to the failure toast and leaves
        // the view unchanged.
        if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
            Toast.makeText(activity.getApplicationContext(), "授权成功.", Toast.LENGTH_SHORT).show();
            view.setTextColor(0xff35c996);
            view.setText("已授权");
        } else {
            Toast.makeText(activity.getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }
}
