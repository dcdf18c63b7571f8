/*
 * Callback for removing a social account binding, updating the given TextView. Only status 200
 * counts as success: it shows a toast and marks the row unauthorized, with the same color and text
 * SinaWeiboAuthListener uses on error. Any other status only shows a failure toast and leaves the
 * row as it was. onStart does nothing.
 */
package com.lordaria.exo.activity;

import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class UnbindSocializeListener implements SocializeListeners.SocializeClientListener {
    final SettingItemActivity activity;
    final TextView textView;


    UnbindSocializeListener(SettingItemActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, SocializeEntity entity) {
        if (status == 200) {
            Toast.makeText(
                    activity.getApplicationContext(),
                    "取消授权成功.", Toast.LENGTH_SHORT).show();
            textView.setTextColor(-3289651);
            textView.setText("未授权");
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    "取消授权失败", Toast.LENGTH_SHORT).show();
        }
    }
}
