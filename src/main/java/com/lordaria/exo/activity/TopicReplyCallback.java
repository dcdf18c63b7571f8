package com.lordaria.exo.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.views.CommentPopup.ReplyBoxListener;

/**
 * Comment popup actions on the topic detail screen: reply to, stop replying to or delete the
 * selected comment.
 */
class TopicReplyCallback implements ReplyBoxListener {

    final MyTopicDetailActivity activity;

    TopicReplyCallback(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReply() {
        // Sets reply mode and copies selectedComment before dismissing the popup, so the send
        // listener still finds the target afterwards.
        activity.isReplyComment = true;
        activity.replyComment = activity.selectedComment;
        activity.replyPopup.dismiss();

        // Tag 1 records that the input bar is showing. The voice button and its layout are hidden
        // so only the edit box and send button remain.
        activity.toggleButton.setTag(Integer.valueOf(1));
        activity.commentEdit.setVisibility(View.VISIBLE);
        activity.sendButton.setVisibility(View.VISIBLE);

        activity.voiceButton.setVisibility(View.GONE);
        activity.recordLayout.setVisibility(View.GONE);

        activity.commentEdit.setHint("回复:  " + activity.selectedComment.getAsname());
        activity.commentEdit.requestFocus();
        activity.commentEdit.setFocusable(true);

        // reply keyboard
        if (activity.getWindow().peekDecorView() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCancelReply() {
        // Clearing replyComment together with the flag makes the next send a top-level comment.
        activity.isReplyComment = false;
        activity.replyComment = null;
        activity.replyPopup.dismiss();
        activity.commentEdit.setText("");
        activity.commentEdit.setHint("请输入内容");
    }

    @Override
    public void onDelete() {
        // Deletes whichever comment was last selected under the same topic.
        activity.deleteComment(activity.topic.getBid(), 42, activity.selectedComment.getId());
    }

    @Override
    public void onDismiss() {
    }
}
