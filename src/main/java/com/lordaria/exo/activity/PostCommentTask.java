/*
 * Posts a comment or reply for MusicCommentActivity off the main thread. It then leaves reply
 * mode, reloads the comments on success or reports the error on failure, and resets the input box.
 */
package com.lordaria.exo.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.share.ToastUtil;

class PostCommentTask extends NetworkAsyncTask <
	String, Void, Boolean> {
		
		final String content;
		final MusicCommentActivity activity;
		
		PostCommentTask ( MusicCommentActivity activity, String content ){
			this.activity = activity;
			this.content = content;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Reply mode is cleared before the branch, so it ends whether posting succeeded or
			// failed.
			activity.isReplying = false;
			if(result){
				activity.refreshComments();
				ToastUtil.show(activity.getApplicationContext(), "评论成功");
			}else {
				// Status 4 skips handleResult; the failure toast is shown either way.
				if(activity.commentService.status != 4 )
				{
	              activity.handleResult ( activity, activity.commentService.status, activity.commentService.statusCode, 
	                        activity.commentService.errorMessage, activity.commentService.errorDetail);
			    }
				ToastUtil.show(activity.getApplicationContext(), "评论失败");
			}
        // replyTo is cleared on both outcomes; the keyboard hide and input reset below run only
        // once the window has a decor view, and otherwise the typed text stays.
        activity.replyTo = null;
        if(activity.getWindow().peekDecorView() != null)
        {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.commentInput.getWindowToken(),
                    0);
            activity.commentInput.setText("");
            activity.commentInput.setHint("请输入内容");
            activity.commentInput.clearFocus();
        }
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// Needs three parameters (repcid, repuid, flag); the empty strings are passed as given.
			return activity.commentService.postComment(activity.musicId, "", activity.category, "", content, "", activity.getApplicationContext(), params[0], params[1], params[2]);
		}
	}
