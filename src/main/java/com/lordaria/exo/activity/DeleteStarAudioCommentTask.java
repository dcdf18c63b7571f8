/*
 * Deletes one comment on a star audio in the background by passing the three string execute
 * arguments to CommentApi. On the UI thread it then closes the loading dialog and either updates
 * the comment count and list or reports the error.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.api.CommentApi;

import java.util.Date;

// 删除评论
class DeleteStarAudioCommentTask extends AsyncTask{
	
	final StarAudioDetailActivity activity;
	
	DeleteStarAudioCommentTask( StarAudioDetailActivity activity ){
		this.activity = activity;
	}
	
	protected Object doInBackground(Object[] params) {
		return deleteComment((String[])params);
	}

	protected void onPostExecute(Object result) {
		onCommentDeleted((Boolean) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Boolean deleteComment(String... params) {
		activity.commentEngine = new CommentApi(activity.getApplicationContext());
		// At least three execute arguments are required; with fewer, doInBackground throws
		// ArrayIndexOutOfBoundsException.
		return activity.commentEngine.deleteComment(params[0], params[1],params[2], activity.getApplicationContext());
	}

	protected void onCommentDeleted(Boolean flag) {
		super.onPostExecute(flag);
		// 完成，停止加载框
		activity.loadingDialog.dismiss();
		if (flag){
			// The count is held as a string, so it is parsed, decremented and stored back; for
			// example "5" becomes "4". A non-numeric count throws NumberFormatException.
			activity.starAudio.setCmnums((Integer.parseInt( activity.starAudio.getCmnums()) - 1)+"");
		    activity.refreshCommentCount();
			activity.commentListView.setRefreshTime(new Date().toLocaleString());
			activity.commentAdapter.notifyDataSetChanged();
			// 表示全局更新
			activity.needRefresh = true;
		} else {
			if (activity.commentEngine.status != 4) 
			{
				activity.handleResult(activity, activity.commentEngine.status, activity.commentEngine.statusCode, 
						activity.commentEngine.errorMessage, activity.commentEngine.errorDetail);
			}
			Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();

		}
	}
}
