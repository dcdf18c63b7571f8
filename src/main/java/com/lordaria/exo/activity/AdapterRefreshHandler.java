/*
 * Refreshes the wrapped adapter when handled: a message whose what is 1 calls
 * notifyDataSetChanged, and every message then reaches Handler's default handling.
 */
package com.lordaria.exo.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

class AdapterRefreshHandler extends Handler {
    final BaseAdapter adapter;

    AdapterRefreshHandler(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                adapter.notifyDataSetChanged();
                break;
        }
        super.handleMessage(msg);
    }
}
