/*
 * Checks under Robolectric that the preferences manager gives null for an object or match list
 * never saved, and 1 for an int never saved.
 */
package com.LanteRix.relief.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.LanteRix.relief.model.UserAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferencesManagerTest {
    private SharedPreferencesManager prefs;

    @Before
    public void setUp() {
        prefs = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        // Clearing first makes each test start with no saved values.
        prefs.clear();
    }

    @Test
    public void missingAndMalformedValues() {
        assertNull(prefs.getObject(Constants.USER_ACCOUNT_OBJECT, UserAccount.class));
        assertNull(prefs.getMatchList());
        assertEquals(1, prefs.getInt("never_saved"));
        // Stores text that cannot parse as JSON, which getObject must also turn into null.
        prefs.saveString(Constants.USER_ACCOUNT_OBJECT, "{not json");
        assertNull(prefs.getObject(Constants.USER_ACCOUNT_OBJECT, UserAccount.class));
    }
}
