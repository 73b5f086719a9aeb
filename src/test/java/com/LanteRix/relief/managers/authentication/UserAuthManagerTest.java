package com.LanteRix.relief.managers.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.LanteRix.relief.managers.database.DatabaseManager;
import com.LanteRix.relief.managers.database.UserDatabaseListener;
import com.LanteRix.relief.model.UserAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Sign-up, log-in and password reset through UserAuthManager and the auth and database stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserAuthManagerTest {
    private final List<String> events = new ArrayList<>();
    private UserAccount user;
    private UserAuthManager auth;

    private class Recorder implements AuthView, UserDatabaseListener {
        public void onAuthenticationSucceed(UserAccount u) { user = u; events.add("ok"); }
        public void onAuthenticationFailed(String m) { events.add("failed: " + m); }
        public void onPasswordResetEmailSucceed() { events.add("reset sent"); }
        public void onPasswordResetEmailFailed(String m) { events.add("reset failed: " + m); }
    }

    @Before
    public void reset() {
        FirebaseAuth.getInstance().resetForTests();
        FirebaseDatabase.getInstance().resetForTests();
        auth = new UserAuthManager(new Recorder(), RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerStoresTheAccountAndRefusesATakenEmail() {
        auth.registerUser("ann@example.com", "secret1");
        idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(uid, user.getKey());
        user = null;
        DatabaseManager.getInstance().getUser(uid, new Recorder());
        idle();
        assertEquals("ann@example.com", user.getEmail());
        assertNotEquals("-", user.getTest_start_date());

        auth.registerUser("ANN@example.com", "other12");
        idle();
        assertEquals(3, events.size());
        assertTrue(events.get(2), events.get(2).matches("failed: .*already used.*"));
    }

    @Test
    public void loginLoadsTheRecordAndFailsOnAWrongPasswordOrAMissingRecord() {
        auth.registerUser("bob@example.com", "secret1");
        idle();
        FirebaseAuth.getInstance().signOut();
        user = null;
        events.clear();

        auth.loginUser("bob@example.com", "wrong12");
        idle();
        auth.loginUser("bob@example.com", "secret1");
        idle();
        assertTrue(events.get(0), events.get(0).matches("failed: .*wrong.*"));
        assertEquals("ok", events.get(1));
        assertNotEquals("-", user.getTest_start_date());

        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cy@example.com", "secret1");
        auth.loginUser("cy@example.com", "secret1");
        idle();
        assertEquals("failed: User not found", events.get(2));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void resetPasswordSucceedsForAKnownEmailOnly() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("dee@example.com", "secret1");
        auth.resetPassword("dee@example.com");
        auth.resetPassword("nobody@example.com");
        idle();
        assertEquals("reset sent", events.get(0));
        assertTrue(events.get(1), events.get(1).startsWith("reset failed: "));
        assertEquals(2, events.size());
    }
}
