/*
 * A download callback for PicZoomActivity that only shows short toasts: a failure message on
 * error, or the saved file's absolute path on success. The file is passed in only to report where
 * the download was written, and onLoading ignores progress.
 */
package com.lordaria.exo.activity;

import android.widget.Toast;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

class FileDownloadCallback extends AjaxCallBack
{
  final PicZoomActivity activity;
  final File file;

  FileDownloadCallback(PicZoomActivity activity,File file)
  {
    this.activity = activity;
    this.file = file;
  }

  public void onLoading(long count, long current)
  {
  }

  public void onFailure(Throwable t, String strMsg)
  {
    super.onFailure(t, strMsg);
    Toast.makeText(activity.getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
  }

  public void onSuccess(Object t)
  {
    super.onSuccess(t);
    Toast.makeText(activity.getApplicationContext(), "已保存到：" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
  }
}
