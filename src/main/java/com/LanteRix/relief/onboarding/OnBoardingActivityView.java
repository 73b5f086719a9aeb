/*
 * Navigation contract the onboarding screens call to show the next screen or to leave onboarding.
 */
package com.LanteRix.relief.onboarding;

import com.LanteRix.relief.base.BaseFragment;

public interface OnBoardingActivityView {

    void startNewFragment(BaseFragment fragment, String tag);

    void startNewActivity();
}
