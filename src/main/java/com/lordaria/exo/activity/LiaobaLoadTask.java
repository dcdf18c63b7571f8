/*
 * Fetches one page of liaoba items and merges it into LiaobaActivity's liaobaList, falling back to
 * the database cache when the first page cannot be loaded. The background step creates a new
 * LiaobaApi on the activity and passes the three params to getLiaobaList. The result step then
 * replaces the list on page 1 (saving it to the cache) or appends to it on later pages, and
 * refreshes the adapter. It also posts messages to the activity's handler to stop the refresh or
 * load-more animation. noMoreData and pull-to-load follow the size of the last page.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.view.View;

import com.lordaria.client.api.LiaobaApi;
import com.lordaria.client.bean.LiaobaBean;

import java.util.Date;
import java.util.List;

class LiaobaLoadTask extends AsyncTask<String, Void, List<LiaobaBean>> {
    
    final LiaobaActivity activity;
    final boolean refresh;
    
    LiaobaLoadTask(LiaobaActivity activity, boolean refresh) {
    	this.activity = activity;
    	this.refresh = refresh;
    }
    
    @Override
    protected List<LiaobaBean> doInBackground(String... params) {
        return fetchLiaobaList(params);
    }
    
    protected List<LiaobaBean> fetchLiaobaList(String... params) {
    	// Storing the API on the activity lets showResult read its status after a failed fetch.
    	activity.liaobaApi = new LiaobaApi(activity.getApplicationContext());
    	return activity.liaobaApi.getLiaobaList(params[0], params[1], params[2], activity.getApplicationContext());
    }
    
    @Override
    protected void onPostExecute(List<LiaobaBean> result) {
    	showResult(result);
    }
    
    protected void showResult(List<LiaobaBean> result) {
        super.onPostExecute(result);
        activity.loadingView.setVisibility(View.GONE);
        if (result != null) {// 有数据
            activity.emptyView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            // With refresh set the list is cleared first; page 1 replaces the list anyway, so this
            // matters when page is above 1, where only the new page remains.
            if (refresh) {
            	activity.liaobaList.clear();
            }
            if (activity.page > 1) {// 加载下一页
            	activity.handler.sendEmptyMessage(100001);
                for (int i = 0; i < result.size(); i++) {
                	activity.liaobaList.add(result.get(i));
                }
            } else {// 顶部刷新
            	activity.listView.setRefreshTime(new Date().toLocaleString());
            	activity.handler.sendEmptyMessage(100003); // 刷新数据成功
                // The page-1 result becomes the list itself and is then written to the cache
                // through saveLiaobaCache.
                activity.liaobaList = result;
                activity.saveLiaobaCache();
            }
            
            activity.adapter.setData(activity.liaobaList);
        	activity.adapter.notifyDataSetChanged();
            
            // A page shorter than one page sets noMoreData and disables pull-to-load. Example:
            // pageSize 20 with 12 items.
            if (result.size() < activity.pageSize) {
                activity.noMoreData = true;
                activity.listView.setPullLoadEnable(false);// 更新footerview
            } else {
                activity.noMoreData = false;
                activity.listView.setPullLoadEnable(true);
            }
        } else {// 没数据
            // A null result shows the empty view only if nothing was loaded before; items already
            // loaded stay on screen.
            if (activity.liaobaList == null || activity.liaobaList.size() == 0) {
            	activity.listView.setVisibility(View.GONE);
            	activity.emptyView.setVisibility(View.VISIBLE);
            }
            activity.noMoreData = true;
            // A failed later page rolls page back, for example from 4 to 3, and disables
            // load-more.
            if (activity.page > 1) {
            	activity.page--;
            	activity.listView.setPullLoadEnable(false);
            } else {// 没有任何
                // If page 1 fails, the cache is tried; when it loads, the list is shown again and
                // pull-to-load is set from the cached count, the same way as for a fresh page.
                if (activity.loadLiaobaCache()) {
                    activity.emptyView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.adapter.setData(activity.liaobaList);
                	activity.adapter.notifyDataSetChanged();
                    if (activity.liaobaList.size() < activity.pageSize) {
                        activity.noMoreData = true;
                        activity.listView.setPullLoadEnable(false);// 更新footerview
                    } else {
                        activity.noMoreData = false;
                        activity.listView.setPullLoadEnable(true);
                    }
                }
            }
        	// This is sent on every null result, so the handler stops the refresh animation and
        	// shows a toast if the network is down.
        	activity.handler.sendEmptyMessage(100004); // 刷新数据错误
            if(activity.liaobaApi.status != 4){
            	activity.handleResult(activity,activity.liaobaApi.status,
            			activity.liaobaApi.statusCode,activity.liaobaApi.errorMessage,activity.liaobaApi.errorDetail);
            }
        }
    }
    
    @Override
    protected void onPreExecute() {
		 if (activity.firstLoad) {
		     activity.loadingView.setVisibility(View.VISIBLE);
		     activity.firstLoad = false;
		 }
	}
}
