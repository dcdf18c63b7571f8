/*
 * Receives the result of a social-platform authorization started from SettingItemActivity and
 * updates the given TextView to match. onError shows a toast and marks the row unauthorized.
 * onComplete marks the row authorized only when the returned Bundle holds a non-empty "uid".
 * onStart and onCancel do nothing.
 */
package com.lordaria.exo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class SinaWeiboAuthListener implements SocializeListeners.UMAuthListener {
    final SettingItemActivity activity;
    final TextView textView;


    SinaWeiboAuthListener(SettingItemActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        // empty
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
        Toast.makeText(activity.getApplicationContext(),
                "新浪微博认证失败", Toast.LENGTH_SHORT).show();
        // This color and text are the same pair UnbindSocializeListener sets after a successful
        // unbind.
        textView.setTextColor(-3289651);
        textView.setText("未授权");
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
            Toast.makeText(activity.getApplicationContext(),
                    "授权成功.", Toast.LENGTH_SHORT).show();
            textView.setTextColor(-13252202);
            textView.setText("已授权");
        } else {
            // A null Bundle or a missing or empty uid only shows the failure toast; the row's text
            // and color stay as they were.
            Toast.makeText(activity.getApplicationContext(),
                    "授权失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        // empty
    }
}
