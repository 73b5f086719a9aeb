/*
 * Shows a list of Stats entries in a RecyclerView, one row per entry with its label and value
 * text. The list starts empty, so getItemCount returns 0 until setDataSource swaps in a new list
 * and tells the view to redraw every row. Each holder binds its views with ButterKnife when it is
 * created.
 */
package com.LanteRix.relief.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.LanteRix.relief.R;
import com.LanteRix.relief.model.Stats;

import java.util.ArrayList;

public class StatsAdapter extends RecyclerView.Adapter<StatsAdapter.StatsViewHolder> {

    private ArrayList<Stats> dataSource = new ArrayList<>();
    private Context context;
    /**
     * Holds only the unbinder of the most recently created holder, since each StatsViewHolder
     * constructor overwrites it.
     */
    private Unbinder unbinder;

    public StatsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public StatsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.stats_item_cell, parent, false);

        return new StatsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StatsViewHolder holder, int position) {

        holder.label.setText(dataSource.get(position).getStatsLabel());
        holder.value.setText(dataSource.get(position).getStatsValue());
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    public void setDataSource(ArrayList<Stats> dataSource) {
        // The caller's list is stored by reference, and notifyDataSetChanged makes the
        // RecyclerView rebind all rows instead of tracking individual changes.
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    public class StatsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.label_stats_cell_item)
        TextView label;

        @BindView(R.id.val_stats_cell_item)
        TextView value;

        @BindView(R.id.view_separator)
        View separator;

        public StatsViewHolder(@NonNull View view) {
            super(view);
            unbinder = ButterKnife.bind(this, view);
        }
    }
}
