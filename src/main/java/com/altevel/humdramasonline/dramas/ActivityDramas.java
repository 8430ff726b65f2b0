package com.altevel.humdramasonline.dramas;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altevel.humdramasonline.base.BaseActivity;
import com.altevel.humdramasonline.database.DatabaseResultListener;
import com.altevel.humdramasonline.database.DatabaseWriteTask;
import com.altevel.humdramasonline.database.DramasDatabaseHelper;
import com.altevel.humdramasonline.database.loader.DramaLoader;
import com.altevel.humdramasonline.database.loader.Loader;

import java.util.ArrayList;

/**
 * The dramas screen: every drama in the database but the skipped and the merged-away ones.
 */
public class ActivityDramas extends BaseActivity implements DatabaseResultListener {
    private final ArrayList<Drama> dramas = new ArrayList<>();
    private final DramasAdapter adapter = new DramasAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
        logScreenView("Dramas");
        load(new DramaLoader(), null);
    }

    private void load(Loader loader, String param) {
        DatabaseWriteTask task = new DatabaseWriteTask();
        task.setHelper(new DramasDatabaseHelper(this));
        task.setOperation(loader);
        task.setListener(this);
        task.execute(param);
    }

    @Override
    public void onResult(boolean result, Object data, Loader operation) {
        dramas.clear();
        dramas.addAll((ArrayList<Drama>) operation.getResult());
        adapter.notifyDataSetChanged();
    }

    class DramasAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return dramas.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new RecyclerView.ViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(dramas.get(position).getName());
        }
    }
}
