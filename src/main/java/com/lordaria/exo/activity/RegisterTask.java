/*
 * Sends the registration form in the background through a UserApi stored on RegisterActivity, and
 * acts on the returned uid on the UI thread. A loading indicator is shown first. On failure it is
 * dismissed here; on success it stays up while FetchUserInfoAfterRegisterTask runs, and that task
 * dismisses it. A non-null uid is stored as the login uid, the user is marked logged in, the
 * session is saved and a broadcast is sent, all before the profile fetch starts.
 */
package com.lordaria.exo.activity;

import android.content.Intent;

import com.lordaria.client.api.UserApi;
import com.lordaria.client.api.SessionManager;
import com.lordaria.client.bean.RegisterBean;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.share.LogUtil;
import com.lordaria.client.share.ToastUtil;

class RegisterTask extends BaseActivity.BaseActivityTask
{
  final RegisterActivity activity;

  RegisterTask(RegisterActivity registerActivity)
  {
	registerActivity.super();
    this.activity = registerActivity;
  }

  protected Object doInBackground(Object[] args)
  {
    return sendRegister((RegisterBean[]) args);
  }

  protected void onPostExecute(Object uid)
  {
    handleRegisterResult((String) uid);
  }

  protected void onPreExecute()
  {
	  ToastUtil.showLoading(activity, "正在发送数据...");
  }

  protected String sendRegister(RegisterBean[] args)
  {
    activity.registerApi = new UserApi(activity);
    // Only args[0] is sent, so execute needs one RegisterBean.
    return activity.registerApi.register(args[0]);
  }

  protected void handleRegisterResult(String uid)
  {
    // The uid is stored before the null check because FetchUserInfoAfterRegisterTask later reads
    // activity.userId.
    activity.userId = uid;
    LogUtil.debug("bb",activity.userId);
    if (activity.userId == null)
    {
      ToastUtil.dismissLoading();
      // Codes 401 to 405 get a specific toast only when the status is 4; any other status goes to
      // handleResult and no toast is shown. For example, status 4 with code 404 shows the
      // email-already-registered toast, while status 4 with code 500 falls through to the generic
      // registration failure toast.
      if (activity.registerApi.getStatus() != 4)
      {
        activity.handleResult(activity, activity.registerApi.getStatus(), activity.registerApi.getStatusCode(), activity.registerApi.getErrorMessage(), activity.registerApi.getErrorDetail());
      }
      else if (activity.registerApi.getStatusCode() == 401)
      {
    	  ToastUtil.show(activity, "邮箱格式错误");
      }
      else if (activity.registerApi.getStatusCode() == 402)
      {
    	  ToastUtil.show(activity, "密码格式错误");
      }
      else if (activity.registerApi.getStatusCode() == 403)
      {
    	  ToastUtil.show(activity, "昵称长度在4-30占位符之间");
      }
      else if (activity.registerApi.getStatusCode() == 404)
      {
    	  ToastUtil.show(activity, "该邮箱已注册");
      }
      else if (activity.registerApi.getStatusCode() == 405) {
        ToastUtil.show(activity, "昵称已存在");
      } else {
        ToastUtil.show(activity, "注册失败");
      }
    } else {
      GlobalState.loginUid = activity.userId;
      GlobalState.isLogin = true;
      SessionManager session = new SessionManager(activity);
      session.saveSession(activity, activity.userId);
      activity.sendBroadcast(new Intent("com.lordaria.exo.activity.ActorMainActivity"));

      new FetchUserInfoAfterRegisterTask(this).executeIfConnected(activity, new Void[0]);
    }
  }
}
