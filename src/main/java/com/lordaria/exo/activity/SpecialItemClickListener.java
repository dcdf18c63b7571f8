package com.lordaria.exo.activity;

import android.view.View;

import com.lordaria.client.bean.AllMusic;
import com.lordaria.client.views.slideexpandable.SlideExpandableManager;

/**
 * Click handler for one row of the special list; it is created per row with that row's position.
 */
class SpecialItemClickListener implements View.OnClickListener
{
    SpecialItemClickListener(YinyueSpecialFragment.FragmentHolder paramFragmentHolder, int paramInt)
    {
        this.holder = paramFragmentHolder;
        this.position = paramInt;
    }

    public void onClick(View paramView)
    {
        if (this.holder.fragment.selectedView != null)
            this.holder.fragment.selectedView.setBackgroundColor(0);
        // The tapped row becomes the highlighted one, and the previously highlighted row is reset
        // to transparent first.
        this.holder.fragment.selectedView = paramView;
        this.holder.fragment.selectedView.setBackgroundColor(this.holder.fragment.getResources().getColor(R.color.listitem_background));
        // The tag holds the position of the currently expanded item, if any.
        Object localObject = this.holder.fragment.expandedItemView.getTag();
        int i;
        if (localObject != null)
            i = ((Integer)localObject).intValue();
        else
            i = -1;
        this.holder.fragment.expandedItemView.getTag();
        // Rows are toggled only when no item is expanded (tag -1) or the tapped row is the
        // expanded one; any other tap just collapses the expanded item.
        if ((this.position == i) || (i == -1))
        {
            Boolean localBoolean = this.holder.fragment.expandStates.get(this.position);
            // A known state flips expanded/collapsed. A row with no state is treated as a fresh
            // selection.
            if (localBoolean != null)
                if (localBoolean.booleanValue())
                {
                    this.holder.fragment.toggleItem(this.position);
                    this.holder.fragment.expandStates.put(this.position, Boolean.valueOf(false));
                }
                else
                {
                    this.holder.fragment.toggleItem(this.position);
                    this.holder.fragment.expandStates.put(this.position, Boolean.valueOf(true));
                }
            else
            {
                // Clearing drops every other row's state so that only this row is recorded as
                // expanded.
                this.holder.fragment.expandStates.clear();
                localObject = ((AllMusic)this.holder.fragment.musicList.get(this.position));
                this.holder.fragment.playingPath = ((AllMusic)localObject).getMcpath();
                this.holder.fragment.expandStates.put(this.position, Boolean.valueOf(true));
                this.holder.fragment.toggleItem(this.position);
                this.holder.fragment.playingPosition = this.position;
                // Failures of this call are only printed, so the row stays expanded even if it
                // throws.
                try
                {
                    this.holder.fragment.loadMusicInfo("5", ((AllMusic)localObject).getMcid());
                }
                catch (Exception localException)
                {
                    localException.printStackTrace();
                }
            }
            return;
        }
        SlideExpandableManager.getInstance().collapse();
    }
    final YinyueSpecialFragment.FragmentHolder holder;
    final int position;
}
