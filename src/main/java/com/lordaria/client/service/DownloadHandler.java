/*
 * Turns the download thread's result into visible steps on the thread whose looper created it:
 * what 0 means the APK was written, what 1 means the download threw, and any other value only
 * stops the service. Every branch ends with stopSelf, so the service lives until one result
 * arrives. It reads and writes UpdateService's package-level fields directly.
 */
package com.lordaria.client.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
    final UpdateService service;
    
    DownloadHandler(final UpdateService service) {
        super();
        this.service = service;
    }
    
    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0: {
                final Uri uri = Uri.fromFile(this.service.apkFile);
                // 安装软件
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // Tapping the finished notification opens the package installer for the same file;
                // updateNotification stores this intent on the notification, so it must exist
                // before the notify call below.
                this.service.contentIntent = PendingIntent.getActivity(this.service, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                // 执行动作
                this.service.updateNotification(this.service.appName, this.service.appName + "下载成功，点击安装", this.service.contentIntent);
                this.service.notificationManager.notify(this.service.notificationId, this.service.notification);
                // The installer is also launched at once, and FLAG_ACTIVITY_NEW_TASK is needed
                // because it starts from a non-activity context.
                if (this.service.getApplicationContext() != null) {
                    final Intent installIntent = new Intent();
                    installIntent.setAction(Intent.ACTION_VIEW);
                    installIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.setDataAndType(Uri.fromFile(this.service.apkFile), "application/vnd.android.package-archive");
                    this.service.getApplicationContext().startActivity(installIntent);
                }
                this.service.stopSelf();
                break;
            }
            case 1: {// 下载文件失败
                this.service.updateNotification(this.service.appName, this.service.appName + "下载失败", this.service.contentIntent);
                this.service.notificationManager.notify(this.service.notificationId, this.service.notification);
                // Removes the partly written file so a later start does not find a nonzero length
                // and install it.
                this.service.deleteApkFile();
                this.service.stopSelf();
                break;
            }
            default: {
                this.service.stopSelf();
                break;
            }
        }
    }
}
