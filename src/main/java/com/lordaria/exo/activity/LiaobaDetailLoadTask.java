/*
 * Fetches one liaoba's detail in the background and then, on the main thread, either installs it
 * and requests its comments or falls back to the data already shown. loadLiaoba creates the
 * LiaobaApi whose status fields handleLiaoba reads later. AsyncTask's ordering guarantees that
 * loadLiaoba finishes before handleLiaoba runs.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.lordaria.client.api.LiaobaApi;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.common.GlobalState;

class LiaobaDetailLoadTask extends AsyncTask
{

    final LiaobaDetailActivity activity;
    LiaobaApi liaobaApi;

    LiaobaDetailLoadTask(LiaobaDetailActivity activity)
    {
        super();
        this.activity = activity;
    }

    protected final Object doInBackground(Object params[])
    {
        return loadLiaoba((String[]) params);
    }

    protected final void onPostExecute(Object result)
    {
        handleLiaoba((LiaobaBean)result);
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
    }

    protected void handleLiaoba(LiaobaBean liaoba)
    {
        super.onPostExecute(liaoba);
        if(liaoba != null)
        {
            activity.liaoba = liaoba;
            // The delete action appears only when the liaoba's author is the logged-in user.
            if(activity.liaoba.getU_id().equals(GlobalState.loginUid))
                activity.setTitleBar("\u804A\u5427", new BaseActivity.ActionButton[] {
                    BaseActivity.ActionButton.DELETE.withText("\u5220\u9664")
                });
            // An ownerId already set on the activity is kept; otherwise it defaults to the
            // liaoba's author.
            if(activity.ownerId == null)
                activity.ownerId = activity.liaoba.getU_id();
            activity.loadComments(activity.pageIndex, activity.pageSize, activity.liaoba.getBid(), 42);
            return;
        }
        // On failure, a liaoba loaded earlier is shown again with the cached comments, and
        // pull-to-load stays off.
        if(activity.liaoba != null)
        {
            activity.commentAdapter.setLiaobaData(activity.liaoba, activity.ownerId);
            activity.commentAdapter.setComments(activity.comments);
            activity.commentListView.setAdapter(activity.commentAdapter);
            activity.commentAdapter.notifyDataSetChanged();
            activity.commentListView.setPullLoadEnable(false);
            // getCmnums must hold an integer string; comments are requested again only when it is
            // above zero.
            if(Integer.parseInt(activity.liaoba.getCmnums()) > 0)
                activity.loadComments(activity.pageIndex, activity.pageSize, activity.liaoba.getBid(), 42);
        }
        // Success returns earlier, so this message and the error report follow only a failed load.
        activity.uiHandler.sendEmptyMessage(100004);
        // Error type 4 is not reported through handleResult here.
        if(liaobaApi.status != 4)
            activity.handleResult(activity, liaobaApi.status, liaobaApi.statusCode, liaobaApi.errorMessage, liaobaApi.errorDetail);
    }

    protected LiaobaBean loadLiaoba(String params[])
    {
        liaobaApi = new LiaobaApi(activity.getApplicationContext());
        return liaobaApi.getLiaobaDetail(params[0], params[1], activity.getApplicationContext());
    }
}
