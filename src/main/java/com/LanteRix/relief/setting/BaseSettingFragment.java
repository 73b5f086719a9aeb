/*
 * Base for settings screens; it holds the SettingActivityView that subclasses use once setCallback
 * supplies it.
 */
package com.LanteRix.relief.setting;

import com.LanteRix.relief.base.BaseFragment;

public class BaseSettingFragment extends BaseFragment {

    protected SettingActivityView callback;

    public void setCallback(SettingActivityView callback){
        this.callback=callback;
    }
}
