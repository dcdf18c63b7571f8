/*
 * Dialog button handler that picks a delete endpoint from the video's md and asks the activity to
 * delete the video by vid. "11" gives /Video/delfilm, "12" gives /Video/deltv and "13" gives
 * /Video/delshow. Any other value, null included, falls back to /Video/delother.
 */
package com.lordaria.exo.activity;

import android.content.DialogInterface;

class DeleteClickListener implements DialogInterface.OnClickListener {
    final VideoDetailActivity activity;

    DeleteClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String delete = "/Video/delother";
        if ("11".equals(activity.video.getMd())) {
            delete = "/Video/delfilm";
        } else if ("12".equals(activity.video.getMd())) {
            delete = "/Video/deltv";
        } else if ("13".equals(activity.video.getMd())) {
            delete = "/Video/delshow";
        }

        activity.deleteVideo(activity.video.getVid(), delete);
    }
}
