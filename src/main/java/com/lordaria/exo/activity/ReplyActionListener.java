/*
 * Handles the comment popup's actions for LiaobaDetailActivity. onDelete removes the selected
 * comment. onReply switches the input bar into text mode aimed at the selected comment, and
 * onCancelReply clears that target. The send paths read isReply and replyComment to decide where a
 * comment goes.
 */
package com.lordaria.exo.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.views.CommentPopup;

class ReplyActionListener implements CommentPopup.ReplyBoxListener
{

    final LiaobaDetailActivity activity;

    ReplyActionListener(LiaobaDetailActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onDelete()
    {
        activity.deleteComment(activity.liaoba.getBid(), 42, activity.selectedComment.getId());
    }

    @Override
    public void onReply()
    {
        activity.isReply = true;
        // Copying the reference keeps the reply target fixed even if selectedComment changes
        // later.
        activity.replyComment = activity.selectedComment;
        activity.commentPopup.dismiss();
        // Tag 1 is the text mode VoiceToggleListener checks, so the next toggle switches to voice.
        activity.inputModeButton.setTag(Integer.valueOf(1));
        activity.commentInput.setVisibility(View.VISIBLE);
        activity.sendButton.setVisibility(View.VISIBLE);
        activity.recordButton.setVisibility(View.GONE);
        activity.recordLayout.setVisibility(View.GONE);
        activity.commentInput.setHint("\u56DE\u590D:  " + activity.selectedComment.getAsname());
        activity.commentInput.requestFocus();
        activity.commentInput.setFocusable(true);
        if(activity.getWindow().peekDecorView() != null)
        {
            InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is toggled only when a decor view exists.
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDismiss()
    {
    }

    @Override
    public void onCancelReply()
    {
        // Clearing both fields makes the next send a plain comment.
        activity.isReply = false;
        activity.replyComment = null;
        activity.commentPopup.dismiss();
        activity.commentInput.setText("");
        activity.commentInput.setHint("\u8BF7\u8F93\u5165\u5185\u5BB9");
    }
}
