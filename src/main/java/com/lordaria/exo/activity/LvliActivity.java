/*
 * Opens a screen titled "履历" that finds six text views and a progress layout, creates a ResumeApi,
 * and starts LoadLvliTask with the "yuid" intent extra. Nothing in this class writes to the text
 * views after finding them.
 */
package com.lordaria.exo.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordaria.client.api.ResumeApi;
import com.lordaria.client.bean.Lvli;

public class LvliActivity extends BaseActivity{

	ResumeApi resumeService;
	Lvli resume;
	
	TextView danganText;
	TextView zuopinText;
	TextView jingliText;
	TextView rongyuText;
	TextView gongsiText;
	TextView lianxiText;
	LinearLayout progressLayout;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_lvli);
		setTitleText("履历");
		String yuid = this.getIntent().getStringExtra("yuid");
		
		danganText = (TextView) findViewById(R.id.tv_dangan);
		zuopinText = (TextView) findViewById(R.id.tv_zuopin);
		jingliText = (TextView) findViewById(R.id.tv_jingli);
		rongyuText = (TextView) findViewById(R.id.tv_rongyu);
		gongsiText = (TextView) findViewById(R.id.tv_gongsi);
		lianxiText = (TextView) findViewById(R.id.tv_lianxi);
		progressLayout = (LinearLayout) findViewById(R.id.ly_progress);
		
		resumeService = new ResumeApi(getApplicationContext());
		loadResume(yuid);
	}
	
	/**
	 * The task's only parameter is yuid, which is null when the extra is absent.
	 */
	private void loadResume(String yuid){
		LoadLvliTask task = new LoadLvliTask(this);
		task.execute(new String[]{yuid});
	}

	/**
	 * No listeners are registered for this screen.
	 */
	@Override
	public void initListener() {
		
	}
	
}
