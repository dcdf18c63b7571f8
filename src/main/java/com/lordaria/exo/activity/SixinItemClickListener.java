/*
 * Opens the send screen for a tapped row and passes the matching SixinBean from sixinList as the
 * "sixinbean" extra. With one header, position 1 maps to index 0.
 */
package com.lordaria.exo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SixinItemClickListener implements AdapterView.OnItemClickListener
{
    SixinItemClickListener(ActorCentreSixinActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(this.activity, ActorSendSixinActivity.class);
        // The list's rows come after its header rows.
        intent.putExtra("sixinbean", this.activity.sixinList.get(position - this.activity.listView.getHeaderViewsCount()));
        this.activity.startActivity(intent);
    }
    final ActorCentreSixinActivity activity;
}
