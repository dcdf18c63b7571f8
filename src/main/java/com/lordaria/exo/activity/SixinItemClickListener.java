package com.lordaria.exo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class SixinItemClickListener implements AdapterView.OnItemClickListener
{
    SixinItemClickListener(ActorCentreSixinActivity paramActorCentreSixinActivity)
    {
        this.activity = paramActorCentreSixinActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(this.activity, ActorSendSixinActivity.class);
        // The index is shifted by 2 because the list presumably has two leading rows. Positions 0
        // and 1 would give a negative index and throw.
        intent.putExtra("sixinbean", (Serializable)this.activity.sixinList.get(position -2));
        this.activity.startActivity(intent);
    }
    final ActorCentreSixinActivity activity;
}
