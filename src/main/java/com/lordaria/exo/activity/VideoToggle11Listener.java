/*
 * Each toggle event starts a new UpdateVideo11Task through executeIfConnected with an empty Void
 * array. The on value is not passed along, so code "11" is sent whether the toggle went on or off.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.views.ToggleButton;

class VideoToggle11Listener implements ToggleButton.OnToggleListener {
    final SettingVideoActivity activity;

    VideoToggle11Listener(SettingVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean on) {
        UpdateVideo11Task task = new UpdateVideo11Task(this);
        task.executeIfConnected(activity, new Void[0]);
    }
}
