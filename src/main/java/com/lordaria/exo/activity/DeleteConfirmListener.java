/*
 * Dialog button handler that asks MyTopicDetailActivity to delete the currently shown topic,
 * identified by its bid.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MyTopicDetailActivity activity;

    DeleteConfirmListener(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyTopicDetailActivity.deleteTopic(activity, activity.topic.getBid());
    }
}
