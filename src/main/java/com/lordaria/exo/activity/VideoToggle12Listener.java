/*
 * Every toggle event creates a fresh UpdateVideo12Task and starts it with executeIfConnected and
 * no parameters. The on argument is unused, so switching on and off both send code "12".
 */
package com.lordaria.exo.activity;

import com.lordaria.client.views.ToggleButton;

class VideoToggle12Listener implements ToggleButton.OnToggleListener {
    final SettingVideoActivity activity;

    VideoToggle12Listener(SettingVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        UpdateVideo12Task task = new UpdateVideo12Task(this);
        task.executeIfConnected(activity, new Void[0]);
    }
}
