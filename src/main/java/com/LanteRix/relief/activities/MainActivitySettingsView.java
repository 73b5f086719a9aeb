/*
 * Declares one callback for showing a BaseFragment under a given name.
 */
package com.LanteRix.relief.activities;

import com.LanteRix.relief.base.BaseFragment;

public interface MainActivitySettingsView {

    void startNewFragment(BaseFragment fragment,String fragmentName);
}
