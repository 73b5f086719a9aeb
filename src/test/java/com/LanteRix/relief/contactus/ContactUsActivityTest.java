/*
 * Sends a message from ContactUsActivity to a local NotifyServer, whose URL the screen is given
 * through the notify.url system property. It then checks the form fields the server received, the
 * feedback record written to the Firebase database, and the dialog text for a send that works and
 * for one made after the server is stopped. The send helper polls for the outcome because the
 * request completes off the main thread.
 */
package com.LanteRix.relief.contactus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.LanteRix.relief.R;
import com.LanteRix.relief.TestApp;
import com.LanteRix.relief.model.UserAccount;
import com.example.api.NotifyServer;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

/** A message sent from the contact screen reaches the endpoint and a feedback record. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    @After
    public void clearUrl() {
        // Cleared after each test so this test's URL cannot reach other tests running in the same
        // JVM.
        System.clearProperty("notify.url");
    }

    /** Sends the message and waits (Volley runs on its own threads) for the outcome dialog. */
    private static String send(ContactUsActivity screen, String message) throws InterruptedException {
        // Remembered so the loop below waits for a new dialog rather than returning one that was
        // already showing.
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) screen.findViewById(R.id.message_edit_text)).setText(message);
        screen.findViewById(R.id.send_btn).performClick();
        long end = System.currentTimeMillis() + 15000;
        // Loops until a different dialog that is an AlertDialog is the latest. Idling on each pass
        // lets main-thread work posted by the request run, and the 15000 ms deadline fails the
        // test instead of hanging.
        while (ShadowDialog.getLatestDialog() == before || !(ShadowDialog.getLatestDialog() instanceof AlertDialog)) {
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            TestApp.idle();
            Thread.sleep(20);
        }
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void messageReachesTheEndpointAndFeedback() throws Exception {
        TestApp.reset();
        UserAccount account = TestApp.signedIn("ann@relief.test", true);
        ContactUsActivity screen = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // Started before the property is set, so its URL is known; the finally below stops it even
        // if send fails or times out.
        NotifyServer server = NotifyServer.start(0);
        System.setProperty("notify.url", server.getUrl());
        String shown;
        try {
            shown = send(screen, "Warm and easy");
        } finally {
            server.stop();
        }
        assertEquals(screen.getString(R.string.message_sent), shown);
        Map<String, String> got = server.received().get(0);
        // The server receives snake_case field names, while the database record checked below uses
        // camelCase names.
        assertEquals(Arrays.asList("Warm and easy", account.getKey(), "ann@relief.test"),
                Arrays.asList(got.get("feedback_text"), got.get("user_key"), got.get("username")));
        final Object[] feedback = new Object[1];
        FirebaseDatabase.getInstance().getReference().child("feedback").addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) { feedback[0] = snapshot.getValue(); }
            public void onCancelled(DatabaseError error) { }
        });
        TestApp.idle();
        // The record's push key is not known to the test, so the first child under feedback is
        // taken.
        Map<?, ?> record = (Map<?, ?>) ((Map<?, ?>) feedback[0]).values().iterator().next();
        assertEquals(Arrays.asList("Warm and easy", account.getKey()), Arrays.asList(record.get("feedbackText"), record.get("userKey")));

        // The server is stopped by now, so this second send must show the not-sent message.
        assertEquals(screen.getString(R.string.message_not_sent), send(screen, "Again"));
    }
}
