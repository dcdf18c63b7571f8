package com.lordaria.exo.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Comment list click. The selected index is the position minus 2, which skips the two rows above
 * the data. Either mode reloads comments starting from 0.
 */
class CommentItemClickListener2 implements android.widget.AdapterView.OnItemClickListener {
    final ActorCentreCommentActivity activity;

    CommentItemClickListener2(ActorCentreCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position - 2;
        if (activity.commentMode == 1) {
            activity.loadComments(activity.commentSource, activity.commentTarget, 0);
        } else if (activity.commentMode == 0) {
            activity.loadComments(activity.commentSource, activity.commentTarget, 0);
        }
    }
}
