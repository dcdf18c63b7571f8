/*
 * A click listener that opens the create-album flow on SelectAblumActivity for whichever view it
 * is attached to.
 */
package com.lordaria.exo.activity;

import android.view.View;

class SelectAlbumClickListener
  implements View.OnClickListener
{
  final SelectAblumActivity activity;

  SelectAlbumClickListener(SelectAblumActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    activity.openCreateAlbum();
  }
}
