/*
 * Loads one page of comments in the background and merges it into LiaobaDetailActivity's list,
 * adapter and pull-to-load state. doInBackground passes its string parameters to
 * commentApi.getComments. onPostExecute then hands the result to handleComments on the main
 * thread. When pageIndex is above 1 the page is appended to activity.comments; otherwise it
 * replaces the list. A null result counts as a failure and may be reported through the activity's
 * handleResult, using the status fields that commentApi set during the load.
 */
package com.lordaria.exo.activity;

import android.os.AsyncTask;

import com.lordaria.client.bean.CommentBean;

import java.util.Date;
import java.util.List;

//根据id显示评论
class CommentLoadTask extends AsyncTask
{

    final LiaobaDetailActivity activity;

    CommentLoadTask(LiaobaDetailActivity activity)
    {
        super();
        this.activity = activity;
    }

    protected final Object doInBackground(Object params[])
    {
        return loadComments((String[]) params);
    }

    protected final void onPostExecute(Object result)
    {
        handleComments((List)result);
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
    }

    //将评论放在list中，然后进行适配，显示在界面上
    protected void handleComments(List<CommentBean> list)
    {
        //将list中的数据适配到commentAdapter上
        super.onPostExecute(list);
        if(list != null)
        {
            // Later pages are appended to the existing list, so activity.comments must be mutable
            // here; on page 1 it becomes the list the API returned.
            if(activity.pageIndex > 1)
            {
                activity.uiHandler.sendEmptyMessage(100001);
                for(int i = 0; i < list.size(); i++)
                    activity.comments.add(list.get(i));

            } else
            {
                activity.commentListView.setRefreshTime((new Date()).toLocaleString());
                activity.uiHandler.sendEmptyMessage(100003);
                activity.comments = list;
            }
            activity.commentAdapter.setLiaobaData(activity.liaoba, activity.ownerId);
            activity.commentAdapter.setComments(activity.comments);
            activity.commentListView.setAdapter(activity.commentAdapter);
            activity.commentAdapter.notifyDataSetChanged();
            // A page shorter than pageSize is the last one.
            if(list.size() < activity.pageSize)
            {
                // Example: with pageSize 20, a page of 7 sets noMoreData and disables
                // pull-to-load, while a full page of 20 keeps it enabled.
                activity.noMoreData = true;
                activity.commentListView.setPullLoadEnable(false);
            } else
            {
                activity.noMoreData = false;
                activity.commentListView.setPullLoadEnable(true);
            }
        } else
        {
            activity.noMoreData = true;
            if(activity.pageIndex > 1)
            {
                // A failed later page steps pageIndex back, so the next pull asks for the same
                // page again.
                activity.pageIndex = activity.pageIndex - 1;
                activity.commentListView.setPullLoadEnable(false);
            } else
            {
                // On page 1 a failure empties the shown list and rebinds the adapter;
                // activity.comments must not be null at this point.
                activity.comments.clear();
                activity.commentAdapter.setLiaobaData(activity.liaoba, activity.ownerId);
                activity.commentAdapter.setComments(activity.comments);
                activity.commentListView.setAdapter(activity.commentAdapter);
                activity.commentAdapter.notifyDataSetChanged();
                activity.commentListView.setPullLoadEnable(false);
            }
            activity.uiHandler.sendEmptyMessage(100004);
            // Error type 4 is not passed to handleResult.
            if(activity.commentApi.status != 4)
                activity.handleResult(activity, activity.commentApi.status, activity.commentApi.statusCode, activity.commentApi.errorMessage, activity.commentApi.errorDetail);
        }
    }


    /**
     * params must hold at least four strings, which are passed to getComments in order.
     */
    protected List<CommentBean> loadComments(String params[])
    {
        return activity.commentApi.getComments(params[0], params[1], params[2], params[3], activity.getApplicationContext());
    }
}
