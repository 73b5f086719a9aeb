/*
 * Checks the share button on MainActivity and SessionActivity, and the update dialog MainActivity
 * raises from a minimum version in the database. setUp resets the app and signs in the account
 * whose key gives the referral suffix. shareFrom is the check both screens share; each share
 * raises the account's referral_counter and adds one entry under referrals. updateDialog writes
 * the minimum version, builds a new MainActivity and looks among the shown dialogs for one with an
 * update button. read returns a raw database value after an idle.
 */
package com.LanteRix.relief.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.LanteRix.relief.R;
import com.LanteRix.relief.TestApp;
import com.LanteRix.relief.managers.database.DatabaseManager;
import com.LanteRix.relief.model.UsageData;
import com.LanteRix.relief.model.UserAccount;
import com.LanteRix.relief.utils.Constants;
import com.LanteRix.relief.utils.SharedPreferencesManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Share from the main and session screens; the update check against settings. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndUpdateCheckTest {

    /**
     * Its key's first five characters make up the ref parameter of the shared link.
     */
    private UserAccount account;

    @Before
    public void setUp() {
        TestApp.reset();
        account = TestApp.signedIn("share@relief.test", true);
    }

    private static Object read(String path) {
        final Object[] out = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            // Returns the plain value, such as a String or Map, or null when nothing is stored.
            public void onDataChange(DataSnapshot snapshot) { out[0] = snapshot.getValue(); }
            public void onCancelled(DatabaseError error) { }
        });
        TestApp.idle();
        return out[0];
    }

    /** Taps share: the chooser carries the message and referral link; the button is off for 1 s. */
    private void shareFrom(Activity activity) {
        View button = activity.findViewById(R.id.share_btn);
        button.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text sits in the chooser's EXTRA_INTENT, not on the chooser itself.
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(Constants.SHARE_MESSAGE));
        // For a key starting "abcde", the text must end with "?ref=abcde".
        assertTrue(text, text.endsWith("?ref=" + account.getKey().substring(0, 5)));
        // Off straight after the tap, on again after idleFor(1).
        assertFalse(button.isEnabled());
        TestApp.idleFor(1);
        assertTrue(button.isEnabled());
    }

    @Test
    public void shareCountsTheReferral() {
        shareFrom(Robolectric.buildActivity(MainActivity.class).setup().get());
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        // The counter is stored as a string, both in preferences and in the database.
        assertEquals("1", prefs.getObject("user_account", UserAccount.class).getReferral_counter());
        assertEquals("1", read("accounts/" + account.getKey() + "/referral_counter"));
        assertEquals(1, ((Map<?, ?>) read("referrals")).size());

        UsageData usage = new UsageData();
        // A current active session is set before SessionActivity is built, and the default
        // temperature is stored as the same 51.
        usage.setSessionActive(true);
        usage.setPrimaryTemperatureSetting(51);
        prefs.saveString("default_session_temprature", "51");
        usage.setSessionDuration("00:30:00");
        DatabaseManager.getInstance().setCurrentUsageData(usage);
        ActivityController<SessionActivity> session = Robolectric.buildActivity(SessionActivity.class).setup();
        shareFrom(session.get());
        // The second share, from the other screen, brings both the counter and the referral count
        // to 2.
        assertEquals("2", read("accounts/" + account.getKey() + "/referral_counter"));
        assertEquals(2, ((Map<?, ?>) read("referrals")).size());
        session.destroy();
    }

    private static Dialog updateDialog(String minimumVersion) {
        // Written before the screen is built; null deletes the setting.
        FirebaseDatabase.getInstance().getReference().child("settings/minimumAndroidVersion").setValue(minimumVersion);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.idle();
        // Only a dialog still showing and holding button_update counts, since dialogs from earlier
        // builds in the same test are also in the list.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.button_update) != null) return dialog;
        }
        return null;
    }

    @Test
    public void updateDialogOnlyForNewerVersion() {
        // No dialog for no minimum, 1.12 or 1.9, but one for 1.12.1, so 1.9 ranks below 1.12:
        // parts are compared as numbers, not as text.
        assertNull(updateDialog(null));
        assertNull(updateDialog("1.12"));
        assertNull(updateDialog("1.9"));
        updateDialog("1.12.1").findViewById(R.id.button_update).performClick();
        // The update button opens a VIEW link ending in the app's package id.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("details?id=com.LanteRix.relief"));
    }
}
