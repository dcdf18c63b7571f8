/*
 * Deletes a star audio by the id passed as the first execute argument. On success it returns
 * result code 12 with refresh data to the calling screen and finishes the detail screen. On
 * failure it shows a toast and reports the engine error.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lordaria.client.api.StarAudioEngine;
import com.lordaria.client.share.ActivityStack;

// 删除明星语音
class DeleteStarAudioTask extends AsyncTask {
	
	final StarAudioDetailActivity activity;
	
	DeleteStarAudioTask(StarAudioDetailActivity activity){
		this.activity = activity;
	}
	
	protected Object doInBackground(Object[] params) {
		return deleteAudio((String[]) params);
	}

	protected void onPostExecute(Object result) {
		showDeleteResult((Boolean) result);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Boolean deleteAudio(String... params) {
		activity.starAudioEngine = new StarAudioEngine(activity.getApplicationContext());
		// The engine is stored on the activity so the failure branch can read its status and error
		// fields.
		return activity.starAudioEngine.deleteStarAudio(params[0]);
	}

	protected void showDeleteResult(Boolean flag) {
		super.onPostExecute(flag);
		if (flag){
			activity.onAudioDeleted();
			// 表示全局更新
			activity.needRefresh = true;
			// 1. intent对象
			Intent intent = new Intent();
			intent.putExtra("comment_theme", true);
			// isRefresh carries needRefresh, which has just been set to true, so the caller always
			// receives true on this path.
			intent.putExtra("isRefresh", activity.needRefresh);
			intent.putExtra("pid", activity.audioId);
			intent.putExtra("lTrends_index", activity.trendsIndex);
			
			// 2. 回调传递intent对象，停止activity，回调返回动画
			activity.setResult(12, intent);
			// overridePendingTransition is called after the finish request so that it sets this
			// exit's animation.
			ActivityStack.getInstance().finishActivity(activity);
			activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);	
		} else {
			Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
			// The toast always shows; handleResult runs unless status is 4.
			if (activity.starAudioEngine.status != 4) 
			{
				activity.handleResult(activity, activity.starAudioEngine.status, activity.starAudioEngine.statusCode, 
						activity.starAudioEngine.errorMessage, activity.starAudioEngine.errorDetail);
			}
		}
	}
}
