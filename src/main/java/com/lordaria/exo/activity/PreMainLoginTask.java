/*
 * Runs third-party login for PreMainActivity and chooses the next step from the returned session.
 * A loading indicator is shown before the request. A non-null session records the uid on the
 * activity and in GlobalState, marks the user as logged in and broadcasts an intent with the
 * ActorMainActivity action. If the session's noname value is "1", the activity finishes and opens
 * AlterNickNameActivity with the session. Otherwise PreMainUserInfoTask is started to fetch the
 * profile and dismiss the indicator.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.lordaria.client.api.UserApi;
import com.lordaria.client.bean.LoginForThreeBean;
import com.lordaria.client.share.CommonUtils;
import com.lordaria.client.share.ToastUtil;
import com.lordaria.client.common.GlobalState;

/**
 * Third-party login; params[0] and params[1] are passed to login, so at least two params are
 * required.
 */
class PreMainLoginTask extends AsyncTask<String, Void, LoginForThreeBean>
{
  final PreMainActivity activity;

  PreMainLoginTask(PreMainActivity activity)
  {
    this.activity = activity;
  }

  protected LoginForThreeBean doInBackground(String[] params)
  {
    return requestLogin(params);
  }

  protected void onPostExecute(LoginForThreeBean session)
  {
    handleLoginResult(session);
  }

  protected void onPreExecute()
  {
    ToastUtil.showLoading(activity, "正在登录中...");
  }

  protected LoginForThreeBean requestLogin(String[] params)
  {
    // The UserApi is kept on the activity so that handleLoginResult can read its error fields when
    // login returns null.
    activity.loginApi = new UserApi(activity.getApplicationContext());
    return activity.loginApi.login(params[0], params[1]);
  }

  protected void handleLoginResult(LoginForThreeBean session)
  {
    if (session != null)
    {
      activity.uid = session.getUid();
      GlobalState.loginUid = activity.uid;
      GlobalState.isLogin = true;
      activity.sendBroadcast(new Intent("com.lordaria.exo.activity.ActorMainActivity"));
      if ("1".equals(session.getNoname()))
      {
        ToastUtil.dismissLoading();
        session.setMessage("昵称已存在，请重新设置");
        activity.finish();
        // The session object itself goes to AlterNickNameActivity under the key userInfoThree,
        // carrying the message set just above.
        CommonUtils.startActivity(activity, AlterNickNameActivity.class, session, "userInfoThree");

        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
      }
      else
      {
        // The new task reaches the activity through this task's activity field, and it reads the
        // uid stored a few lines above.
        new PreMainUserInfoTask(this).executeIfConnected(activity, new Void[0]);
      }
    }
    else
    {
      if (activity.loginApi.getStatus() != 4)
      {
        activity.handleResult(activity, activity.loginApi.getStatus(), activity.loginApi.getStatusCode(), activity.loginApi.getErrorMessage(), activity.loginApi.getErrorDetail());
      }
      ToastUtil.show(activity, "登录失败");
    }
  }
}
