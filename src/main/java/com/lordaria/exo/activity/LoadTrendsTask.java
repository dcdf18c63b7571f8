/*
 * Loads one page of the actor's trends using pageIndex and pageSize. On the UI thread it merges
 * the page into trendsList, leaving out items with music, and sets the footer, pull-to-load and
 * empty view from loadedCount. A page index above 1 appends; page 1, or a refresh, replaces the
 * list. When a load-more attempt fails, pageIndex is rolled back by one.
 */
package com.lordaria.exo.activity;

import android.view.View;

import com.lordaria.client.bean.Trends;
import com.lordaria.client.async.NetworkAsyncTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 获取动态数据的异步操作
 * 
 */
class LoadTrendsTask extends NetworkAsyncTask<Void, Void, List<Trends>> {

	final ActorHomeFragment fragment;

	LoadTrendsTask(ActorHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected List<Trends> doInBackground(Void... params) {
		return fetchTrends(params);
	}

	@Override
	protected void onPostExecute(List<Trends> result) {
		onTrendsLoaded(result);
	}

	/**
	 * 请求服务端接口，获取相应的动态数据
	 */
	protected List<Trends> fetchTrends(Void... params) {
		return fragment.trendsSource.getTrends(
				fragment.activity.actorUid, fragment.pageIndex, fragment.pageSize);
	}

	/**
	 * 获取数据成功，刷新界面；获取数据失败，则根据失败原因，显示相应的提示信息
	 */
	protected void onTrendsLoaded(List<Trends> result) {
		if (result != null) {

			// A pull-to-refresh restarts counting at 0 and goes back to the first page.
			if (fragment.refreshing) {// 下滑刷新数据，先清除原来的数据
				fragment.loadedCount = 0;
				fragment.pageIndex = 1;
				fragment.trendsList.clear();
				fragment.trendsList = new ArrayList<Trends>();
			}

			// Load-more path: the adapter gets the list before the new items are added, and
			// notifyDataSetChanged below makes them appear.
			if (fragment.pageIndex > 1) {

				fragment.trendsAdapter.setData(fragment.trendsList,
						fragment.activity.userInfo);

				fragment.listView.stopLoadMore();

				for (int i = 0; i < result.size(); i++) {
					// Only trends whose data has no music are kept.
					if (result.get(i).getDatas().getMusic() == null) {
						fragment.trendsList.add(result.get(i));
					}
				}

			} else {

				// First page: an empty list replaces trendsList, so earlier rows are dropped even
				// when refreshing is false.
				fragment.trendsList.clear();
				fragment.trendsList = new ArrayList<Trends>();

				fragment.trendsAdapter.setData(fragment.trendsList,
						fragment.activity.userInfo);

				fragment.listView.stopRefresh();

				for (int i = 0; i < result.size(); i++) {
					if (result.get(i).getDatas().getMusic() == null) {
						fragment.trendsList.add(result.get(i));
					}
				}

				fragment.listView.setRefreshTime(
						new Date().toLocaleString());
			}

			fragment.trendsAdapter.notifyDataSetChanged();

			// loadedCount grows by the raw result size, music items included; e.g. 0 plus 10 gives
			// 10 after a refresh.
			fragment.loadedCount += (result.size());

			// Example: with pageSize 10, a first page of 6 gives loadedCount 6, which is under 10,
			// so the footer shows and pull-to-load is turned off; a page of 10 enables loading
			// more.
			if (fragment.loadedCount < fragment.pageSize) {
				fragment.showFooter = true;
				fragment.listView.setPullLoadEnable(false);
			} else {
				fragment.showFooter = false;
				fragment.listView.setPullLoadEnable(true);
			}
			fragment.listView.setLayoutParams(fragment.listParams);
			fragment.noDataLayout.setVisibility(View.GONE);
			fragment.noDataText.setVisibility(View.GONE);
		} else {// 上拉加载更多数据，如果失败，则pageIndex减1
			fragment.showFooter = true;
			fragment.listView.stopRefresh();

			// Example: a failed load of page 3 sets pageIndex back to 2 and turns off
			// pull-to-load.
			if (fragment.pageIndex > 1) {
				fragment.pageIndex--;
				fragment.listView.setPullLoadEnable(false);
			}
			// With nothing loaded yet, the list shrinks to emptyListParams and the no-data views
			// show; otherwise the rows already loaded stay visible.
			if (fragment.loadedCount == 0) {
				fragment.listView.setLayoutParams(fragment.emptyListParams);
				fragment.listView.stopLoadMore();
				fragment.listView.setPullLoadEnable(false);
				fragment.noDataText.setVisibility(View.VISIBLE);
				fragment.noDataLayout.setVisibility(View.VISIBLE);
			} else {
				fragment.listView.setLayoutParams(fragment.listParams);
				fragment.noDataLayout.setVisibility(View.GONE);
				fragment.noDataText.setVisibility(View.GONE);
			}
			// Status 4 skips handleResult.
			if (fragment.trendsSource.status != 4)
			{
				((ActorHomeActivity) fragment.getActivity()).handleResult(
						fragment.getActivity(), fragment.trendsSource.status,
						fragment.trendsSource.statusCode,
						fragment.trendsSource.errorMessage,
						fragment.trendsSource.errorDetail);
			} 
		}
	}
}
