/*
 * Sends the comment box text when the finger lifts. The text is checked, then the login, then a
 * repeat check by commentStore. It goes out either as a plain comment or as a reply to a chosen
 * comment. The touch is never consumed, so the view's own handling still runs.
 */
package com.lordaria.exo.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.CommonUtils;

/**
 * Sends a typed comment or reply on finger-up if it has text, the user is logged in and
 * commentStore allows it.
 */
class TopicSendTouchListener implements View.OnTouchListener {
    final MyTopicDetailActivity activity;

    TopicSendTouchListener(MyTopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                // Text counts as present only if it is not blank after trim and not empty after
                // removeWhitespace. For example, a box holding only spaces gets the enter-text
                // toast.
                if (activity.commentEdit.getText().toString() != null
                        && !activity.commentEdit.getText().toString().trim().equals("")
                        && !CommonUtils.removeWhitespace(activity.commentEdit.getText().toString()).equals("")) {
                    // Without a login, the prompt is shown and nothing is sent, even though the
                    // text passed.
                    if (!GlobalState.isLogin) {
                        activity.showLoginPrompt();
                        return false;
                    }

                    // 不给发送10分钟内相同的发言
                    if (activity.commentStore.canSend(activity, activity.topic.getBid(), GlobalState.loginUid,
                            activity.commentEdit.getText().toString())) {
                        // In reply mode the send carries flag 1 and the target comment's id and
                        // author. replyComment is used when set, and selectedComment is the
                        // fallback. A plain comment sends null for both and flag 0.
                        if (activity.isReplyComment) {
                            // reply specific comment
                            if (activity.replyComment != null) {
                                activity.sendComment(activity.topic.getBid(), GlobalState.loginUid, 42,
                                        activity.commentEdit.getText().toString(), null, null,
                                        activity.replyComment.getId(), activity.replyComment.getU_id(), "1");
                            } else {
                                activity.sendComment(activity.topic.getBid(), GlobalState.loginUid, 42,
                                        activity.commentEdit.getText().toString(), null, null,
                                        activity.selectedComment.getId(), activity.selectedComment.getU_id(), "1");
                            }
                        } else {
                            activity.sendComment(activity.topic.getBid(), GlobalState.loginUid, 42,
                                    activity.commentEdit.getText().toString(), null, null, null, null, "0");
                        }
                    } else {
                        Toast.makeText(activity, "相同内容请间隔10分钟再发送哦！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "请输入文字", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
