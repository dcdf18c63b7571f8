/*
 * Click handler that opens the post a comment was written on. It reads the comment at the stored
 * position from the adapter's list. A comment whose isdel is "1" only shows a toast; otherwise its
 * md code selects the detail screen. Each branch starts its screen from the adapter's activity
 * with the slide-left animation, passing the comment's pid and a user id under that screen's own
 * keys. Video-like codes go through ActorCentreCommentActivity.openVideo.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.LogUtil;
import com.lordaria.client.share.ToastUtil;

class CommentOriginalClickListener implements View.OnClickListener
{
    CommentOriginalClickListener(ActorCentreCommentActivity.CommentListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        // The position is fixed at construction, so the click reads whatever item sits at that
        // index when tapped.
        CommentBean comment = this.adapter.comments.get(this.position);
        if (comment.getIsdel().equals("1"))
        {
            ToastUtil.show(this.adapter.activity, "原文已被删除");
        }
        else
        {
            String md = comment.getMd();
            // md must be numeric, since parseInt throws NumberFormatException on other text.
            // Numeric codes without a case fall to default and open nothing.
            switch (Integer.parseInt(md))
            {
                case 2:
                    Intent tupianIntent = new Intent(this.adapter.activity, TupianCommentActivity.class);
                    tupianIntent.putExtra("yuid", GlobalState.loginUid);
                    tupianIntent.putExtra("imgid", comment.getPid());
                    tupianIntent.putExtra("tupiancomment", 12);
                    // Opened for a result with request code 2. The audio, weibo and liaoba screens
                    // use 12, 11 and 13, so the activity's result handling can tell them apart.
                    this.adapter.activity.startActivityForResult(tupianIntent, 2);
                    this.adapter.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    return;
                case 4:
                    ActorCentreCommentActivity.openVideo(this.adapter.activity, comment, md);
                    return;
                case 5:
                    Intent musicIntent = new Intent(this.adapter.activity, MusicCommentActivity.class);
                    musicIntent.putExtra("yuid", GlobalState.loginUid);
                    musicIntent.putExtra("mcid", comment.getPid());
                    // Music is the only screen started without a result, so nothing comes back to
                    // the comment list from it.
                    this.adapter.activity.startActivity(musicIntent);
                    this.adapter.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    return;
                // Codes 11 to 14 (and the MV, 4) open the video detail with the comment's md.
                case 11:
                    ActorCentreCommentActivity.openVideo(this.adapter.activity, comment, md);
                    return;
                case 12:
                    ActorCentreCommentActivity.openVideo(this.adapter.activity, comment, md);
                    return;
                case 13:
                    // Logs the pid before opening, and only for code 13.
                    LogUtil.debug("vid", comment.getPid());
                    ActorCentreCommentActivity.openVideo(this.adapter.activity, comment, md);
                    return;
                case 14:
                    ActorCentreCommentActivity.openVideo(this.adapter.activity, comment, md);
                    return;
                case 21:
                    Intent audioIntent = new Intent(this.adapter.activity, StarAudioDetailActivity.class);
                    Bundle audioBundle = new Bundle();
                    audioBundle.putString("pid", comment.getPid());
                    audioBundle.putString("yuid", GlobalState.loginUid);
                    audioIntent.putExtra("BUNDLE", audioBundle);
                    this.adapter.activity.startActivityForResult(audioIntent, 12);
                    this.adapter.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    return;
                case 31:
                    Intent weiboIntent = new Intent(this.adapter.activity, WeiboDetailActivity.class);
                    Bundle weiboBundle = new Bundle();
                    weiboBundle.putString("pid", comment.getPid());
                    weiboBundle.putString("yuid", GlobalState.loginUid);
                    weiboIntent.putExtra("BUNDLE", weiboBundle);
                    this.adapter.activity.startActivityForResult(weiboIntent, 11);
                    this.adapter.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    return;
                // The default sits before case 42 in the source, but switch matching does not
                // depend on order, so 42 still reaches its branch.
                default:
                    return;
                case 42:
                    Intent liaobaIntent = new Intent(this.adapter.activity, LiaobaDetailActivity.class);
                    Bundle liaobaBundle = new Bundle();
                    liaobaBundle.putInt("SHOW_VIEW_TYPE", 102);
                    liaobaBundle.putString("pid", comment.getPid());
                    // Unlike the other branches, which pass the logged-in uid, this one passes the
                    // comment's own u_id and buid.
                    liaobaBundle.putString("uid", comment.getU_id());
                    liaobaBundle.putString("yuid", comment.getBuid());
                    liaobaIntent.putExtra("BUNDLE", liaobaBundle);
                    this.adapter.activity.startActivityForResult(liaobaIntent, 13);
                    this.adapter.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    return;
            }
        }
    }

    /**
     * Adapter whose comments list and activity every branch uses.
     */
    final ActorCentreCommentActivity.CommentListAdapter adapter;
    final int position;
}
