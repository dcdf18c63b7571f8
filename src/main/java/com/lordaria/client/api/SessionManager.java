/*
 * Keeps the login session both in the private "session" preferences and in GlobalState.
 * saveSession writes the uid and the current token, and initSession reads them back at startup.
 * startLoading fetches the startup data on a worker thread and reports to the DataCallback on the
 * main thread, so setCallback must come first.
 */
package com.lordaria.client.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.lordaria.client.bean.NowStartData;
import com.lordaria.client.common.GlobalState;

import java.util.HashMap;

/**
 * 会话管理：登录时保存会话，启动时恢复会话，并加载启动数据
 */
public class SessionManager extends BaseEngine {
	/**
	 * Set through setCallback and read on the main thread once loading finishes.
	 */
	DataCallback callback;

	/**
	 * 启动数据加载结果的回调（在主线程调用）
	 */
	public interface DataCallback {
		/** 启动数据已加载 */
		void onDataLoaded();

		/** 网络不畅，启动数据没有加载到 */
		void onNoCoolNetwork();
	}

	public SessionManager(Context context) {
		super(context);
	}

	public void setCallback(DataCallback callback) {
		this.callback = callback;
	}

	/**
	 * 保存登录的会话（uid和登录时得到的token）
	 */
	public void saveSession(Context context, String uid) {
		SharedPreferences.Editor edit = context.getSharedPreferences("session", Context.MODE_PRIVATE).edit();
		edit.putString("uid", uid);
		// The token comes from GlobalState, not from a parameter, so the call that set
		// GlobalState.sessionToken must run before this.
		edit.putString("token", GlobalState.sessionToken);
		edit.commit();
	}

	/**
	 * 把保存的会话恢复到GlobalState
	 */
	public void initSession(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
		// "0" is the logged-out uid, so a missing entry restores a logged-out state with a null
		// token.
		String uid = prefs.getString("uid", "0");
		GlobalState.loginUid = uid;
		GlobalState.sessionToken = prefs.getString("token", null);
		GlobalState.isLogin = !"0".equals(uid);
	}

	/**
	 * 在后台线程加载启动数据（明星的uid，是否上报在线），结果在主线程回调
	 */
	public void startLoading() {
		// Bound to the main looper, so the callback runs on the main thread even though the
		// request runs on the new thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final boolean loaded = loadStartData();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (loaded)
							callback.onDataLoaded();
						else
							callback.onNoCoolNetwork();
					}
				});
			}
		}).start();
	}

	private boolean loadStartData() {
		String result = post("http://apps.fanclub.example/Pub/start", new HashMap<String, Object>());
		if (result == null)
			return false;
		NowStartData datas = JSON.parseObject(result, NowStartData.class);
		// The star's uid becomes both GlobalState.uid and actorUid. Online reporting is enabled
		// only when online is exactly "1".
		GlobalState.uid = datas.getUid();
		GlobalState.actorUid = GlobalState.uid;
		GlobalState.onlineEnabled = "1".equals(datas.getOnline());
		return true;
	}
}
