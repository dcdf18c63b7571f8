/*
 * Positive-button handler of the quit dialog. It records the row's fsid on the activity as
 * selectedFsid, then starts JoinTeamQuitTask through executeIfConnected. The task reads that
 * field, so it must be set first.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;

class JoinTeamQuitConfirmListener implements DialogInterface.OnClickListener {
	
	final JoinTeamQuitClickListener parent;
	
	JoinTeamQuitConfirmListener(JoinTeamQuitClickListener parent) {
		this.parent = parent;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	parent.adapter.activity.selectedFsid = parent.adapter.activity.joinTeams.get(parent.position).getFsid();
    	new JoinTeamQuitTask(this).executeIfConnected(parent.adapter.activity);
    }
}
