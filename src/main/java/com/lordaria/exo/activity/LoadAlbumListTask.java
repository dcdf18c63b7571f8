package com.lordaria.exo.activity;

import java.util.List;

import com.lordaria.client.api.AlbumApi;
import com.lordaria.client.bean.AlbumBean;

/**
 * Loads the album list and refreshes the adapter.
 */
class LoadAlbumListTask extends BaseActivity.BaseActivityTask
{
  final SelectAblumActivity activity;

  LoadAlbumListTask(SelectAblumActivity activity)
  {
	activity.super();
    this.activity = activity;
  }

  protected Object doInBackground(Object[] nothings)
  {
    return loadAlbums((String[]) nothings);
  }

  protected void onPostExecute(Object albums)
  {
    showAlbums((List<AlbumBean>) albums);
  }

  protected List<AlbumBean> loadAlbums(String[] nothings)
  {
    activity.helper = new AlbumApi(activity.getApplicationContext());
    return activity.helper.listAlbums();
  }

  protected void showAlbums(List<AlbumBean> albums)
  {
    if (albums != null)
    {
      activity.albums = albums;
      activity.albumAdapter.setAlbums(albums);
      activity.albumAdapter.notifyDataSetChanged();
    }
    else if (activity.helper.getStatus() != 4)
    {
      activity.handleResult(activity, activity.helper.getStatus(), activity.helper.getStatusCode(), activity.helper.getErrorMessage(), activity.helper.getErrorDetail());
    }
  }
}
