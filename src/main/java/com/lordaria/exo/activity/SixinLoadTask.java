/*
 * Loads one page of the activity's sixin list in the background and merges it into the list on
 * screen. doInBackground asks sixinRequest for activity.page with pageSize, and onPostExecute
 * passes the result to showSixinList. Page 1 replaces the list and ends a refresh, while later
 * pages are appended and end load-more. A null result moves the page back and reports the error
 * unless the status is 4, so the caller must set page before it runs the task.
 */
package com.lordaria.exo.activity;

import android.view.View;

import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.bean.SixinBean;

import java.util.Date;
import java.util.List;

class SixinLoadTask extends NetworkAsyncTask
{
	SixinLoadTask(ActorCentreSixinActivity activity)
	{
		this.activity = activity;
	}

	protected void onPreExecute()
	{
		// firstLoad is cleared here, so later refreshes and loads never show the loading view
		// again.
		if (this.activity.firstLoad)
		{
			this.activity.loadingView.setVisibility(View.VISIBLE);
			this.activity.firstLoad = false;
		}
	}

	protected List<SixinBean> loadSixinList(Void[] voids)
	{
		return this.activity.sixinRequest.getSixinList(this.activity.page, this.activity.pageSize);
	}

	protected void showSixinList(List<SixinBean> sixinBeanList)
	{
		this.activity.loadingView.setVisibility(View.GONE);
		if (sixinBeanList != null)
		{
			this.activity.emptyView.setVisibility(View.GONE);
			if (this.activity.page > 1)
			{
				this.activity.listView.stopLoadMore();
				for (int i = 0;  i< sixinBeanList.size(); i++)
					this.activity.sixinList.add(sixinBeanList.get(i));
			}
			else
			{
				this.activity.listView.stopRefresh();
				// The activity's list becomes the returned list object itself, not a copy of its
				// items.
				this.activity.sixinList = sixinBeanList;
				this.activity.listView.setRefreshTime(new Date().toLocaleString());
			}
			this.activity.adapter.notifyDataSetChanged();
			// Loading more stays enabled only while the page just loaded is a full page. For
			// example, 20 items with page size 20 keeps it on.
			if (sixinBeanList.size() >= this.activity.pageSize)
				this.activity.listView.setPullLoadEnable(true);
			else
				this.activity.listView.setPullLoadEnable(false);
		}
		else
		{
			if (this.activity.page > 1)
			{
				// The page number goes back by one, so a failed page 3 leaves page at 2.
				this.activity.page = (this.activity.page - 1);
				this.activity.listView.stopRefresh();
				this.activity.listView.setPullLoadEnable(false);
			}
			if (this.activity.sixinRequest.status != 4)
				this.activity.handleResult(this.activity, this.activity.sixinRequest.status, this.activity.sixinRequest.statusCode, this.activity.sixinRequest.errorMessage, this.activity.sixinRequest.errorDetail);
		}
		// Checked on both paths, so a failed first load with nothing in the list also shows the
		// empty text.
		if (this.activity.sixinList.size() == 0)
		{
			this.activity.emptyView.setText("还没有私信哦");
			this.activity.emptyView.setVisibility(View.VISIBLE);
		}
	}

	protected Object doInBackground(Object[] params)
	{
		return loadSixinList((Void[])params);
	}

	protected void onPostExecute(Object result)
	{
		showSixinList((List<SixinBean>)result);
	}

	final ActorCentreSixinActivity activity;
}
