/*
 * Shows three community statistics as label/value rows in a RecyclerView. The values are fixed
 * strings built in getData, with no lookup of stored or remote data. onCreateView binds the list
 * view, onViewCreated builds the rows and hands them to a StatsAdapter, and onDestroyView unbinds.
 */
package com.LanteRix.relief.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.LanteRix.relief.R;
import com.LanteRix.relief.adapters.StatsAdapter;
import com.LanteRix.relief.model.Stats;

import java.util.ArrayList;

public class ShareStatsFragment extends BaseSettingFragment {

    @BindView(R.id.share_stats_recyclerView)
    RecyclerView recyclerView;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_stats, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears recyclerView, so it must not be used after the view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows are built before the adapter exists and set once, after the layout manager and
        // adapter are attached.
        ArrayList<Stats> dataSource = getData();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        StatsAdapter adapter = new StatsAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setDataSource(dataSource);
    }

    /**
     * The order added here is the display order: community size, sessions, then total relief time.
     */
    private ArrayList<Stats> getData(){
        ArrayList<Stats> data = new ArrayList<>();
        Stats community = getStatsObject("Your Relief community:", "125");
        Stats sessions = getStatsObject("Community sessions:", "1269");
        Stats timeReleif = getStatsObject("Community Relief time:", "783 hrs");

        data.add(community);data.add(sessions);data.add(timeReleif);
        return data;
    }

    /**
     * Wraps one label and value in a Stats row for the adapter.
     */
    private Stats getStatsObject(String label, String value){
        Stats stats = new Stats();
        stats.setStatsLabel(label);
        stats.setStatsValue(value);
        return stats;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
}
