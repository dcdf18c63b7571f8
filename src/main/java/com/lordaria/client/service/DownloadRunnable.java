/*
 * Runs the blocking download off the main thread and reports back by posting the one Message it
 * was given: what 0 after at least one byte was downloaded, what 1 when downloadFile throws,
 * including on a 404. A zero-byte result posts nothing.
 */
package com.lordaria.client.service;

import android.os.Handler;
import android.os.Message;

class DownloadRunnable implements Runnable {
    final UpdateService service;
    final Message message;
    final Handler handler;
    
    DownloadRunnable(final UpdateService service, final Message message, final Handler handler) {
        this.service = service;
        this.message = message;
        this.handler = handler;
    }
    
    @Override
    public void run() {
        try {
            final long downloadTotal = this.service.downloadFile(this.service.downloadUrl, this.service.apkFile.toString());
            // 把结果报告给Handler来操作安装
            if (downloadTotal > 0L) {
                this.message.what = 0;
                this.handler.sendMessage(this.message);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            this.message.what = 1;
            this.handler.sendMessage(this.message);
        }
    }
}
