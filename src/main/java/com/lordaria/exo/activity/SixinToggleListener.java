/*
 * On each toggle, builds a fresh DataManager and runs a SixinSettingTask through
 * executeIfConnected. The checked value is ignored, since the task toggles rather than setting a
 * state.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.api.DataManager;
import com.lordaria.client.views.ToggleButton;

class SixinToggleListener implements ToggleButton.OnToggleListener {
    final SettingItemActivity activity;

    SixinToggleListener(SettingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean checked) {
        DataManager sixinService = new DataManager(activity.getApplicationContext());
        new SixinSettingTask(this, sixinService).executeIfConnected(activity);
    }
}
