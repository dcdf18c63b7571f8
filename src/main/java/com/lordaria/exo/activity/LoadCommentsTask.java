/*
 * Loads one page of comments for the activity's music id and merges it into MusicCommentActivity's
 * list, switching between the list and empty views and setting the loadFailed flag and
 * pull-to-load-more.
 */
package com.lordaria.exo.activity;

import android.view.View;

import com.lordaria.client.async.NetworkAsyncTask;
import com.lordaria.client.bean.CommentBean;

import java.util.List;

class LoadCommentsTask extends NetworkAsyncTask<Void, Void, List<CommentBean> > {
		
		final MusicCommentActivity activity;
		
		LoadCommentsTask ( MusicCommentActivity activity ){
			this.activity = activity;
		}

		@Override
		protected List<CommentBean> doInBackground(Void... params) {
			// Page and page size are sent as strings; "5" is passed as given.
			return activity.commentService.getComments ( String.valueOf ( activity.page ), 
						  String.valueOf ( activity.pageSize ), 
						  activity.musicId, 
						  "5", 
						  activity.getApplicationContext() );
		}

		@Override
		protected void onPostExecute(
				List<CommentBean> comments) {
			if ( comments != null ){
				activity.listView.setVisibility ( View.VISIBLE );
				activity.emptyView.setVisibility ( View.GONE );
				activity.loadFailed = false;
				// Before the adapter exists the fetched list simply becomes activity.comments;
				// afterwards page 1 replaces the contents, later pages append, and the adapter
				// redraws.
				if ( activity.adapter == null ){
					activity.comments = comments;
				} else{
					if ( activity.page == 1 ){
						activity.comments.clear();
					}
					activity.comments.addAll ( comments );
					activity.adapter.notifyDataSetChanged();
				}
				// A short page means no more data: with pageSize 20, a page of 12 turns load-more
				// off, while a full page of 20 keeps it on.
				if ( comments.size() < activity.pageSize ){
					activity.listView.setPullLoadEnable ( false );
				} else {
					activity.listView.setPullLoadEnable ( true );
				}
			}else{
				// On failure the empty view replaces the list only if nothing was shown before, so
				// earlier pages stay visible; load-more stays off until a later load succeeds.
				if ( activity.comments == null || activity.comments.size() == 0 ){
					activity.listView.setVisibility ( View.GONE );
					activity.emptyView.setVisibility ( View.VISIBLE );
				}
				activity.loadFailed = true;
				activity.listView.setPullLoadEnable ( false );
				if  ( activity.commentService.status != 4 )
				{
					activity.handleResult ( activity,
							                activity.commentService.status,   
					                activity.commentService.statusCode,
					                activity.commentService.errorMessage, activity.commentService.errorDetail );
				}
			}
		}		
	}
