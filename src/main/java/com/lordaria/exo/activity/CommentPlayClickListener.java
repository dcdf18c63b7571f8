/*
 * Starts, stops or switches voice playback for a comment row, using the activity's shared
 * audioPlayer and its playingComment and playingView fields. The voice path comes from
 * getVoicePath with a fixed base URL plus the comment's mcpath, id and cctimes. It is compared
 * with getCurrentPath to tell whether the click is on the comment already loaded. A click on that
 * comment stops it if it is playing and starts it again if not. A click on another comment stops
 * any playback first and then plays the new one.
 */
package com.lordaria.exo.activity;

import android.view.View;

import com.lordaria.client.bean.CommentBean;
import com.lordaria.client.views.PlayerView;

class CommentPlayClickListener implements View.OnClickListener
{
    CommentPlayClickListener(ActorCentreCommentActivity.CommentListAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void onClick(View view)
    {
        // The clicked view's tag must hold the CommentBean and the view must contain the player
        // view; any other tag type fails the cast.
        CommentBean comment = (CommentBean)view.getTag();
        PlayerView playerView = (PlayerView)view.findViewById(R.id.weibo_detail_item_comment_playerview);
        if (this.adapter.activity.audioPlayer.getVoicePath("http://voice.cdn.example/" + comment.getMcpath(), comment.getId(), comment.getCctimes()).equals(this.adapter.activity.audioPlayer.getCurrentPath()))
        {
            if (this.adapter.activity.audioPlayer.isPlaying())
            {
                // resetPlayer always follows stop, so the activity's own playback state is reset
                // along with the player.
                this.adapter.activity.audioPlayer.stop();
                this.adapter.activity.resetPlayer();
            }
            else
            {
                // Both fields are set before play() so that they name the comment and view that
                // are about to play.
                this.adapter.activity.playingComment = comment;
                this.adapter.activity.playingView = playerView;
                this.adapter.activity.audioPlayer.setVoicePath(this.adapter.activity.audioPlayer.getVoicePath("http://voice.cdn.example/" + comment.getMcpath(), comment.getId(), comment.getCctimes()));
                this.adapter.activity.audioPlayer.play();
            }
        }
        else
        {
            // Only a playing player is stopped; an idle one is simply given the new path.
            if (this.adapter.activity.audioPlayer.isPlaying())
            {
                this.adapter.activity.audioPlayer.stop();
                this.adapter.activity.resetPlayer();
            }
            this.adapter.activity.playingComment = comment;
            this.adapter.activity.playingView = playerView;
            this.adapter.activity.audioPlayer.setVoicePath(this.adapter.activity.audioPlayer.getVoicePath("http://voice.cdn.example/" + comment.getMcpath(), comment.getId(), comment.getCctimes()));
            this.adapter.activity.audioPlayer.play();
        }
    }
    final ActorCentreCommentActivity.CommentListAdapter adapter;
}
