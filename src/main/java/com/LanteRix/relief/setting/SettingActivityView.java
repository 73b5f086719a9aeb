/*
 * Navigation callbacks for showing a fragment by tag or opening an activity.
 */
package com.LanteRix.relief.setting;

import com.LanteRix.relief.base.BaseFragment;

public interface SettingActivityView {

    void startNewFragment(BaseFragment fragment, String tag);

    void startNewActivity();

}
