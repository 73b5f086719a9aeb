/*
 * Inflates the welcome layout, binds its click handler with ButterKnife and, on next, asks the
 * host callback to open OnBoardingFragmentTwo under the tag "getStarted_fragment_two".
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
 * First onboarding step: a welcome with a next button that starts the questions.
 */
public class OnBoardingFragmentOne extends BaseOnBoardingFragment {

    private Unbinder unbinder;

    public OnBoardingFragmentOne() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_on_boarding_fragment_one, container, false);
        // The Unbinder is kept so onDestroyView can drop the view references, since the fragment
        // may outlive its view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.next_btn_fragment_one)
    public void setNextBtn(View view) {
        // callback comes from BaseOnBoardingFragment; a new fragment is made on each tap.
        callback.startNewFragment(new OnBoardingFragmentTwo(), "getStarted_fragment_two");
    }
}
