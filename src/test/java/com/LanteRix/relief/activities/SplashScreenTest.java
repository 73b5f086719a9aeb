/*
 * Checks that SplashScreen starts nothing for two seconds, then finishes at three and starts the
 * next screen. That is sign-up with no stored account, onboarding for an account signed in with
 * false, and MainActivity for one signed in with true, with a new splash built each time.
 */
package com.LanteRix.relief.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.LanteRix.relief.TestApp;
import com.LanteRix.relief.authentication.SignUpActivity;
import com.LanteRix.relief.onboarding.OnBoardingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** After three seconds the splash opens the screen the stored account calls for. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    private static String routeAfterThreeSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Nothing is started after 2; one more makes three, when the splash is finishing and the
        // started screen is read.
        TestApp.idleFor(2);
        assertNull(shadowOf(splash).getNextStartedActivity());
        TestApp.idleFor(1);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void routesByTheStoredAccount() {
        // Checked in order: no account, then signedIn with false, then with true.
        assertEquals(SignUpActivity.class.getName(), routeAfterThreeSeconds());
        TestApp.signedIn("new@relief.test", false);
        assertEquals(OnBoardingActivity.class.getName(), routeAfterThreeSeconds());
        TestApp.signedIn("done@relief.test", true);
        assertEquals(MainActivity.class.getName(), routeAfterThreeSeconds());
    }
}
