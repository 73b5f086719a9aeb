package com.LanteRix.relief.managers.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.LanteRix.relief.contactus.MessageResult;
import com.LanteRix.relief.model.UsageData;
import com.example.api.NotifyServer;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Usage records, feedback and the version setting through DatabaseManager and the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseManagerTest {

    @Before
    public void reset() {
        FirebaseDatabase.getInstance().resetForTests();
    }

    @After
    public void clearUrl() {
        System.clearProperty("notify.url");
    }

    private static DataSnapshot read(String path) {
        final DataSnapshot[] out = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) { out[0] = snapshot; }
            public void onCancelled(DatabaseError error) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return out[0];
    }

    @Test
    public void savedUsageDataReadsBack() {
        UsageData usage = new UsageData();
        usage.setKey(DatabaseManager.getInstance().getUsageDataKey());
        usage.setUserKey("uid1");
        usage.setPrePainRating(7);
        usage.setAverageHeaterTemp(51.5f);
        DatabaseManager.getInstance().saveUsageToFirebase(usage);

        UsageData back = read("usageData/" + usage.getKey()).getValue(UsageData.class);
        assertEquals(20, usage.getKey().length());
        assertEquals("uid1", back.getUserKey());
        assertEquals(7, back.getPrePainRating());
        assertEquals(51.5f, back.getAverageHeaterTemp(), 0);
    }

    /** Feedback reaches the endpoint and a feedback record; with the endpoint gone, failure. */
    @Test
    public void sendMessagePostsAndStoresFeedback() throws Exception {
        final List<String> results = new ArrayList<>();
        MessageResult result = new MessageResult() {
            public void onAuthenticationSucceed(String m) { results.add("ok: " + m); }
            public void onAuthenticationFailed(String m) { results.add("failed: " + m); }
        };
        Application app = RuntimeEnvironment.getApplication();
        NotifyServer server = NotifyServer.start(0);
        System.setProperty("notify.url", server.getUrl());
        try {
            DatabaseManager.getInstance().sendMessage("uid1", result, app, "Warm and easy", "ann@example.com");
            awaitSize(results, 1);
        } finally {
            server.stop();
        }
        assertEquals("ok: success", results.get(0));
        Map<String, String> got = server.received().get(0);
        assertEquals(Arrays.asList("Warm and easy", "uid1", "ann@example.com"),
                Arrays.asList(got.get("feedback_text"), got.get("user_key"), got.get("username")));
        Map<?, ?> feedback = (Map<?, ?>) read("feedback").getValue();
        Map.Entry<?, ?> record = feedback.entrySet().iterator().next();
        assertEquals("Warm and easy", ((Map<?, ?>) record.getValue()).get("feedbackText"));
        assertEquals(record.getKey(), ((Map<?, ?>) record.getValue()).get("key"));

        DatabaseManager.getInstance().sendMessage("uid1", result, app, "Second", "ann@example.com");
        awaitSize(results, 2);
        assertTrue(results.get(1).startsWith("failed"));
        assertEquals(1, ((Map<?, ?>) read("feedback").getValue()).size());
    }

    private static void awaitSize(List<String> results, int size) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (results.size() < size) {
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void checkAppVersionDeliversTheStoredVersionAndLaterChanges() {
        List<String> seen = new ArrayList<>();
        DatabaseManager.getInstance().checkAppVersion(seen::add);
        shadowOf(Looper.getMainLooper()).idle();
        FirebaseDatabase.getInstance().getReference().child("settings/minimumAndroidVersion").setValue("1.13");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1.12", "1.13"), seen);
    }
}
