/*
 * Builds a personal usage summary from the stored account's session intervals and shows it as
 * label/value rows in a RecyclerView. getData sums durations and pain ratings over all intervals,
 * derives totals and averages, and turns each into a Stats row through getStatsObject.
 * onViewCreated hands that list to a StatsAdapter. The pain relief row appears only when positive
 * and then comes first.
 */
package com.LanteRix.relief.setting;

import android.os.Bundle;
import android.util.Log;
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
import com.LanteRix.relief.model.SessionInterval;
import com.LanteRix.relief.model.Stats;
import com.LanteRix.relief.model.UserAccount;
import com.LanteRix.relief.utils.SharedPreferencesManager;

import java.util.ArrayList;

public class UsageStatsFragment extends BaseSettingFragment {

    @BindView(R.id.stats_recyclerView)
    RecyclerView recyclerView;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usage__stats_, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<Stats> dataSource = getData();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        StatsAdapter adapter = new StatsAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setDataSource(dataSource);
    }

    private ArrayList<Stats> getData(){
        ArrayList<Stats> data = new ArrayList<>();
        // The account must already be stored under "user_account". Its interval list is read three
        // times below.
        UserAccount userAccount = SharedPreferencesManager.getInstance(getContext()).getObject("user_account", UserAccount.class);

        // Durations are summed in seconds, and pain totals are kept apart from the rated counts so
        // unrated intervals don't lower the averages.
        int totalReliefTime = 0;
        int totalPrepain = 0;
        int totalpostpain = 0;
        int ratedPrepain = 0;
        int ratedpostpain = 0;
        float avgPrePain = 0;
        float avgpostpain = 0;
        int totalAvgSession = 0;

        for(SessionInterval interval : userAccount.getSessions_intervals()){
            // The duration is a string here; a non-numeric value throws NumberFormatException and
            // stops the whole list from being built.
            totalReliefTime += Integer.parseInt(interval.getDurationInSeconds());
            // A rating of -1 adds 0 and is left out of the divisor. Ratings 4 and -1 give an
            // average of 4.
            totalPrepain += interval.getPrePainRating() == -1 ? 0 :  interval.getPrePainRating();
            totalpostpain += interval.getPostPainRating() == -1 ? 0 :  interval.getPostPainRating();
            ratedPrepain += interval.getPrePainRating() == -1 ? 0 : 1;
            ratedpostpain += interval.getPostPainRating() == -1 ? 0 : 1;
        }
        int totalSession = userAccount.getSessions_intervals().size();
        // With no intervals every average stays 0 and no division by zero happens.
        if(totalSession > 0){
            // Both operands are int, so the quotient is truncated before it is stored as float:
            // ratings 3 and 4 give 3, not 3.5.
            avgPrePain = ratedPrepain == 0 ? 0 : totalPrepain / ratedPrepain;
            avgpostpain = ratedpostpain == 0 ? 0 : totalpostpain / ratedpostpain;
            totalAvgSession = totalReliefTime/userAccount.getSessions_intervals().size();
            // totalAvgSession/60 is integer division, so an average of 150 seconds gives 2 min.
            totalAvgSession = Math.round(totalAvgSession/60);
        }

        // Only whole hours are shown: 5400 seconds shows as 1 hr.
        Stats timeReleif = getStatsObject("Total Relief time:", (totalReliefTime/3600)+ " hr");
        Stats sessions = getStatsObject("Sessions:", totalSession+"");
        Stats avgReleifTime = getStatsObject("Avg Session time:", (totalAvgSession)+ " min");
        Stats avgPrePainValue = getStatsObject("Avg pre-pain:", "" + (int) avgPrePain );
        Stats avgPostPainValue = getStatsObject("Avg post-pain:", "" + (int) avgpostpain );


        Log.d("avg_prepain", "getData: "+ avgPrePain);
        Log.d("avg_postpain", "getData: "+ avgpostpain);

        // Relief is the drop from pre to post pain as a share of pre pain, floored at 0: pre 6 and
        // post 3 give 50 %, while post above pre gives 0.
        float value = avgPrePain - avgpostpain;
        if(value < 0){
            value = 0;
        }

        value = avgPrePain == 0 ? 0 :  100 * (value/avgPrePain) ;
        Log.d("avg_pain", "getData: "+ value);
        // This row is added before the others, so when present it is the first item; zero relief
        // leaves it out entirely.
        if(value > 0){
            Stats avgPainRelief = getStatsObject("Avg pain relief:", (int)value + " %");
            data.add(avgPainRelief);
        }

        // The referral counter is already a string and is shown as stored.
        Stats numberOfShare = getStatsObject("# of shares:", userAccount.getReferral_counter());


        data.add(timeReleif);data.add(sessions);data.add(avgReleifTime);
        data.add(avgPrePainValue);data.add(avgPostPainValue);data.add(numberOfShare);
        return data;
    }

    private Stats getStatsObject(String label, String value){
        Stats stats = new Stats();
        stats.setStatsLabel(label);
        stats.setStatsValue(value);
        return stats;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears recyclerView, so it must not be used after the view is destroyed.
        unbinder.unbind();
    }
}
