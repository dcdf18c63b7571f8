package com.lordaria.exo.activity;

import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.views.CommentPopup;

/**
 * Handles the comment popup actions for the currently selected comment.
 */
class ReplyActionListener implements CommentPopup.ReplyBoxListener
{

    final LiaobaDetailActivity activity;

    ReplyActionListener(LiaobaDetailActivity liaobadetailactivity)
    {
        super();
        activity = liaobadetailactivity;
    }

    @Override
    public void onDelete()
    {
        // Deletes selectedComment, not replyComment.
        activity.deleteComment(activity.liaoba.getBid(), 42, activity.selectedComment.getId());
    }

    @Override
    public void onReply()
    {
        // replyComment keeps the target after the popup closes and selectedComment may change.
        activity.isReply = true;
        activity.replyComment = activity.selectedComment;
        activity.commentPopup.dismiss();
        // Forces text mode, mirroring the tag-1 branch of the voice toggle.
        activity.inputModeButton.setTag(Integer.valueOf(1));
        activity.commentInput.setVisibility(0);
        activity.sendButton.setVisibility(0);
        activity.recordButton.setVisibility(8);
        activity.recordLayout.setVisibility(8);
        activity.commentInput.setHint((new StringBuilder()).append("\u56DE\u590D:  ").append(activity.selectedComment.getAsname()).toString());
        activity.commentInput.requestFocus();
        activity.commentInput.setFocusable(true);
        if(activity.getWindow().peekDecorView() != null)
        {
            InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService("input_method");
            // 2 is HIDE_NOT_ALWAYS; the keyboard is toggled only when a decor view exists.
            inputmethodmanager.toggleSoftInput(0, 2);
        }
    }

    @Override
    public void onDismiss()
    {
    }

    @Override
    public void onCancelReply()
    {
        // Clearing both fields returns later sends to top-level comments.
        activity.isReply = false;
        activity.replyComment = null;
        activity.commentPopup.dismiss();
        activity.commentInput.setText("");
        activity.commentInput.setHint("\u8BF7\u8F93\u5165\u5185\u5BB9");
    }
}
