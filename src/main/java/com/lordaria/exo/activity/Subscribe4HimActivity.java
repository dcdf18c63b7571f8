/*
 * Reuses the He2SubscribeActivity list for the subscribers of the user in yuid, supplying titles,
 * the fans loader and the follow-back test.
 */
package com.lordaria.exo.activity;

import com.lordaria.client.bean.Subscribe;

import java.util.List;

/**
 * 订阅TA的人（extra yuid）：同He2SubscribeActivity；自己的列表上，我也订阅了的人（相互订阅）可以取消。
 */
public class Subscribe4HimActivity extends He2SubscribeActivity {

	@Override
	String[] texts() {
		return new String[] { "订阅TA的", "还没有人订阅哦" };
	}

	@Override
	List<Subscribe> loadPage() {
		return followEngine.getFans(yuid, page, pageSize);
	}

	@Override
	boolean followsRow(Subscribe subscribe) {
		// A row counts only when isite is exactly 1; any other value does not.
		return subscribe.getIsite() == 1;
	}
}
