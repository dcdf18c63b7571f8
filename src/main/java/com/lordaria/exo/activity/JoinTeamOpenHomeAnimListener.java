/*
 * Click handler for a joined-team row. It opens ActorHomeActivity with the row's user id as the
 * "yuid" extra and a left-slide transition. Clicking a row whose id equals GlobalState.loginUid
 * does nothing.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.view.View;

import com.lordaria.client.common.GlobalState;

class JoinTeamOpenHomeAnimListener implements View.OnClickListener {

    final int position;
    final JoinTeamActivity.JoinTeamAdapter adapter;

    JoinTeamOpenHomeAnimListener(JoinTeamActivity.JoinTeamAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The row is looked up at click time by the position captured at construction, so it reads
        // whatever joinTeams holds at that moment.
        String yuid = adapter.activity.joinTeams.get(position).getU_id();
        if (!yuid.equals(GlobalState.loginUid)) {
            Intent intent = new Intent(adapter.activity, ActorHomeActivity.class);
            intent.putExtra("yuid", yuid);
            adapter.activity.startActivity(intent);
            adapter.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

}
