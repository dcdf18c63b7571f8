package com.lordaria.exo.activity;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.views.PlayerView;

/**
 * Toggles playback of a comment's voice clip. The clicked view's tag must hold the CommentBean.
 */
class CommentPlayClickListener implements View.OnClickListener
{
    CommentPlayClickListener(ActorCentreCommentActivity.CommentListHolder paramCommentListHolder)
    {
        this.holder = paramCommentListHolder;
    }

    public void onClick(View paramView)
    {
        CommentBean localCommentBean = (CommentBean)paramView.getTag();
        PlayerView localPlayerView = (PlayerView)paramView.findViewById(R.id.weibo_detail_item_comment_playerview);
        // The source is built from path, id and play count. If it equals the current source, the
        // same clip was tapped again.
        if (this.holder.activity.audioPlayer.getVoicePath("http://voice.cdn.example/" + localCommentBean.getMcpath(), localCommentBean.getId(), localCommentBean.getCctimes()).equals(this.holder.activity.audioPlayer.getCurrentPath()))
        {
            // A second tap on a playing clip stops it; on a stopped clip it plays it again.
            if (this.holder.activity.audioPlayer.isPlaying())
            {
                this.holder.activity.audioPlayer.stop();
                this.holder.activity.resetPlayer();
            }
            else
            {
                this.holder.activity.playingComment = localCommentBean;
                this.holder.activity.playingView = localPlayerView;
                this.holder.activity.audioPlayer.setVoicePath(this.holder.activity.audioPlayer.getVoicePath("http://voice.cdn.example/" + localCommentBean.getMcpath(), localCommentBean.getId(), localCommentBean.getCctimes()));
                this.holder.activity.audioPlayer.play();
            }
        }
        else
        {
            // A different clip stops any playing one before the new one is recorded and started.
            if (this.holder.activity.audioPlayer.isPlaying())
            {
                this.holder.activity.audioPlayer.stop();
                this.holder.activity.resetPlayer();
            }
            this.holder.activity.playingComment = localCommentBean;
            this.holder.activity.playingView = localPlayerView;
            this.holder.activity.audioPlayer.setVoicePath(this.holder.activity.audioPlayer.getVoicePath("http://voice.cdn.example/" + localCommentBean.getMcpath(), localCommentBean.getId(), localCommentBean.getCctimes()));
            this.holder.activity.audioPlayer.play();
        }
    }
    final ActorCentreCommentActivity.CommentListHolder holder;
}
