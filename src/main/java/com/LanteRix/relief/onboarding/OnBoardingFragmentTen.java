/*
 * Lets the user pick a length in minutes with up and down arrows, in steps of 5 between 5 and 60,
 * plus an infinite setting; then it asks the host to start a new activity. The starting value
 * comes from the counter's text in the layout. minutesCounterValue is the only state, and each
 * arrow press changes it and redraws both the counter and the min label.
 */
package com.LanteRix.relief.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.LanteRix.relief.R;

public class OnBoardingFragmentTen extends BaseOnBoardingFragment {
    private Unbinder unbinder;

    @BindView(R.id.minutes_counter)
    TextView minutesCounterTxt;
    @BindView(R.id.min_text)
    TextView minTxt;
    private int minutesCounterValue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_boarding_fragment_ten, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Throws NumberFormatException if the layout's counter text is not a plain integer.
        minutesCounterValue = Integer.parseInt(minutesCounterTxt.getText().toString());
    }

    @OnClick(R.id.up_arrow)
    public void pressUpBtn(View view) {

        // From 60 the step gives 65, which is past 60, so the counter shows infinite and the value
        // is pinned at 65. Another press gives 70 and is pinned back to 65. The min label is
        // hidden because infinite has no unit.
        minutesCounterValue = minutesCounterValue + 5;
        if (minutesCounterValue > 60) {
            // above 60 minutes the counter shows "infinite"
            minutesCounterTxt.setText(R.string.infinite);
            minutesCounterValue = 65;
            minTxt.setVisibility(View.INVISIBLE);

        } else {
            minutesCounterTxt.setText(String.valueOf(minutesCounterValue));
            minTxt.setVisibility(View.VISIBLE);

        }
    }

    @OnClick(R.id.down_arrow)
    public void pressDownBtn(View view) {
        // From 65 (infinite) one press gives 60 and the number returns. From 5 the step gives 0,
        // which is clamped back to 5, so 5 is the floor.
        minutesCounterValue = minutesCounterValue - 5;

        if (minutesCounterValue < 5) {
            minutesCounterTxt.setText("5");
            minutesCounterValue = 5;
            minTxt.setVisibility(View.VISIBLE);

        } else {
            minutesCounterTxt.setText(String.valueOf(minutesCounterValue));
            minTxt.setVisibility(View.VISIBLE);


        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }


    @OnClick(R.id.next_btn_fragment_ten)
    public void setNextBtn(View view) {
        // Ends the onboarding flow through the host callback; the minutes value is not passed
        // along here.
        callback.startNewActivity();
    }

    @OnClick(R.id.back_btn)
    public void setToolbarBackBtn(View view) {
        getActivity().onBackPressed();
    }

}
