/*
 * Click handler for a row's quit button that asks for confirmation in an AlertDialog. Only the
 * positive button continues: it hands this listener to JoinTeamQuitConfirmListener, so the row
 * position and adapter stay reachable. The negative button just closes the dialog.
 */
package com.lordaria.exo.activity;

import android.app.AlertDialog;
import android.view.View;

class JoinTeamQuitClickListener implements View.OnClickListener {

    final int position;
    final JoinTeamActivity.JoinTeamAdapter adapter;

    JoinTeamQuitClickListener(JoinTeamActivity.JoinTeamAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
        builder.setTitle(R.string.hint);
        builder.setMessage("您确定退出该粉丝团");
        builder.setPositiveButton("确定", new JoinTeamQuitConfirmListener(JoinTeamQuitClickListener.this));
        builder.setNegativeButton("取消", null);
        builder.show();
    }
}
