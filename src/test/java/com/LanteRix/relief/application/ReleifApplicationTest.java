package com.LanteRix.relief.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.LanteRix.relief.TestApp;
import com.LanteRix.relief.activities.QuestionActivity;
import com.LanteRix.relief.utils.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app in the background sets ENABLE_NOTIFICATOIN, back in the foreground clears it. */
@RunWith(RobolectricTestRunner.class)
public class ReleifApplicationTest {

    @Test
    public void notificationFlagFollowsTheProcessLifecycle() {
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(TestApp.reset());
        // Robolectric creates no manifest provider for a test, so the one Android starts is set up here.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        prefs.saveBoolean("ENABLE_NOTIFICATOIN", true);
        ActivityController<QuestionActivity> screen = Robolectric.buildActivity(QuestionActivity.class).setup();
        assertFalse(prefs.getBoolean("ENABLE_NOTIFICATOIN"));
        screen.pause().stop();
        TestApp.idleFor(1);
        assertTrue(prefs.getBoolean("ENABLE_NOTIFICATOIN"));
        screen.start().resume();
        assertFalse(prefs.getBoolean("ENABLE_NOTIFICATOIN"));
    }
}
