/*
 * On the dialog's confirm button, starts UpdateService with the app name and the download URL of
 * activity.latestVersion, which must already be set when the button is pressed.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.lordaria.client.service.UpdateService;

class StartUpdateClickListener implements DialogInterface.OnClickListener {

	final ActorMainActivity activity;

	StartUpdateClickListener(ActorMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent updateIntent = new Intent(activity, UpdateService.class);
		updateIntent.putExtra("app_name", activity.getResources()
				.getString(R.string.app_name));
		// latestVersion is read at click time, not at construction.
		updateIntent.putExtra("down_url", activity.latestVersion.getUrl());
		activity.startService(updateIntent);
	}

}
