/*
 * Handles taps on the album list. The tapped album is stored on the activity and packed with the
 * activity's edit value into a bundle. The activity is then finished before SendPhotoActivity is
 * started with that bundle under the key DATA_PIC.
 */
package com.lordaria.exo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lordaria.client.share.ActivityStack;
import com.lordaria.client.share.CommonUtils;

class AlbumItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SelectAblumActivity activity;

  AlbumItemClickListener(SelectAblumActivity activity)
  {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View v, int position, long id)
  {
    // The list position is shifted down by one before indexing, so tapped row 1 selects
    // albums.get(0).
    activity.selectedAlbum = activity.albums.get(position - 1);
    Bundle bundle = new Bundle();
    bundle.putSerializable("bean", activity.selectedAlbum);
    bundle.putString("edit", activity.editValue);

    ActivityStack.getInstance().finishActivity(activity);
    CommonUtils.startActivity( activity, SendPhotoActivity.class, bundle, "DATA_PIC");
    activity.overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
  }
}
