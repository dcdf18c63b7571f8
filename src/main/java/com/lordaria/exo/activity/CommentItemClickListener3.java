package com.lordaria.exo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.LogUtil;
import com.lordaria.client.share.ToastUtil;

/**
 * Opens the item a comment belongs to, chosen by the comment's md type code.
 */
class CommentItemClickListener3 implements View.OnClickListener
{
    CommentItemClickListener3(ActorCentreCommentActivity.CommentListHolder paramCommentListHolder, int paramInt)
    {
        this.holder = paramCommentListHolder;
        this.position = paramInt;
    }

    public void onClick(View paramView)
    {
        CommentBean localCommentBean = (CommentBean)this.holder.comments.get(this.position);
        // Deleted originals ("1") only show a toast and never navigate.
        if (localCommentBean.getIsdel().equals("1"))
        {
            ToastUtil.show(this.holder.activity, "原文已被删除");
        }
        else
        {
            String str = localCommentBean.getMd();
            // Integer.parseInt throws NumberFormatException if md is null-free but non-numeric.
            // Unlisted codes fall to default and do nothing.
            switch (Integer.parseInt(str))
            {
                case 2:
                    Intent intent3 = new Intent(this.holder.activity, TupianCommentActivity.class);
                    intent3.putExtra("yuid", GlobalState.loginUid);
                    intent3.putExtra("imgid", localCommentBean.getPid());
                    // The request code passed here is 2, not the 12 put in the extra.
                    intent3.putExtra("tupiancomment", 12);
                    this.holder.activity.startActivityForResult(intent3, 2);
                    this.holder.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    return;
                case 4:
                    ActorCentreCommentActivity.openVideo(this.holder.activity, localCommentBean, str);
                    return;
                case 5:
                    Intent intent2 = new Intent(this.holder.activity, MusicCommentActivity.class);
                    intent2.putExtra("yuid", GlobalState.loginUid);
                    intent2.putExtra("mcid", localCommentBean.getPid());
                    this.holder.activity.startActivity(intent2);
                    this.holder.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    return;
                // Codes 11 to 14 (and the MV, 4) open the video detail with the comment's md.
                case 11:
                    ActorCentreCommentActivity.openVideo(this.holder.activity, localCommentBean, str);
                    return;
                case 12:
                    ActorCentreCommentActivity.openVideo(this.holder.activity, localCommentBean, str);
                    return;
                case 13:
                    LogUtil.debug("vid", localCommentBean.getPid());
                    ActorCentreCommentActivity.openVideo(this.holder.activity, localCommentBean, str);
                    return;
                case 14:
                    ActorCentreCommentActivity.openVideo(this.holder.activity, localCommentBean, str);
                    return;
                case 21:
                    Intent intent1 = new Intent(this.holder.activity, StarAudioDetailActivity.class);
                    Bundle localBundle1 = new Bundle();
                    localBundle1.putString("pid", localCommentBean.getPid());
                    localBundle1.putString("yuid", GlobalState.loginUid);
                    intent1.putExtra("BUNDLE", localBundle1);
                    this.holder.activity.startActivityForResult(intent1, 12);
                    this.holder.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    return;
                case 31:
                    Intent localIntent = new Intent(this.holder.activity, WeiboDetailActivity.class);
                    Bundle localBundle2 = new Bundle();
                    localBundle2.putString("pid", localCommentBean.getPid());
                    localBundle2.putString("yuid", GlobalState.loginUid);
                    localIntent.putExtra("BUNDLE", localBundle2);
                    this.holder.activity.startActivityForResult(localIntent, 11);
                    this.holder.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    return;
                // Default sits before case 42 in the source, but it still catches only the codes
                // no case matches.
                default:
                    return;
                case 42:
                    Intent intent4 = new Intent(this.holder.activity, LiaobaDetailActivity.class);
                    Bundle localBundle3 = new Bundle();
                    // Unlike the other targets, 42 passes the comment's own uid and buid rather
                    // than the global user id.
                    localBundle3.putInt("SHOW_VIEW_TYPE", 102);
                    localBundle3.putString("pid", localCommentBean.getPid());
                    localBundle3.putString("uid", localCommentBean.getU_id());
                    localBundle3.putString("yuid", localCommentBean.getBuid());
                    intent4.putExtra("BUNDLE", localBundle3);
                    this.holder.activity.startActivityForResult(intent4, 13);
                    this.holder.activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                    return;
            }
        }
    }

    final ActorCentreCommentActivity.CommentListHolder holder;
    final int position;
}
