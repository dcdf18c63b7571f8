/*
 * Item click listener for the joined-team list; it keeps a reference to JoinTeamActivity and takes
 * no action when an item is clicked.
 */
package com.lordaria.exo.activity;

import android.view.View;
import android.widget.AdapterView;

class JoinTeamItemClickListener implements AdapterView.OnItemClickListener {

    final JoinTeamActivity activity;

    JoinTeamItemClickListener(JoinTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

}
