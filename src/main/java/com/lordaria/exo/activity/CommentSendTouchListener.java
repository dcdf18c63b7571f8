/*
 * Sends a text comment when the send control is released. On ACTION_UP, empty or whitespace-only
 * input is rejected with a toast, and a logged-out user is shown the login dialog.
 * commentApi.canSend can veto the send, which also ends in a toast. A permitted send goes to
 * sendTextComment in one of two ways: as a reply, with the target comment's id and user id and the
 * flag "1", or as a plain comment with nulls and "0".
 */
package com.lordaria.exo.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.CommonUtils;

class CommentSendTouchListener
    implements View.OnTouchListener
{

    final LiaobaDetailActivity activity;

    CommentSendTouchListener(LiaobaDetailActivity activity)
    {
        super();
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event)
    {
        switch(event.getAction())
        {
        default:
            break;

        // Only the release triggers a send; every other action falls through to return false.
        case MotionEvent.ACTION_UP:
            if(activity.commentInput.getText().toString() == null || activity.commentInput.getText().toString().trim().equals("") || CommonUtils.removeWhitespace(activity.commentInput.getText().toString()).equals(""))
            {
                Toast.makeText(activity, "\u8BF7\u8F93\u5165\u6587\u5B57", Toast.LENGTH_SHORT).show();
            } else
            {
                if(!GlobalState.isLogin)
                {
                    activity.showLoginDialog();
                    break;
                }
                if(activity.commentApi.canSend(activity, activity.liaoba.getBid(), activity.liaoba.getU_id(), activity.commentInput.getText().toString()))
                {
                    // replyComment is the target chosen through the popup; selectedComment is used
                    // when it is null.
                    if(activity.isReply)
                    {
                        if(activity.replyComment != null)
                            activity.sendTextComment(activity.liaoba.getBid(), activity.liaoba.getU_id(), 42, activity.commentInput.getText().toString(), null, null, activity.replyComment.getId(), activity.replyComment.getU_id(), "1");
                        else
                            activity.sendTextComment(activity.liaoba.getBid(), activity.liaoba.getU_id(), 42, activity.commentInput.getText().toString(), null, null, activity.selectedComment.getId(), activity.selectedComment.getU_id(), "1");
                    } else
                    {
                        activity.sendTextComment(activity.liaoba.getBid(), activity.liaoba.getU_id(), 42, activity.commentInput.getText().toString(), null, null, null, null, "0");
                    }
                } else
                {
                    Toast.makeText(activity, "\u76F8\u540C\u5185\u5BB9\u8BF7\u95F4\u969410\u5206\u949F\u518D\u53D1\u9001\u54E6\uFF01", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }
}
