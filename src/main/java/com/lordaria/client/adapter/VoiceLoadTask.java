/*
 * Runs the voice cache's load for one URL and name on a pool thread started by
 * LiaobaAdapter.downloadVoice, passing the application context.
 */
package com.lordaria.client.adapter;

/**
 * 加载音频线程
 */
class VoiceLoadTask implements Runnable {
    final LiaobaAdapter adapter;
    final String url;
    final String name;

    VoiceLoadTask(LiaobaAdapter adapter, String url, String name) {
        this.adapter = adapter;
        this.url = url;
        this.name = name;
    }

    public void run() {
        this.adapter.voiceLoader.load(this.url, name,
                adapter.context.getApplicationContext());
    }
}
