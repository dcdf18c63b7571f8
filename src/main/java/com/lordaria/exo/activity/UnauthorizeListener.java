/*
 * Reports the result of removing a social authorization. Status 200 toasts a success message and
 * resets the TextView to a grey unauthorized label. Any other status toasts a failure and leaves
 * the view unchanged.
 */
package com.lordaria.exo.activity;

import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class UnauthorizeListener implements SocializeListeners.SocializeClientListener {
    final SettingItemActivity activity;
    final TextView view;

    UnauthorizeListener(SettingItemActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(int status, SocializeEntity entry) {
        // The toast text starts from a shared prefix, and a success or failure suffix is appended
        // depending on the status.
        String showText = "取消授权";
        if (status == 200) {
            showText += "成功.";
            Toast.makeText(activity.getApplicationContext(), showText,
                    Toast.LENGTH_SHORT).show();
            view.setTextColor(0xffcdcdcd);
            view.setText("未授权");
        } else {
            showText += "失败";
            Toast.makeText(activity.getApplicationContext(), showText,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
