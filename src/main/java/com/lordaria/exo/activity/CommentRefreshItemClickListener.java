package com.lordaria.exo.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Comment list click: selects the row (after the list's header rows) and, in either mode, reloads
 * the list from its first page.
 */
class CommentRefreshItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ActorCentreCommentActivity activity;

    CommentRefreshItemClickListener(ActorCentreCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a header gives a negative value: position 0 with one header gives -1.
        activity.selectedPosition = position - activity.listView.getHeaderViewsCount();
        // Other listMode values record the selection without refreshing.
        if (activity.listMode == 1) {
            activity.onRefresh();
        } else if (activity.listMode == 0) {
            activity.onRefresh();
        }
    }
}
