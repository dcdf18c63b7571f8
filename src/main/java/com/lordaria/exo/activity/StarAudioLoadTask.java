/*
 * Loads one page of star audios in the background through StarAudioEngine using the three execute
 * arguments, and captures the engine's user info. On the UI thread, page 1 replaces
 * activity.audioList and later pages append to it. The page size decides whether pull-to-load
 * stays on. A null result steps the page back or falls back to the cached list, then stops the
 * refresh spinner and reports the engine error.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.api.StarAudioEngine;
import com.lordaria.client.bean.StarAudioBean;

import java.util.Date;
import java.util.List;

//启动异步任务，获取明星语音列表
class StarAudioLoadTask extends AsyncTask {
	
	final StarAudioActivity activity;
	
	StarAudioLoadTask(StarAudioActivity activity)
	{
		this.activity = activity;
	}

	protected Object doInBackground(Object[] params) {
		return loadStarAudios((String[])params);	
	}
	
	protected void onPostExecute(Object result) {
		onStarAudiosLoaded((List<StarAudioBean>)result);
	}
	
	protected void onPreExecute() {
		//当调用“通知Dialog”加载“正在获取最新数据”时，更改控制变量
		if(activity.firstLoad){
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.firstLoad = false;
		}
	}

	protected List<StarAudioBean> loadStarAudios(String... params) {
		activity.audioEngine = new StarAudioEngine(activity.getApplicationContext());
		List<StarAudioBean> audios = activity.audioEngine.getStarAudioList(
				params[0], params[1],params[2]);
		// userInfo is read from the engine after the list call, on the worker thread; the adapter
		// receives it in onStarAudiosLoaded.
		activity.userInfo = activity.audioEngine.getUserInfo();
		return audios;
	}

	protected void onStarAudiosLoaded(List<StarAudioBean> audios) {
		
		super.onPostExecute(audios);
		// 取消加载框
		activity.loadingView.setVisibility(View.GONE);
		//成功获得参数
		if(audios!=null){
			//没有网络连接提示消失
			activity.noNetworkView.setVisibility(View.GONE);
			//显示listview
			activity.listView.setVisibility(View.VISIBLE);
			
			// A page above 1 means load-more, which appends; page 1 replaces the list with the loaded audios.
			if(activity.page > 1){//上拉操作，向list集合中新增数据
				activity.handler.sendEmptyMessage(100001);
				for (int i = 0; i < audios.size(); i++) {
					activity.audioList.add(audios.get(i));
				}
				
			}else{//下拉刷新第一步：执行一些操作，第二步：重新编译list，并显示
				//判空操作：包括判断wbDataList是否是第一次加载、每次应该把数组重新编译，而不是往wbDataList里添加数据	
				activity.listView.setRefreshTime(new Date().toLocaleString());
				activity.handler.sendEmptyMessage(100003);
				activity.audioList = audios;
				activity.onListRefreshed();
				
			}
			activity.adapter.setData(activity.audioList,activity.userInfo); //传入列表
			activity.adapter.notifyDataSetChanged();//刷新listview 
			
			//当这一页的个数小于每页条数时，底部不在显示加载 （即没有新数据了）
			if(audios.size()<activity.pageSize){
				activity.noMoreData = true;  
				//不显示底部加载，不能再上拉
				activity.listView.setPullLoadEnable(false); 
			}else{
				activity.noMoreData = false; 			
				activity.listView.setPullLoadEnable(true);//显示底部加载
			}
			
		}else{
			//显示没有网络链接提示
			if(activity.audioList==null||activity.audioList.size()==0){
				activity.listView.setVisibility(View.GONE);
				activity.noNetworkView.setVisibility(View.VISIBLE);
			}
			//不允许上拉
			activity.noMoreData=true;
			

		//微薄数据数组为空,要么网络没连接，要么网络断开在重新连接的时候其他内容都消失	
		if(activity.page>1){
			// The page counter is stepped back after a failed load-more; for example, a failed
			// page 3 leaves page at 2.
			activity.page--;// 当前数据显示失败，页数减一
			activity.listView.setPullLoadEnable(false);
			
		}else{
			// When a first-page load fails, loadCachedList is tried. If it returns true, audioList
			// is shown with the same page-size rule as a fresh load.
			if (activity.loadCachedList()) {
				activity.loadingView.setVisibility(View.GONE);
				activity.listView.setVisibility(View.VISIBLE);
				activity.adapter.setData(activity.audioList,activity.userInfo); //传入列表
				activity.adapter.notifyDataSetChanged();
				//当list个数小于每页条数时，底部不在显示加载 （即没有新数据了）
				if(activity.audioList.size()<activity.pageSize){
					activity.listView.setPullLoadEnable(false); 
				}else{
					activity.listView.setPullLoadEnable(true);//显示底部加载
				}
			}
			
		}	
		// Message 100004 is sent on every null result, including load-more failures, so the
		// refresh spinner stops and the offline toast can show.
		activity.handler.sendEmptyMessage(100004);
		// Error status 4 is excluded from handleResult.
		if (activity.audioEngine.status != 4) {
			activity.handleResult(activity, activity.audioEngine.status, activity.audioEngine.statusCode, activity.audioEngine.errorMessage, activity.audioEngine.errorDetail);
		}
		}
	}
}
