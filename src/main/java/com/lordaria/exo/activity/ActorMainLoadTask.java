/*
 * Loads an actor's main data off the UI thread and applies it to the home activity. doInBackground
 * casts its params to String[] and passes the first one to actorHomeRequest.getActorMain, and
 * onPostExecute hands the result to showActorMain. That method stores the bean on the activity,
 * rebuilds the views and copies the subscribe state to the fragment. For type "1" or "2" it also
 * sets either the title buttons, background and subscribe button or a plain title. A null result
 * sends the request's status and error fields to handleResult unless the status is 4.
 */
package com.lordaria.exo.activity;

import android.view.View;

import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.common.GlobalState;

class ActorMainLoadTask extends NetworkAsyncTask
{
    ActorMainLoadTask(ActorHomeActivity activity, String type)
    {
        this.activity = activity;
        this.type = type;
    }

    /**
     * Runs on the background thread and uses only params[0], so the caller must pass at least one
     * string.
     */
    protected ActorMainBean loadActorMain(String[] params)
    {
        return this.activity.actorHomeRequest.getActorMain(params[0]);
    }

    protected void showActorMain(ActorMainBean actorMainBean)
    {
        if (actorMainBean != null)
        {
            // Stored first so that the setter, initViews and the lines below all work from the new
            // bean through activity.actorMain.
            this.activity.actorMain = actorMainBean;
            this.activity.setActorMain(this.activity.actorMain);
            this.activity.initViews();
            // The bean's getIsfw value is kept on the activity and pushed to the fragment, so both
            // hold the same subscribe state.
            this.activity.subscribeState = this.activity.actorMain.getIsfw();
            this.activity.actorHomeFragment.setSubscribeState(this.activity.subscribeState);
            // For any other type value only the steps above run, and the title, buttons and
            // background are left as they were.
            if (("2".equals(this.type)) || ("1".equals(this.type)))
                if (this.activity.showOfficialSite)
                {
                    BaseActivity.ActionButton[] buttons = new BaseActivity.ActionButton[1];
                    buttons[0] = BaseActivity.ActionButton.HOME_MAIN.withVisible(true);
                    this.activity.setTitleButtons(buttons);
                    this.activity.refreshActionButtons();
                    String wenben = this.activity.actorMain.getWenben().toString();
                    this.activity.loadBackground("http://img.cdn.example/" + wenben);
                    // The button is chosen case by case. A logged-out user sees the first label
                    // with the count, the actor's own account hides it, and an isfw of "1" shows
                    // the second label. Example: a different logged-in uid with isfw "0" falls
                    // through to the last branch.
                    if (!GlobalState.isLogin)
                    {
                        this.activity.subscribeButton.setVisibility(View.VISIBLE);
                        this.activity.subscribeButton.setText("订阅（" + this.activity.actorMain.getFwnums() + "）");
                    }
                    else if (GlobalState.loginUid.equals(this.activity.actorUid))
                    {
                        // INVISIBLE, not GONE, so the button keeps its space in the layout.
                        this.activity.subscribeButton.setVisibility(View.INVISIBLE);
                    }
                    else if ("1".equals(this.activity.actorMain.getIsfw()))
                    {
                        this.activity.subscribeButton.setVisibility(View.VISIBLE);
                        this.activity.subscribeButton.setText("取消订阅（" + this.activity.actorMain.getFwnums() + "）");
                    }
                    else
                    {
                        this.activity.subscribeButton.setVisibility(View.VISIBLE);
                        this.activity.subscribeButton.setText("订阅（" + this.activity.actorMain.getFwnums() + "）");
                    }
                }
                else
                {
                    this.activity.setTitleText("主页");
                }
        }
        else if (this.activity.actorHomeRequest.status != 4)
        {
            this.activity.handleResult(this.activity, this.activity.actorHomeRequest.status, this.activity.actorHomeRequest.statusCode, this.activity.actorHomeRequest.errorMessage, this.activity.actorHomeRequest.errorDetail);
        }
        // Reached on every path, after the activity has been updated or the error handled.
        super.onPostExecute(actorMainBean);
    }

    protected Object doInBackground(Object[] params)
    {
        return loadActorMain((String[]) params);
    }

    protected void onPostExecute(Object result)
    {
        showActorMain((ActorMainBean)result);
    }

    final ActorHomeActivity activity;
    final String type;
}
