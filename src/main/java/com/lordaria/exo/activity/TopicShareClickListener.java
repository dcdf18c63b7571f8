/*
 * On click, builds share text for the detail activity's topic: kind 21 when its mcpath is
 * non-empty, 31 otherwise. It passes the text with md, bid and the image URL to shareHelper, then
 * makes the comment list non-clickable.
 */
package com.lordaria.exo.activity;

import android.view.View;

import com.lordaria.client.share.ShareManager;

class TopicShareClickListener implements View.OnClickListener {
    final MyTopicDetailActivity activity;

    TopicShareClickListener(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = "";

        if (activity.topic.getMcpath() != null && !activity.topic.getMcpath().equals("")) {
            text = ShareManager.buildShareText(21, activity.topic.getAsname(), activity.topic.getTxt());
        } else {
            text = ShareManager.buildShareText(31, activity.topic.getAsname(), activity.topic.getTxt());
        }

        String image = activity.topic.getImageUrl() + "";
        activity.shareHelper.onShareData(activity.topic.getMd(), activity.topic.getBid(), text, "http://images.example" + image);
        activity.commentListView.setClickable(false);
    }
}
