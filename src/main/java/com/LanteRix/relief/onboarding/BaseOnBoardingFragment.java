/*
 * Base type for every onboarding screen: it holds the activity callback used for navigation and
 * gives null question and answer hooks that screens override.
 */
package com.LanteRix.relief.onboarding;

import android.view.View;

import com.LanteRix.relief.base.BaseFragment;

public class BaseOnBoardingFragment extends BaseFragment {

    protected OnBoardingActivityView callback;

    public void setCallback(OnBoardingActivityView callback) {
        this.callback = callback;
    }

    protected String getQuestion() {
        return null;
    }

    protected String getAnswer(View view) {
        return null;
    }
}
