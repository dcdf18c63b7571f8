/*
 * Loads the user's album list in the background for SelectAblumActivity, using an AlbumApi created
 * on the activity. On the UI thread a non-null list replaces activity.albums and the adapter's
 * data, and the view is refreshed. A null list reports the API error unless the status is 4.
 */
package com.lordaria.exo.activity;

import java.util.List;

import com.lordaria.client.api.AlbumApi;
import com.lordaria.client.bean.AlbumBean;

class LoadAlbumListTask extends BaseActivity.BaseActivityTask
{
  final SelectAblumActivity activity;

  LoadAlbumListTask(SelectAblumActivity activity)
  {
	// Binds the inner BaseActivityTask superclass to this activity.
	activity.super();
    this.activity = activity;
  }

  protected Object doInBackground(Object[] params)
  {
    return loadAlbums((String[]) params);
  }

  protected void onPostExecute(Object albums)
  {
    showAlbums((List<AlbumBean>) albums);
  }

  protected List<AlbumBean> loadAlbums(String[] params)
  {
    activity.albumService = new AlbumApi(activity.getApplicationContext());
    return activity.albumService.listAlbums();
  }

  protected void showAlbums(List<AlbumBean> albums)
  {
    if (albums != null)
    {
      // activity.albums is kept in step with the adapter because AlbumItemClickListener indexes it
      // by list position.
      activity.albums = albums;
      activity.albumAdapter.setAlbums(albums);
      activity.albumAdapter.notifyDataSetChanged();
    }
    else if (activity.albumService.getStatus() != 4)
    {
      activity.handleResult(activity, activity.albumService.getStatus(), activity.albumService.getStatusCode(), activity.albumService.getErrorMessage(), activity.albumService.getErrorDetail());
    }
  }
}
