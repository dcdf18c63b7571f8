/*
 * Uploads activity.photoFile through fileHelper and then routes the user based on which screen
 * opened this step. The background thread sends message 100005 to the activity's handler before
 * the upload, and the UI thread sends 100006 afterwards, so the handler receives that pair around
 * each run. On success, a caller named OpenMemberStepOneActivity continues to step three, and a
 * caller named SettingActivity gets a confirmation toast. On failure the uploading flag is cleared
 * and the user sees either a no-network toast or the API error plus a retry toast.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.NetworkUtil;
import com.lordaria.client.share.ToastUtil;

class OpenMemberUploadTask extends AsyncTask<String, Integer, Boolean>
{
  final OpenMemberStepTwoActivity activity;

  OpenMemberUploadTask(OpenMemberStepTwoActivity activity)
  {
    this.activity = activity;
  }

  protected Boolean doInBackground(String[] params)
  {
    return uploadMemberData(params);
  }

  protected void onPostExecute(Boolean returnCode)
  {
    showUploadResult(returnCode);
  }

  protected void onPreExecute()
  {
    super.onPreExecute();
  }

  protected void showUploadResult(Boolean returnCode)
  {
    super.onPostExecute(returnCode);
    activity.handler.sendEmptyMessage(100006);
    // returnCode is unboxed here. On success, any caller name other than the two checked leads to
    // nothing being done.
    if (returnCode.booleanValue())
    {
      if (activity.callerName.equals("OpenMemberStepOneActivity"))
      {
        Bundle data = new Bundle();
        data.putString("classname", "OpenMemberStepTwoActivity");
        CommonUtils.startActivity( activity, OpenMemberStepThreeActivity.class, data, "BUNDLE");
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
      }
      else if (activity.callerName.equals("SettingActivity"))
      {
        Toast.makeText(activity, "图片修改成功", Toast.LENGTH_SHORT).show();
      }
    }
    else
    {
      // Only the failure path clears uploading; on success the flag is left as it was.
      activity.uploading = false;
      if (!NetworkUtil.isNetworkAvailable(activity))
      {
        ToastUtil.showToast(activity, R.string.net_no_cool);
      }
      else
      {
        // handleResult is skipped when the status is 4, but the retry toast is still shown.
        if (activity.fileHelper.status != 4)
          activity.handleResult(activity, activity.fileHelper.status, activity.fileHelper.statusCode, activity.fileHelper.errorMessage, activity.fileHelper.errorDetail);

        Toast.makeText(activity, "上传数据失败，请重新点击下一步", Toast.LENGTH_SHORT).show();
      }
    }
  }

  protected Boolean uploadMemberData(String[] params)
  {
    activity.handler.sendEmptyMessage(100005);

    return activity.fileHelper.upload(activity.photoFile);
  }
}
