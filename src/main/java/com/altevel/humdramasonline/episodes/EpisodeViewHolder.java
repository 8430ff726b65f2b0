/*
 * Holds the title, watch-now, share and bookmark views of one list row, so a RecyclerView adapter
 * can bind an episode without looking the views up again.
 */
package com.altevel.humdramasonline.episodes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hum.online.dramas.R;

public class EpisodeViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public TextView watchNowText;
    public TextView shareText;
    public ImageView bookmarkImage;

    /**
     * The row layout passed in must contain all four ids; findViewById returns null for any that
     * is missing.
     */
    public EpisodeViewHolder(View v) {
        super(v);

        bookmarkImage = v.findViewById(R.id.imageview_bookmark);
        titleText = v.findViewById(R.id.textview_title);
        watchNowText = v.findViewById(R.id.textview_watch_now);
        shareText = v.findViewById(R.id.textview_share);
    }
}
