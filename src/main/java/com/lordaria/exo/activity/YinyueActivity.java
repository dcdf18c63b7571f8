/*
 * Hosts two YinyueSpecialFragment instances from the layout, for all songs and for albums, and
 * switches between them with show and hide. It also owns the shared playback state. play sends
 * start or pause/resume commands to PlayerService and tracks playerUrl and playing, and isPlaying
 * lets each fragment's adapter label its buttons. A receiver for the service's completion, error
 * and player broadcasts clears that state and redraws both lists. The receiver is registered in
 * initListener; onDestroy unregisters it and stops the service.
 */
package com.lordaria.exo.activity;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;

import com.lordaria.client.service.PlayerService;
import com.lordaria.client.share.ToastUtil;

/**
 * 音乐（主页模块4、明星主页，extra yuid）：全部歌曲和专辑两个页签。
 * 歌由PlayerService播放（MSG 1 播放url，MSG 2 暂停/继续）；它播完或出错时发广播，这里显示播放结束。
 */
public class YinyueActivity extends BaseActivity {

	String yuid;
	YinyueSpecialFragment allFragment;
	YinyueSpecialFragment specialFragment;
	private View allTab;
	private View specialTab;
	/** PlayerService里的歌（网络地址），没有为null；playing为它是否在放（不是暂停） */
	private String playerUrl;
	private boolean playing;

	/** 播放结束（播完或出错）：两个页签的播放按钮复原 */
	private final BroadcastReceiver playerReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 出错之后播放器还会报一次播完
			if (playerUrl == null) {
				return;
			}
			playerUrl = null;
			playing = false;
			ToastUtil.show(context, PlayerService.ACTION_COMPLETION.equals(intent.getAction()) ? "播放完毕" : "播放失败");
			allFragment.adapter.notifyDataSetChanged();
			specialFragment.adapter.notifyDataSetChanged();
		}
	};

	@Override
	public void initView() {
		yuid = getIntent().getStringExtra("yuid");
		setContentView(R.layout.activity_yinyue);
		setTitleText("音乐");
		allTab = findViewById(R.id.tv_yinyue_all);
		specialTab = findViewById(R.id.tv_yinyue_special);
		allFragment = (YinyueSpecialFragment) getFragmentManager().findFragmentById(R.id.fm_yinyue_all);
		specialFragment = (YinyueSpecialFragment) getFragmentManager().findFragmentById(R.id.fm_yinyue_special);
		showTab(allTab, allFragment, specialFragment);
	}

	@Override
	public void initListener() {
		allTab.setOnClickListener(this);
		specialTab.setOnClickListener(this);
		IntentFilter filter = new IntentFilter(PlayerService.ACTION_COMPLETION);
		filter.addAction(PlayerService.ACTION_ERROR);
		filter.addAction(PlayerService.ACTION_PLAYER);
		registerReceiver(playerReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		if (v == allTab) {
			showTab(allTab, allFragment, specialFragment);
		} else if (v == specialTab) {
			showTab(specialTab, specialFragment, allFragment);
		} else {
			super.onClick(v);
		}
	}

	private void showTab(View tab, Fragment shown, Fragment hidden) {
		// The chosen tab gets the list-item background color and the other tab becomes
		// transparent.
		allTab.setBackgroundColor(tab == allTab ? getResources().getColor(R.color.listitem_background) : Color.TRANSPARENT);
		specialTab.setBackgroundColor(tab == specialTab ? getResources().getColor(R.color.listitem_background) : Color.TRANSPARENT);
		getFragmentManager().beginTransaction().show(shown).hide(hidden).commit();
	}

	/** url是否正在放 */
	boolean isPlaying(String url) {
		// This returns false for every url while playback is paused.
		return playing && url.equals(playerUrl);
	}

	/** 放url：是PlayerService里的那首则暂停或继续，否则换成这首 */
	void play(String url, String fragmentType) {
		Intent intent = new Intent(this, PlayerService.class);
		intent.putExtra("fragment_type", fragmentType);
		// The same url toggles pause and resume. For example, tapping the current song sends MSG 2
		// and playing goes from true to false.
		if (url.equals(playerUrl)) {
			intent.putExtra("MSG", 2);
			playing = !playing;
		} else {
			intent.putExtra("MSG", 1);
			intent.putExtra("url", url);
			// A new url sends MSG 1 with the address and counts as playing at once, before the
			// service reports anything.
			playerUrl = url;
			playing = true;
		}
		startService(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(playerReceiver);
		// Stopping the service here ends playback when the page closes.
		stopService(new Intent(this, PlayerService.class));
	}
}
