/*
 * Shows the database's dramas in one RecyclerView and switches that same view to a tapped drama's
 * episodes; the drama field tells which list is showing. Every read goes through load, which runs
 * a loader on a DatabaseWriteTask with this activity as listener. onResult then replaces the
 * matching list and refreshes the adapter. Rows tag their clickable views with their position and
 * report to onClick, which opens a drama, starts a video, opens the share sheet or stores a
 * bookmark. Started videos are counted in shared preferences to decide when the rating dialog
 * appears.
 */
package com.altevel.humdramasonline.dramas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altevel.humdramasonline.application.DramasApplication;
import com.altevel.humdramasonline.base.BaseActivity;
import com.altevel.humdramasonline.database.DatabaseResultListener;
import com.altevel.humdramasonline.database.DatabaseWriteTask;
import com.altevel.humdramasonline.database.DramasDatabaseHelper;
import com.altevel.humdramasonline.database.loader.DramaLoader;
import com.altevel.humdramasonline.database.loader.EpisodeLoader;
import com.altevel.humdramasonline.database.loader.Loader;
import com.altevel.humdramasonline.dialogs.BookmarkDialog;
import com.altevel.humdramasonline.dialogs.RateUsDialog;
import com.altevel.humdramasonline.dialogs.share.ShareSheetDialog;
import com.altevel.humdramasonline.episodes.Episode;
import com.altevel.humdramasonline.episodes.EpisodeViewHolder;
import com.altevel.humdramasonline.episodes.IntentConsumer;
import com.altevel.humdramasonline.episodes.PositionListener;
import com.hum.online.dramas.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The dramas screen: every drama in the database but the skipped and the merged-away ones. Tapping
 * a drama lists its episodes in their place; Back returns to the dramas.
 */
