/*
 * Inflates step seven's layout and binds two click handlers: next asks the host callback to open
 * OnBoardingFragmnetEight under "getStarted_fragment_eight", and back goes through the activity.
 */
package com.LanteRix.relief.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.LanteRix.relief.R;

/**
 * Onboarding step with no question: next goes on to matching a unit, back returns a step.
 */
public class OnBoardingFragmentSeven extends BaseOnBoardingFragment {

    private Unbinder unbinder;

    public OnBoardingFragmentSeven() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_boarding_fragment_seven, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here clears the bound views when the view is torn down, while the fragment
        // object itself may stay.
        unbinder.unbind();
    }

    @OnClick(R.id.next_btn)
    public void setNextBtn(View view) {
        callback.startNewFragment(new OnBoardingFragmnetEight(), "getStarted_fragment_eight");
    }

    @OnClick(R.id.back_btn)
    public void setToolbarBackBtn(View view) {
        // Uses the activity's own Back handling, the same path the system Back key takes.
        getActivity().onBackPressed();
    }
}
