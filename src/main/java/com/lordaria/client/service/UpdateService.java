/*
 * Downloads an APK named in the start intent to external storage and hands it to the package
 * installer. onStartCommand picks the target file. If a nonempty file already exists there it is
 * installed at once; otherwise a notification is shown, DownloadRunnable downloads on a new
 * thread, and DownloadHandler finishes the job on the main thread. The three classes share this
 * service's package-level fields, so showNotification must run before startDownload.
 */
package com.lordaria.client.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.lordaria.client.common.MyApplication;
import com.lordaria.exo.activity.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service
{
	public UpdateService()
	{}
	
	@Override
	public IBinder onBind(final Intent intent)
	{
		return null;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		Log.e("UpdateService", "开启服务");
	}
	
	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId)
	{
		if (intent == null) // 被系统重启时没有下载地址
		{
			stopSelf();
			return START_NOT_STICKY;
		}
		appName = intent.getStringExtra("app_name");
		downloadUrl = intent.getStringExtra("down_url");
		// The file is named after the URL's last path segment and sits under the external storage
		// directory; without that storage the service stops without downloading.
		if (((MyApplication) getApplicationContext()).ensureParentDirectory("/1A/apk/" + getFileName(downloadUrl)))
			apkFile = new File(Environment.getExternalStorageDirectory(), "/1A/apk/" + getFileName(downloadUrl));
		else
		{ // 没有存储卡，无处保存
			stopSelf();
			return START_NOT_STICKY;
		}
		// length() is 0 for a missing file, so only an existing nonempty file skips the download.
		if (apkFile.length() > 0)
		{
			final Intent installIntent = new Intent();
			installIntent.setAction(Intent.ACTION_VIEW);
			installIntent.addCategory(Intent.CATEGORY_DEFAULT);
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installIntent.setDataAndType(Uri.fromFile(this.apkFile), "application/vnd.android.package-archive");
			this.getApplicationContext().startActivity(installIntent);
			this.stopSelf();
		}
		else
		{
			this.showNotification();
			this.startDownload();
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Log.e("UpdateService", "关闭服务");
	}
	
	String appName;
	String downloadUrl;
	// remoteview
	RemoteViews notificationView;
	/**
	 * Progress, success and failure updates all use id 0, so each one replaces the same
	 * notification.
	 */
	int notificationId = 0;
	File apkFile = null;
	NotificationManager notificationManager = null;
	Notification notification = null;
	PendingIntent contentIntent = null;
	public String getFileName(final String downloadUrl)
	{
		// Takes the text after the last slash, so "a/b/app.apk" gives "app.apk".
		return downloadUrl.split("/")[downloadUrl.split("/").length - 1];
	}
	
	// 显示Notification
	public void showNotification()
	{
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		this.notification = new Notification();
		
		this.notification.icon = R.drawable.ic_launcher;
		// 设置下载显示在statusbar的下载提示信息
		this.notification.tickerText = this.appName + "开始下载";
		// 设置notification的通知视图
		this.notificationView = new RemoteViews(this.getPackageName(), R.layout.notification_item);
		this.notificationView.setTextViewText(R.id.notificationTitle, appName + "正在下载");
		this.notificationView.setTextViewText(R.id.notificationPercent, "下载中...0%");
		
		this.notification.contentView = notificationView;
		notificationManager.notify(notificationId, notification);
	}
	
	public void startDownload()
	{
		final DownloadHandler handler = new DownloadHandler(this);
		final Message message = new Message();
		// 开辟子线程下载文件
		new Thread(new DownloadRunnable(this, message, handler)).start();
	}
	
	/**
	 * @param filePathUrl 传递的下载地址
	 * @param fullFileName 保存到本地的文件路径
	 * @return 返回已下载的字节数
	 * @throws Exception 服务器返回404时
	 */
	public long downloadFile(final String filePathUrl, final String fullFileName) throws Exception
	{
		long readTotal = 0, fileLength = 0;
		final URL fileUrl = new URL(filePathUrl);
		final HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
		conn.setConnectTimeout(8000);// 设置超时间为8秒
		conn.setReadTimeout(8000);
		// The total size from the response, used below as the divisor for the progress percentage.
		fileLength = conn.getContentLength();
		// 判断http status是否为HTTP/1.1 404
		if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND)
			throw new Exception("fail!");
		// 定义InputStream读取从网络端返回的输入流
		final InputStream is = conn.getInputStream();
		// 写入到本地存储卡上保存下载的文件
		final OutputStream fos = new FileOutputStream(fullFileName, false);
		// 定义缓冲区
		final byte buffer[] = new byte[1024];// 创建一个byte数组作为缓冲
		// 读取数据length表示实际读到缓冲区byte[] buffer的byte个数
		int percent = 0;
		// Copies in 1 KB chunks into a file opened without append, so any earlier contents are
		// replaced.
		for (int length; (length = is.read(buffer)) != -1;)
		{
			fos.write(buffer, 0, length);
			readTotal += length;
			// 每增长5%更新一下状态栏
			if (percent == 0 || (readTotal * 100 / fileLength) - 5 >= percent)
			{
				// Progress rises by 5 at most once per chunk. With fileLength 1000, the first
				// chunk always sets 5. At readTotal 100 the check is 10 - 5 >= 5, so percent
				// becomes 10. At 150 it is 15 - 5 >= 10, giving 15.
				percent += 5;
				updateNotification(appName, "下载中..." + percent + "%", contentIntent);
				// updateNotification only changes the views, so notify is needed to show the new
				// text.
				notificationManager.notify(notificationId, notification);
			}
		}
		// 请求结束 关上所有的连接
		if (conn != null)
		{
			conn.disconnect();
		}
		is.close();
		fos.close();
		// The byte count read, which DownloadRunnable requires to be above zero before it reports
		// success.
		return readTotal;
	}
	
	// 更新通知视图的标题、文字和点击动作（代替SDK 23起没有的Notification.setLatestEventInfo）
	final void updateNotification(final String title, final String text, final PendingIntent intent)
	{
		// Changes the shared RemoteViews and notification that showNotification created, so that
		// call must come first, and the caller must notify afterwards for the change to show.
		notificationView.setTextViewText(R.id.notificationTitle, title);
		notificationView.setTextViewText(R.id.notificationPercent, text);
		notification.contentIntent = intent;
	}
	
	final void deleteApkFile()
	{
		// Called after a failed download to remove whatever was written.
		if (apkFile.exists()) // 删除不完全文件
			apkFile.delete();
	}
	
}// end class
