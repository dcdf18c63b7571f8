/*
 * Lists the topics a user posted, with pull-to-refresh and load-more, and opens a detail screen
 * for each one. Each load goes through MyTopicLoadTask with the page and page size as string
 * arguments, and the boolean it gets is true only for a refresh. The adapter keeps its own list,
 * set through setTopics, apart from the topics field. Coming back from the detail screen with
 * result 13 and isRefresh set reloads from page 1. Sharing a row goes through the handler as
 * message 1.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.lordaria.client.api.LiaobaApi;
import com.lordaria.client.bean.MyTopicBean;
import com.lordaria.client.views.ShareDialog;
import com.lordaria.client.views.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的话题（个人中心的话题，extra yuid）：自己发的话题，下拉刷新、上拉加载更多；需开通会员。
 * 点一条打开话题详情（request 13，删除话题后返回isRefresh，列表刷新）；分享一条（MyTopicHandler消息1）。
 */
public class MyTopicActivity extends BaseActivity implements XListView.OnRefreshListener,
		AdapterView.OnItemClickListener {

	String yuid;
	boolean showLoading = true;
	View loadingView;
	View emptyView;
	XListView listView;
	List<MyTopicBean> topics = new ArrayList<MyTopicBean>();
	int page = 1;
	int pageSize = 10;
	Handler handler = new MyTopicHandler(this);
	MyTopicAdapter adapter = new MyTopicAdapter();
	/**
	 * While this is true, onLoadMore neither changes page nor starts a load.
	 */
	boolean noMoreData;
	LiaobaApi liaobaApi;
	ShareDialog shareClient;

	@Override
	public void initView() {
		setContentView(R.layout.activity_liaoba);
		setTitleText("我的话题");
		// The extra is read as a Serializable and cast to String, then passed on unchanged to the
		// detail screen.
		yuid = (String) getIntent().getSerializableExtra("yuid");
		loadingView = findViewById(R.id.ly_progress);
		emptyView = findViewById(R.id.liaoba_empty);
		listView = (XListView) findViewById(R.id.liaoba_listview);
		listView.setAdapter(adapter);
		// Load-more starts disabled. Pull-to-refresh stays as the list has it.
		listView.setPullLoadEnable(false);
		shareClient = new ShareDialog(this, (RelativeLayout) findViewById(R.id.include_share_relativelayout_share));
		// The first load asks for page 1 with size 10, as execute("1", "10").
		new MyTopicLoadTask(this, false).execute(String.valueOf(page), String.valueOf(pageSize));
	}

	@Override
	public void initListener() {
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh() {
		page = 1;
		new MyTopicLoadTask(this, true).execute(String.valueOf(page), String.valueOf(pageSize));
	}

	@Override
	public void onLoadMore() {
		if (!noMoreData) {
			page++;
			new MyTopicLoadTask(this, false).execute(String.valueOf(page), String.valueOf(pageSize));
		}
	}

	/** 打开话题详情 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MyTopicBean topic = (MyTopicBean) parent.getItemAtPosition(position);
		// A position that maps to no topic, such as a header or footer row of the list, gives
		// null, and that click is ignored.
		if (topic == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("pid", topic.getLiaoBean().getBid());
		bundle.putString("uid", topic.getLiaoBean().getU_id());
		bundle.putString("yuid", yuid);
		Intent intent = new Intent(this, MyTopicDetailActivity.class);
		intent.putExtra("BUNDLE", bundle);
		// onActivityResult does not check this request code 13. It checks only the result code and
		// the isRefresh extra.
		startActivityForResult(intent, 13);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// MyTopicDetailActivity always finishes with result 13 and its isRefreshed flag. So only a
		// detail screen that set the flag, for example after deleting the topic, triggers a reload
		// from page 1.
		if (resultCode == 13 && data != null && data.getBooleanExtra("isRefresh", false)) {
			onRefresh();
		}
	}

	/** 我的话题：头像、名字（userBean）、时间、文字、图片、语音时长、评论数、分享 */
	class MyTopicAdapter extends BaseAdapter implements View.OnClickListener {
		/**
		 * The list starts empty, so getCount is 0 before the first load. setTopics swaps in the
		 * caller's list reference.
		 */
		private List<MyTopicBean> data = new ArrayList<MyTopicBean>();

		void setTopics(List<MyTopicBean> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View row, ViewGroup parent) {
			if (row == null) {
				row = getLayoutInflater().inflate(R.layout.liaoba_list_item, parent, false);
			}
			MyTopicBean topic = data.get(position);
			// Row drawing is shared with LiaobaActivity.bindRow. The avatar URL is img followed by
			// imgext; for example, "u/1" and ".jpg" give "u/1.jpg".
			LiaobaActivity.bindRow(row, topic.getLiaoBean(), topic.getUserBean().getImg() + topic.getUserBean().getImgext(),
					topic.getUserBean().getAsname());
			View share = row.findViewById(R.id.liaoba_list_item_share);
			// One adapter instance is the click listener for every share view, so each view
			// carries its own topic as a tag.
			share.setTag(topic);
			share.setOnClickListener(this);
			return row;
		}

		/** 分享这一条 */
		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("MYTOPICBEAN", (MyTopicBean) v.getTag());
			// Message 1 carries the topic under the key MYTOPICBEAN for MyTopicHandler.
			Message msg = handler.obtainMessage(1);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}
}
