package com.lordaria.exo.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.GlobalState;

/**
 * Opens the team owner's home page for the row at position, unless the id equals the default flag.
 */
class JoinTeamOpenHomeListener implements View.OnClickListener {

    final int position;
    final JoinTeamActivity.JoinTeamAdapter holder;

    JoinTeamOpenHomeListener(JoinTeamActivity.JoinTeamAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Position is captured when the listener is created, so it must still index the same item
        // in joinTeams.
        String yuid = holder.activity.joinTeams.get(position).getU_id();
        if (!yuid.equals(GlobalState.defaultFlag)) {
            Intent intent = new Intent(holder.activity, ActorHomeActivity.class);
            intent.putExtra("yuid", yuid);
            holder.activity.startActivity(intent);
        }
    }

}
