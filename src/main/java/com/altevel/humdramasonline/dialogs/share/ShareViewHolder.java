/*
 * Holds one row of the share list: it shows a target's icon and label and, when the row is tapped,
 * passes the bound target to the listener held by its adapter.
 */
package com.altevel.humdramasonline.dialogs.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hum.online.dramas.R;

public class ShareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    final ShareAdapter adapter;
    public ImageView icon;
    public TextView label;
    public ShareTarget target;

    public ShareViewHolder(ShareAdapter adapter,View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        // The click handler is set once here, and bind swaps only the target, so a recycled row
        // reports its current target.
        itemView.setOnClickListener(this);
        icon = itemView.findViewById(R.id.imageView);
        label = itemView.findViewById(R.id.textView);
    }

    public void bind(ShareTarget target)
    {
        this.target = target;
        icon.setImageDrawable(target.getIcon());
        label.setText(target.getLabel());
    }

    @Override
    public void onClick(View view)
    {
        if(adapter.listener != null)
        {
            adapter.listener.onTargetSelected(target);
        }
    }
}
