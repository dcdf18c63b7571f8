/*
 * Loads a resume for the id in params[0] off the main thread, showing a progress layout meanwhile.
 * It then fills six text views of LvliActivity from the Lvli result, or clears them when nothing
 * came back.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.lordaria.client.bean.Lvli;

class LoadLvliTask extends AsyncTask<String, Void, Object>{
	
	final LvliActivity activity;
	
	LoadLvliTask (LvliActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		activity.progressLayout.setVisibility(View.GONE);
		// A null result shows a no-data toast and blanks all six fields, so text from an earlier
		// load does not linger.
		if(result == null){
			Toast.makeText(activity, "没有相关资料", Toast.LENGTH_SHORT).show();
			activity.danganText.setText("");
			activity.zuopinText.setText("");
			activity.jingliText.setText("");
			activity.rongyuText.setText("");
			activity.gongsiText.setText("");
			activity.lianxiText.setText("");
		}else{
			// With a result, handleResult runs whenever status is not 4, and then the result is
			// cast to Lvli, kept in activity.resume and shown field by field.
			if ( activity.resumeService.status != 4 )
			{
				activity.handleResult (activity, activity.resumeService.status, activity.resumeService.statusCode, activity.resumeService.errorMessage, activity.resumeService.errorDetail );
			}
			activity.resume = (Lvli) result;
			activity.danganText.setText(activity.resume.getDangan());
			activity.zuopinText.setText(activity.resume.getZuopin());
			activity.jingliText.setText(activity.resume.getJingli());
			activity.rongyuText.setText(activity.resume.getRongyu());
			activity.gongsiText.setText(activity.resume.getGongsi());
			activity.lianxiText.setText(activity.resume.getLianxi());
			super.onPostExecute(result);
		}
	}
	
	@Override
	protected void onPreExecute() {
		activity.progressLayout.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}
	
	@Override
	protected Object doInBackground(String... params) {
		return activity.resumeService.getResume(params[0]);
	}
	
	
	
}