public class ActivityDramas extends BaseActivity
        implements DatabaseResultListener, PositionListener, IntentConsumer, View.OnClickListener {
    /**
     * Both lists are replaced as a whole in onResult, and the adapter reads them by position; row
     * tags hold indexes into whichever list is showing.
     */
    private final ArrayList<Drama> dramas = new ArrayList<>();
    private final ArrayList<Episode> episodes = new ArrayList<>();
    /**
     * One adapter serves both lists, and its count and view type follow the drama field, so every
     * change to drama must be followed by notifyDataSetChanged.
     */
    private final DramasAdapter adapter = new DramasAdapter();
    // The drama whose episodes show; null while the dramas show
    private Drama drama;
    /**
     * Holds the video view count, the rating threshold and flag, and one bookmark per drama.
     */
    private SharedPreferences preferences;
    // A new splash closes this screen; a data refresh that succeeded reloads it
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTIVITY_SHUTDOWN_INTENT_ACTION")) {
                finish();
            } else if (intent.getBooleanExtra("success", false)) {
                // Reloading the dramas also reruns openInvitedDrama, which acts only while the
                // application still holds a section; the episodes reload only when a drama is
                // open.
                load(new DramaLoader(), null);
                if (drama != null) load(new EpisodeLoader(), drama.getId());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the first load, since binding episode rows reads bookmarks from it.
        preferences = getSharedPreferences("dramas_online_preferences", MODE_PRIVATE);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
        IntentFilter filter = new IntentFilter("DATA_REFRESH_INTENT_ACTION");
        filter.addAction("ACTIVITY_SHUTDOWN_INTENT_ACTION");
        // Registered here and unregistered in onDestroy, so broadcasts reach the receiver only
        // while this activity exists.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        logScreenView("Dramas");
        load(new DramaLoader(), null);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Each load uses a new task and a new database helper; param is the drama id for an
     * EpisodeLoader and null for a DramaLoader.
     */
    private void load(Loader loader, String param) {
        DatabaseWriteTask task = new DatabaseWriteTask();
        task.setHelper(new DramasDatabaseHelper(this));
        task.setOperation(loader);
        task.setListener(this);
        task.execute(param);
    }

    @Override
    public void onResult(boolean result, Object data, Loader operation) {
        // The loader's class decides which list is replaced, and the list is taken from the
        // loader's getResult rather than from the data argument.
        if (operation instanceof EpisodeLoader) {
            episodes.clear();
            episodes.addAll((ArrayList<Episode>) operation.getResult());
            Collections.sort(episodes);
        } else {
            dramas.clear();
            dramas.addAll((ArrayList<Drama>) operation.getResult());
            // Runs after every drama load, but the section is cleared on first use, so an
            // invitation opens its drama only once.
            openInvitedDrama();
        }
        adapter.notifyDataSetChanged();
    }

    // Opens the drama that an invitation's link (http://www.tv-series.example/<drama id>) names
    private void openInvitedDrama() {
        DramasApplication application = (DramasApplication) getApplication();
        if (application.getCurrentSection() != null) {
            // Only the last path segment is compared with drama ids; an id that matches no drama
            // opens nothing, yet the section is still cleared.
            String dramaId = Uri.parse(application.getCurrentSection()).getLastPathSegment();
            application.setCurrentSection(null);
            for (int i = 0; i < dramas.size(); i++) {
                if (dramas.get(i).getId().equals(dramaId)) onPosition(i);
            }
        }
    }

    @Override
    public void onPosition(int pos) {
        drama = dramas.get(pos);
        // Old episodes are cleared and the list redrawn before loading, so the previous drama's
        // episodes never show under the new one while the load runs.
        episodes.clear();
        adapter.notifyDataSetChanged();
        load(new EpisodeLoader(), drama.getId());
    }

    @Override
    public void onBackPressed() {
        if (drama == null) {
            super.onBackPressed();
        } else {
            // The episodes list is left as it is until the next onPosition clears it.
            drama = null;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void accept(Intent i) {
        startActivity(i);
        // Each started video adds one to the count. With a threshold of 2, the first watch stores
        // 1; the second reaches 2, shows the dialog and stores 0. A threshold of 0, the default,
        // never asks, and nothing asks once IS_APP_RATED is true.
        int views = preferences.getInt("VIDEO_VIEW_COUNT", 0) + 1;
        int viewsToAskRateUs = preferences.getInt("VIDEO_VIEWS_TO_ASK_RATE_US", 0);
        if (viewsToAskRateUs > 0 && views >= viewsToAskRateUs && !preferences.getBoolean("IS_APP_RATED", false)) {
            new RateUsDialog().show(getSupportFragmentManager(), "rate_us");
            views = 0;
        }
        preferences.edit().putInt("VIDEO_VIEW_COUNT", views).commit();
    }

    @Override
    public void onClick(View view) {
        // onBindViewHolder gives every clickable view its row index as tag; which list that index
        // points into depends on drama.
        int position = (Integer) view.getTag();
        if (drama == null) {
            onPosition(position);
        } else if (view.getId() == R.id.textview_watch_now) {
            // Watching goes through accept, so every started video counts towards the rating
            // prompt.
            accept(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + episodes.get(position).getVideoId())));
        } else if (view.getId() == R.id.textview_share) {
            ShareSheetDialog sheet = new ShareSheetDialog();
            sheet.setSheetTitle(drama.getName());
            sheet.setDrama(drama.getName(), drama.getId());
            sheet.show(getSupportFragmentManager(), "share");
        } else {
            // Any other episode-row view is the bookmark image. The key holds one video id per
            // drama, so a new bookmark replaces the old one, and the redraw moves the full icon to
            // the new row.
            preferences.edit().putString("BOOKMARK_" + drama.getId(), episodes.get(position).getVideoId()).commit();
            adapter.notifyDataSetChanged();
            if (!preferences.getBoolean("bookmark_initial_notification_shown", false)) {
                new BookmarkDialog().show(getSupportFragmentManager(), "bookmark");
            }
        }
    }

    class DramasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // Count and view type both follow drama: type 0 rows show dramas and type 1 rows show
            // episodes.
            return drama == null ? dramas.size() : episodes.size();
        }

        @Override
        public int getItemViewType(int position) {
            return drama == null ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 1) {
                return new EpisodeViewHolder(inflater.inflate(R.layout.episode_list_item, parent, false));
            }
            // Drama rows use the platform's one-line layout, whose root is the TextView that
            // onBindViewHolder casts and fills.
            return new RecyclerView.ViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // A drama row takes clicks on the whole row; an episode row swaps that for its three
            // controls, so tapping an episode's title does nothing.
            View[] clickable = {holder.itemView};
            if (holder instanceof EpisodeViewHolder) {
                EpisodeViewHolder row = (EpisodeViewHolder) holder;
                Episode episode = episodes.get(position);
                row.titleText.setText(episode.getDisplayName());
                // The bookmarked episode's icon shows in full, the others' faded
                row.bookmarkImage.setImageAlpha(episode.getVideoId().equals(preferences.getString("BOOKMARK_" + drama.getId(), null)) ? 255 : 64);
                clickable = new View[]{row.watchNowText, row.shareText, row.bookmarkImage};
            } else {
                ((TextView) holder.itemView).setText(dramas.get(position).getName());
            }
            // Tag and listener are set on every bind, because recycled holders move to new
            // positions.
            for (View view : clickable) {
                view.setTag(position);
                view.setOnClickListener(ActivityDramas.this);
            }
        }
    }
}
