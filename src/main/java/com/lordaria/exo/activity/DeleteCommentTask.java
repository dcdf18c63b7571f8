/*
 * Deletes a comment off the main thread, then updates MusicCommentActivity on the main thread. On
 * success it drops activity.selectedComment from the list, closes the popup and resets the reply
 * state; on failure it reports the service status and shows a toast.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.Date;

class DeleteCommentTask extends AsyncTask<String, Void, Boolean> {

		final MusicCommentActivity activity;
		
		DeleteCommentTask ( MusicCommentActivity activity ){
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
				if (result) {
					activity.comments.remove(activity.selectedComment);
					activity.replyBox.dismiss();
					activity.resetReply();
					activity.listView.setRefreshTime(new Date().toLocaleString());
					// If the last comment was removed the list is empty, so a full reload is
					// requested instead of just redrawing.
					if (activity.comments.size() > 0) {
						activity.adapter.notifyDataSetChanged();
					} else {
						activity.refreshComments();
					}	
				} else {
					// Status 4 skips handleResult; the failure toast is shown either way.
					if ( activity.commentService.status != 4 )
					{
						activity.handleResult( activity, activity.commentService.status, 
					             activity.commentService.statusCode, activity.commentService.errorMessage, activity.commentService.errorDetail);
					}
					Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
				}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// Expects at least three strings, passed in order as the first three arguments of
			// deleteComment.
			return activity.commentService.deleteComment(params[0], params[1], params[2], activity.getApplicationContext());
		}
	}
