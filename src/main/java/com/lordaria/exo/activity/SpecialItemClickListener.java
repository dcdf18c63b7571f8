/*
 * Handles a click on one row of a music list, bound to that row's position. It moves the highlight
 * to the clicked view and reads the expanded row's position from the tag of expandedItemView. If
 * no row is expanded, or this row is, it toggles the row through expandStates. A row with no state
 * yet also records its path and playingPosition and loads its music info. If another row is
 * expanded, it only collapses through SlideExpandableManager.
 */
package com.lordaria.exo.activity;

import android.graphics.Color;
import android.view.View;

import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.views.slideexpandable.SlideExpandableManager;

class SpecialItemClickListener implements View.OnClickListener
{
    SpecialItemClickListener(YinyueSpecialFragment.MusicListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        // Only one view keeps the highlight: the earlier one is cleared before the new one is
        // stored and colored.
        if (this.adapter.fragment.selectedView != null)
            this.adapter.fragment.selectedView.setBackgroundColor(Color.TRANSPARENT);
        this.adapter.fragment.selectedView = view;
        this.adapter.fragment.selectedView.setBackgroundColor(this.adapter.fragment.getResources().getColor(R.color.listitem_background));
        // The tag holds the position of the currently expanded item, if any.
        Object tag = this.adapter.fragment.expandedItemView.getTag();
        int expandedPosition;
        if (tag != null)
            expandedPosition = ((Integer)tag).intValue();
        else
            expandedPosition = -1;
        // Example: a tag of 2 and a click on row 2 toggles that row, a click on row 5 goes to the
        // collapse at the end, and no tag gives -1 and also toggles.
        if ((this.position == expandedPosition) || (expandedPosition == -1))
        {
            // A null value means this position has no entry since the last clear, which is the
            // first-click case handled in the else branch.
            Boolean expanded = this.adapter.fragment.expandStates.get(this.position);
            if (expanded != null)
                if (expanded.booleanValue())
                {
                    this.adapter.fragment.toggleItem(this.position);
                    this.adapter.fragment.expandStates.put(this.position, Boolean.valueOf(false));
                }
                else
                {
                    this.adapter.fragment.toggleItem(this.position);
                    this.adapter.fragment.expandStates.put(this.position, Boolean.valueOf(true));
                }
            else
            {
                // After the clear only this position has an entry, so every other row goes back to
                // the first-click case.
                this.adapter.fragment.expandStates.clear();
                AllMusic music = this.adapter.fragment.musicList.get(this.position);
                this.adapter.fragment.playingPath = music.getMcpath();
                this.adapter.fragment.expandStates.put(this.position, Boolean.valueOf(true));
                this.adapter.fragment.toggleItem(this.position);
                this.adapter.fragment.playingPosition = this.position;
                try
                {
                    // Any exception from the load is printed and ignored, so the row stays
                    // expanded with its path and position already set.
                    this.adapter.fragment.loadMusicInfo("5", music.getMcid());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return;
        }
        // Collapses without toggling this row or changing expandStates.
        SlideExpandableManager.getInstance().collapse();
    }
    final YinyueSpecialFragment.MusicListAdapter adapter;
    final int position;
}
