/*
 * Posts the text held in content as a comment. When the API answers, it clears the activity's
 * isCommenting flag and commentTask reference, whether or not the post succeeded. On success it
 * raises the stored comment count by one, leaves reply mode, reloads page 1 of the comments, hides
 * the keyboard and resets the input box. On failure it reports the API status and shows a toast.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.widget.Toast;

class LiaobaCommentTextTask extends AsyncTask<String, Void, Boolean> {
	
    final LiaobaDetailActivity activity;
    final String content;
    
    LiaobaCommentTextTask(LiaobaDetailActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }
    
    @Override
    protected Boolean doInBackground(String... params) {
        return postComment(params);
    }
    
    protected Boolean postComment(String... params) {
        // The params are reordered for the API call: index 0, then index 4, then indexes 1 and 2,
        // then content, then index 3, then indexes 5 to 7. At least eight strings are needed.
        return activity.commentApi.postComment(params[0], params[4], params[1], params[2], content, params[3], activity.getApplicationContext(), params[5], params[6], params[7]);
    }
    
    @Override
    protected void onPostExecute(Boolean result) {
    	onCommentResult(result);
    }
    
    protected void onCommentResult(Boolean result) {
        super.onPostExecute(result);
        activity.isCommenting = false;
        if (result == true) {
            Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
            // 评论成功之后更新评论条数
            int count = Integer.parseInt(activity.liaoba.getCmnums());
            count += 1;
            activity.liaoba.setCmnums("" + count);
            // 回复发出后回到评论
            activity.isReply = false;
            activity.pageIndex = 1;
            activity.loadComments(activity.pageIndex, activity.pageSize, activity.liaoba.getBid(), 42);
            // 关闭软键盘
            activity.inputManager.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);
            activity.commentInput.setText("");// 写完评论后，要将评论内容清空
            activity.commentInput.setHint("请输入内容");
            activity.commentInput.clearFocus();
        } else {
            if (activity.commentApi.status != 4) {
                activity.handleResult(activity, activity.commentApi.status, activity.commentApi.statusCode, activity.commentApi.errorMessage, activity.commentApi.errorDetail);
            }
            Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
        }
        activity.commentTask = null;
        
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
