/*
 * Handles taps on the comment list of ActorCentreCommentActivity. It maps the tapped row to an
 * index in comments and stores it as selectedPosition. If that comment's u_id is the logged-in
 * user's and listMode is 0 or 1, it calls onCommentSelected.
 */
package com.lordaria.exo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.common.GlobalState;

/**
 * Opens the comment action only for comments whose u_id equals GlobalState.loginUid.
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final ActorCentreCommentActivity activity;

    CommentItemClickListener(ActorCentreCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's rows come after its header rows.
        activity.selectedPosition = position - activity.listView.getHeaderViewsCount();
        // Position 3 with one header row gives index 2. Other list modes, or comments by other
        // users, change nothing beyond selectedPosition.
        if (activity.comments.get(activity.selectedPosition).getU_id()
                .equals(GlobalState.loginUid)) {
            if (activity.listMode == 1) {
                ActorCentreCommentActivity.onCommentSelected(activity, activity.commentId, activity.userId, 0);
            } else if (activity.listMode == 0) {
                ActorCentreCommentActivity.onCommentSelected(activity, activity.commentId, activity.userId, 0);
            }
        }
    }
}
