/*
 * Feeds a list of ShareTarget rows into a RecyclerView. Each row is inflated from
 * share_it_list_item and bound to the target at its position, and it gets a reference to this
 * adapter so that a tap can reach the listener. The list is held by reference, not copied.
 */
package com.altevel.humdramasonline.dialogs.share;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hum.online.dramas.R;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter
{
    ShareTargetListener listener;

    private List<ShareTarget> targets;

    public ShareAdapter(Activity activity,List<ShareTarget> targets,ShareTargetListener listener)
    {
        this.targets = targets;
        this.listener = listener;
    }

    public ShareViewHolder createItemViewHolder(ViewGroup parent,int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_it_list_item, parent, false);
        return new ShareViewHolder(this,view);
    }

    public void bindItemViewHolder(ShareViewHolder viewHolder, int position)
    {
        // position runs from 0 to getItemCount() - 1, so it indexes inside targets.
        viewHolder.bind(targets.get(position));
    }

    @Override
    public int getItemCount()
    {
        return targets.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because onCreateViewHolder only makes ShareViewHolder instances.
        bindItemViewHolder((ShareViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createItemViewHolder(parent,viewType);
    }
}
