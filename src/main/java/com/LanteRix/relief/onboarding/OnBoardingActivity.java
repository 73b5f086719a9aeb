/*
 * Hosts the onboarding flow: it opens on the first screen and hands itself to each onboarding
 * fragment as it attaches, so the fragment can ask for the next screen. It finishes by saving the
 * collected survey and launching the main activity. Back presses walk the fragment back stack, and
 * activity and permission results are passed on to the attached fragments.
 */
package com.LanteRix.relief.onboarding;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.LanteRix.relief.R;
import com.LanteRix.relief.activities.MainActivity;
import com.LanteRix.relief.base.BaseAppCompatActivity;
import com.LanteRix.relief.base.BaseFragment;
import com.LanteRix.relief.managers.database.SurveyManager;

public class OnBoardingActivity extends BaseAppCompatActivity implements OnBoardingActivityView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        showFirstFragment();
    }

    /**
     * Wiring the callback at attach time, not at construction, also covers fragments the system
     * recreates, so callback is set before any click handler can use it.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof BaseOnBoardingFragment) {
            ((BaseOnBoardingFragment) fragment).setCallback(this);
        }
    }

    private void showFirstFragment() {
        showFragment(new OnBoardingFragmentOne());
    }

    @Override
    public void startNewFragment(BaseFragment fragment, String tag) {
        showFragment(fragment);
    }

    /**
     * The survey is saved before leaving, and finish() removes this activity so back from the main
     * screen does not return to onboarding.
     */
    @Override
    public void startNewActivity() {
        SurveyManager.getInstance().saveSurvey(getApplicationContext());
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        // With one back-stack entry the activity finishes instead of popping it; with more it pops
        // one screen; with none it falls back to the default behaviour.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment receives every result, so each must check requestCode itself.
        for (Fragment f : getSupportFragmentManager().getFragments())
            f.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 is forwarded, once when any entry is granted.
        if (requestCode == 2 && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    for (Fragment f : getSupportFragmentManager().getFragments())
                        f.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
                }
            }
        }
    }
}
