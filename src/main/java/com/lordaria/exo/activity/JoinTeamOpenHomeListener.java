/*
 * Click handler for a joined-team row. It opens ActorHomeActivity with the row's user id as the
 * "yuid" extra and the default transition. Nothing happens when that id is the logged-in user's.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.GlobalState;

class JoinTeamOpenHomeListener implements View.OnClickListener {

    final int position;
    final JoinTeamActivity.JoinTeamAdapter adapter;

    JoinTeamOpenHomeListener(JoinTeamActivity.JoinTeamAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String yuid = adapter.activity.joinTeams.get(position).getU_id();
        // equals is called on the row's id, so the row must carry a non-null user id.
        if (!yuid.equals(GlobalState.loginUid)) {
            Intent intent = new Intent(adapter.activity, ActorHomeActivity.class);
            intent.putExtra("yuid", yuid);
            adapter.activity.startActivity(intent);
        }
    }

}
