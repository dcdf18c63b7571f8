/*
 * Each toggle starts a new UpdateVideo13Task via executeIfConnected with an empty Void array. The
 * task ignores the toggle's new state and always sends code "13".
 */
package com.lordaria.exo.activity;

import com.lordaria.client.views.ToggleButton;

class VideoToggle13Listener implements ToggleButton.OnToggleListener {
    final SettingVideoActivity activity;

    VideoToggle13Listener(SettingVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        UpdateVideo13Task task = new UpdateVideo13Task(this);
        task.executeIfConnected(activity, new Void[0]);
    }
}
