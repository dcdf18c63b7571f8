/*
 * Logs a user in through UserApi off the main thread and applies the result on it. onPreExecute
 * shows a loading indicator. login stores a new UserApi in activity.loginHelper and returns a uid
 * or null. onLoginResult dismisses the indicator and keeps the uid in activity.pendingTag. A null
 * uid ends in a toast chosen by status and status code. A uid marks the user as logged in, saves
 * the session, starts OnlineService and chains LoginUserInfoTask.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.lordaria.client.api.UserApi;
import com.lordaria.client.api.SessionManager;
import com.lordaria.client.common.GlobalState;
import com.lordaria.client.service.OnlineService;
import com.lordaria.client.share.ToastUtil;

class LoginTask extends BaseActivity.BaseActivityTask
{

    final String email;
    final LoginActivity1 activity;

    LoginTask(LoginActivity1 activity, String email)
    {
        // BaseActivityTask is an inner class of BaseActivity, so its constructor needs the
        // enclosing activity as qualifier.
        activity.super();
        this.activity = activity;
        this.email = email;
    }

    protected final Object doInBackground(Object params[])
    {
        return login((String[]) params);
    }

    protected final void onPostExecute(Object result)
    {
        onLoginResult((String)result);
    }

    protected final void onPreExecute()
    {
        ToastUtil.showLoading(activity, "\u6B63\u5728\u767B\u5F55\u4E2D...");
    }

    protected String login(String params[])
    {
        activity.loginHelper = new UserApi(activity.getApplicationContext());
        return activity.loginHelper.login(params[0], params[1], params[2]);
    }

    protected void onLoginResult(String uid)
    {
        ToastUtil.dismissLoading();
        activity.pendingTag = uid;
        if(uid == null)
        {
            // Any status other than 4 goes to handleResult. With status 4 the status code picks
            // the toast: codes 401 through 404 each have their own, and any other code gets the
            // last one.
            if(activity.loginHelper.getStatus() != 4)
            {
                ToastUtil.show(activity, "\u767B\u5F55\u5931\u8D25");
                activity.handleResult(activity, activity.loginHelper.getStatus(), activity.loginHelper.getStatusCode(), activity.loginHelper.getErrorMessage(), activity.loginHelper.getErrorDetail());
            } else
            if(activity.loginHelper.getStatusCode() == 401)
                ToastUtil.show(activity, "\u90AE\u7BB1\u683C\u5F0F\u9519\u8BEF");
            else
            if(activity.loginHelper.getStatusCode() == 402)
                ToastUtil.show(activity, "\u90AE\u7BB1\u4E0D\u5B58\u5728");
            else
            if(activity.loginHelper.getStatusCode() == 403)
                ToastUtil.show(activity, "\u60A8\u7684\u5E10\u53F7\u6682\u65F6\u65E0\u6CD5\u767B\u5F55");
            else
            if(activity.loginHelper.getStatusCode() == 404)
                ToastUtil.show(activity, "\u767B\u5F55\u6B21\u6570\u8FC7\u591A\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5\u8BD5");
            else
                ToastUtil.show(activity, "\u90AE\u7BB1\u6216\u5BC6\u7801\u9519\u8BEF");
        } else
        {
            // The email is kept in preferences; commit writes it synchronously.
            SharedPreferences.Editor editor = activity.preferences.edit();
            editor.putString("email", email);
            editor.commit();
            // GlobalState is updated before the broadcast, session setup and service start that
            // follow.
            GlobalState.loginUid = activity.pendingTag;
            GlobalState.isLogin = true;
            Intent intent = new Intent("com.lordaria.exo.activity.ActorMainActivity");
            activity.sendBroadcast(intent);
            SessionManager sessionManager = new SessionManager(activity.getApplicationContext());
            sessionManager.saveSession(activity.getApplicationContext(), activity.pendingTag);
            sessionManager.initSession(activity);
            Intent serviceIntent = new Intent(activity, OnlineService.class);
            activity.startService(serviceIntent);
            (new LoginUserInfoTask(this)).executeIfConnected(activity, new Void[0]);
        }
    }
}
