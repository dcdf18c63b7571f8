/*
 * Shows a conversation with one contact from the local sixin table, and adds to it both messages
 * sent here and ones fetched when a broadcast arrives. initView loads the stored messages for the
 * contact's uid, registers the receiver and starts SixinService; onDestroy undoes these in reverse
 * order and closes the database. Each broadcast starts at most one NewSixinTask at a time, guarded
 * by polling. Each new message goes through addMessage, which writes it to the table, appends it
 * to the list and redraws.
 */
package com.lordaria.exo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.lordaria.client.api.SixinRequest;
import com.lordaria.client.bean.SixinBean;
import com.lordaria.client.dao.SixinDao;
import com.lordaria.client.dao.impl.SixinDaoImpl;
import com.lordaria.client.domain.Sixin;
import com.lordaria.client.service.SixinService;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.ToastUtil;

import java.util.List;

/**
 * 和一个人的私信会话（extra sixinbean：对方）：本地sixin表里的会话，发私信；
 * 打开时启动SixinService，它定时发出ACTION_SEND_SIXIN，收到后取对方发来的新私信，存入本地并显示。
 */
public class ActorSendSixinActivity extends BaseActivity {
	/** 私信服务定时发出的广播，通知私信界面刷新 */
	public static String ACTION_SEND_SIXIN = "com.lordaria.exo.activity.ActorSendSixinActivity";

	SixinBean sixinBean;
	SixinRequest sixinRequest;
	SixinDao sixinDao;
	List<Sixin> messages;
	BaseAdapter adapter;
	EditText input;
	/**
	 * True while a NewSixinTask is running and reset in its onPostExecute, so broadcasts that
	 * arrive meanwhile are dropped.
	 */
	boolean polling;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!polling) {
				polling = true;
				new NewSixinTask().execute();
			}
		}
	};

	@Override
	public void initView() {
		setContentView(R.layout.activity_send_sixin);
		// The contact arrives as a serialized SixinBean; its suid keys both the local lookup and
		// the requests.
		sixinBean = (SixinBean) getIntent().getSerializableExtra("sixinbean");
		setTitleText(sixinBean.getAsname());
		input = (EditText) findViewById(R.id.et_sixin_text);
		sixinRequest = new SixinRequest(this);
		sixinDao = new SixinDaoImpl(this);
		// Messages are read from storage once; later additions are appended in memory and stored
		// at the same time.
		messages = sixinDao.findByCondition("uid", sixinBean.getSuid());
		adapter = new MessageAdapter();
		((ListView) findViewById(R.id.lv_sixin_messages)).setAdapter(adapter);
		// The receiver is registered before the service starts, so broadcasts sent after it starts
		// reach this screen.
		registerReceiver(receiver, new IntentFilter(ACTION_SEND_SIXIN));
		startService(new Intent(this, SixinService.class));
	}

	@Override
	public void initListener() {
		// The activity itself handles the click, so onClick below checks the send button's id.
		findViewById(R.id.bt_sixin_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.bt_sixin_send) {
			String txt = input.getText().toString().trim();
			// Input of only whitespace is empty after trim and just shows a hint.
			if (txt.length() == 0) {
				ToastUtil.show(this, "请输入私信内容");
			} else {
				new SendSixinTask().execute(txt);
			}
		}
	}

	@Override
	protected void onDestroy() {
		stopService(new Intent(this, SixinService.class));
		unregisterReceiver(receiver);
		((SixinDaoImpl) sixinDao).closeDB();
		super.onDestroy();
	}

	/** 存入本地并显示 */
	void addMessage(Sixin sixin) {
		sixinDao.insert(sixin);
		// Insert first, then append and notify, so the stored table and the shown list grow
		// together.
		messages.add(sixin);
		adapter.notifyDataSetChanged();
	}

	class SendSixinTask extends BaseActivityTask<String, Boolean> {
		private String txt;

		@Override
		protected Boolean doInBackground(String... params) {
			// Kept for onPostExecute, which builds the local message from the same text.
			txt = params[0];
			return sixinRequest.sendSixin(sixinBean.getSuid(), txt);
		}

		@Override
		protected void onPostExecute(Boolean sent) {
			// On success the input is cleared and the message is stored as sent, with the current
			// time in seconds as a string.
			if (sent) {
				input.setText("");
				addMessage(new Sixin(sixinBean.getSuid(), sixinBean.getAsname(), "" + CommonUtils.currentTimeSeconds(),
						Sixin.TYPE_SENT, sixinBean.getTouxiangUrl(), txt));
			} else if (sixinRequest.status == 4) {
				// Status 4 shows the server's error text directly; other failures go to the shared
				// handleResult.
				ToastUtil.show(ActorSendSixinActivity.this, sixinRequest.errorMessage);
			} else {
				handleResult(ActorSendSixinActivity.this, sixinRequest.status, sixinRequest.statusCode,
						sixinRequest.errorMessage, sixinRequest.errorDetail);
			}
		}
	}

	/** 取对方发来的新私信；失败时等下一次定时 */
	class NewSixinTask extends BaseActivityTask<Void, List<SixinBean>> {
		@Override
		protected List<SixinBean> doInBackground(Void... params) {
			// Runs off the UI thread; a null result counts as failure.
			return sixinRequest.getNewSixins(sixinBean.getSuid());
		}

		@Override
		protected void onPostExecute(List<SixinBean> received) {
			// Cleared first, so the next broadcast can poll again even when this one failed.
			polling = false;
			if (received != null) {
				for (SixinBean bean : received) {
					// Received messages are stored under this contact's suid, along with the
					// sender's name, time, avatar and text from the bean.
					addMessage(new Sixin(sixinBean.getSuid(), bean.getAsname(), bean.getCctimes(), Sixin.TYPE_RECEIVED,
							bean.getTouxiangUrl(), bean.getTxt()));
				}
			}
		}
	}

	class MessageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Sixin sixin = messages.get(position);
			// Sent messages show 我 and no avatar; received ones show the sender's name and icon.
			boolean sent = Sixin.TYPE_SENT.equals(sixin.getType());
			return CentreListItem.bind(ActorSendSixinActivity.this, convertView, parent,
					sent ? null : sixin.getIcon(), sent ? "我" : sixin.getName(), sixin.getText(), sixin.getTime());
		}
	}
}

