package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.lordaria.client.api.DraftStore;
import com.lordaria.client.bean.LiaobaBean;
import com.lordaria.client.common.GlobalState;

/**
 * Loads liaoba details, then starts the first comment page.
 */
class LiaobaDetailLoadTask extends AsyncTask
{

    final LiaobaDetailActivity activity;
    DraftStore draftstore;

    LiaobaDetailLoadTask(LiaobaDetailActivity liaobadetailactivity)
    {
        super();
        activity = liaobadetailactivity;
    }

    protected final Object doInBackground(Object aobj[])
    {
        return loadLiaoba((String[]) aobj);
    }

    protected final void onPostExecute(Object obj)
    {
        handleLiaoba((LiaobaBean)obj);
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
    }

    protected void handleLiaoba(LiaobaBean liaobabean)
    {
        // This chained call does nothing more here.
        super.onPostExecute(liaobabean);
        if(liaobabean != null)
        {
            activity.liaoba = liaobabean;
            // The owner sees a delete button in the title bar.
            if(activity.liaoba.getU_id().equals(GlobalState.defaultFlag))
                activity.setTitleBar("\u804A\u5427", new com.lordaria.exo.activity.BaseActivity.ActionButton[] {
                    com.lordaria.exo.activity.BaseActivity.ActionButton.DELETE.withText("\u5220\u9664")
                });
            // ownerId is set only once; later loads keep the first value.
            if(activity.ownerId == null)
                activity.ownerId = activity.liaoba.getU_id();
            // With new details, comments load and the method returns; the error path below is
            // skipped.
            activity.loadComments(activity.pageIndex, activity.pageSize, activity.liaoba.getBid(), 42);
            return;
        }
        // On failure, the previous liaoba, if any, is redrawn with the comments already held.
        if(activity.liaoba != null)
        {
            activity.commentAdapter.setLiaobaData(activity.liaoba, activity.ownerId);
            activity.commentAdapter.setComments(activity.comments);
            activity.commentListView.setAdapter(activity.commentAdapter);
            activity.commentAdapter.notifyDataSetChanged();
            activity.commentListView.setPullLoadEnable(false);
            // Cmnums must be a numeric string; a nonzero count retries the comment load.
            if(Integer.parseInt(activity.liaoba.getCmnums()) > 0)
                activity.loadComments(activity.pageIndex, activity.pageSize, activity.liaoba.getBid(), 42);
        }
        activity.uiHandler.sendEmptyMessage(100004);
        // Error type 4 is not reported through handleResult here.
        if(draftstore.status != 4)
            activity.handleResult(activity, draftstore.status, draftstore.statusCode, draftstore.errorMessage, draftstore.errorDetail);
    }

    protected LiaobaBean loadLiaoba(String as[])
    {
        draftstore = new DraftStore(activity.getApplicationContext());
        // Takes two arguments: index 0 and index 1 are both required.
        return draftstore.getLiaobaDetail(as[0], as[1], activity.getApplicationContext());
    }
}
