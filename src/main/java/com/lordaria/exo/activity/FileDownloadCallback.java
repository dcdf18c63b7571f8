package com.lordaria.exo.activity;

import android.widget.Toast;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Reports the outcome of a file download with a toast that shows the saved path.
 */
class FileDownloadCallback extends AjaxCallBack
{
  final PicZoomActivity activity;
  final File file;

  FileDownloadCallback(PicZoomActivity activity,File file)
  {
    this.activity = activity;
    this.file = file;
  }

  public void onLoading(long current, long total)
  {
  }

  public void onFailure(Throwable arg0, String arg1)
  {
    super.onFailure(arg0, arg1);
    // Uses the application context, so the toast still works if the activity is finishing.
    Toast.makeText(activity.getApplicationContext(), "下载失败", 0).show();
  }

  public void onSuccess(Object arg0)
  {
    super.onSuccess(arg0);
    Toast.makeText(activity.getApplicationContext(), "已保存到：" + file.getAbsolutePath(), 0).show();
  }
}
