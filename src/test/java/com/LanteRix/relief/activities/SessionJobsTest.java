/*
 * Drives the app's session flow end to end under Robolectric against simulated heat unit 0, and
 * reads back what was written to preferences and the Firebase database. Each test starts from
 * setUp, which resets the app and stores a signed-in account paired with one device. Screens are
 * made through build or open, which record every controller in screens so closeScreens can destroy
 * whatever is still alive afterwards. open also does Android's part of turning a started intent
 * into a live screen. until advances the main looper in 100 ms steps while ConnectionManager and
 * the unit work, and read, stored and account query the database for what the app saved.
 */
package com.LanteRix.relief.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.LanteRix.relief.R;
import com.LanteRix.relief.TestApp;
import com.LanteRix.relief.managers.connection.ConnectionManager;
import com.LanteRix.relief.managers.connection.ExecutorManager;
import com.LanteRix.relief.managers.connection.ObserverManager;
import com.LanteRix.relief.managers.database.DatabaseManager;
import com.LanteRix.relief.model.ReliefDevice;
import com.LanteRix.relief.model.SessionInterval;
import com.LanteRix.relief.model.UsageData;
import com.LanteRix.relief.model.UserAccount;
import com.LanteRix.relief.utils.Constants;
import com.LanteRix.relief.utils.SharedPreferencesManager;
import com.clj.fastble.BleManager;
import com.clj.fastble.sim.ReliefHeatUnit;
import com.clj.fastble.sim.SimDevice;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

/** Sessions started, adjusted, ended, resumed and cut by a low battery on a simulated unit. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {
    /**
     * Every controller built by build, so closeScreens can destroy leftovers and a test can reach
     * the latest one, as the end-of-session test does to send the session screen to the
     * background.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Taken once; restart passes this same instance to TestApp.renew, so tests keep polling it
     * after a restart.
     */
    private final ConnectionManager connection = ConnectionManager.getInstance();
    private Application app;
    private SharedPreferencesManager prefs;
    /**
     * Simulated unit whose battery, charger, range and running session id the tests set and read
     * directly.
     */
    private ReliefHeatUnit unit;

    @Before
    public void setUp() {
        // Must come first: the preferences instance below is taken from the application it
        // returns.
        app = TestApp.reset();
        // ButterKnife re-enables clicks by a post that an earlier test's looper may have dropped.
        TestApp.setStatic(DebouncingOnClickListener.class, "enabled", true);
        // Clears any session an earlier test left current in the DatabaseManager singleton.
        DatabaseManager.getInstance().setCurrentUsageData(null);
        prefs = SharedPreferencesManager.getInstance(app);
        unit = SimDevice.unit(0);
        UserAccount account = TestApp.signedIn("heat@relief.test", true);
        // The first test checks that the stored session duration is still "00:05:00".
        account.setDesired_session_duration(120); // under the 300 s floor
        prefs.saveObject("user_account", account);
        ReliefDevice device = new ReliefDevice();
        device.setSerialNumber("c47f51000001");
        // One device is stored both as the only matched device and as the last connected one; its
        // serial is checked in the stored usage data.
        prefs.setList(Constants.MATCH_LIST_OBJECT, Collections.singletonList(device));
        prefs.saveObject("LAST_CONNECTED_OBJECT", device);
    }

    @After
    public void closeScreens() {
        // Only screens not yet destroyed are destroyed, because open may already have destroyed
        // finishing ones.
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) screen.destroy();
        }
        // Emptied so a later call, after restart has already called this, finds nothing to close.
        screens.clear();
    }

    /** Builds the first started screen of this type, as Android would, after closing finished ones. */
    private <T extends Activity> T open(Class<T> type) {
        Intent intent = null;
        // Drains every started intent and keeps the first that matches type, so the next open sees
        // only intents started after this one.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent == null && next.getComponent().getClassName().equals(type.getName())) intent = next;
        }
        // Fails the test here if the app never started a screen of this type.
        assertNotNull(type.getSimpleName() + " not started", intent);
        // Screens that called finish are destroyed before the new one is built; screens still
        // running stay alive.
        for (ActivityController<?> screen : screens) {
            if (screen.get().isFinishing() && !screen.get().isDestroyed()) screen.destroy();
        }
        return build(type, intent);
    }

    private <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup takes the screen through create, start, resume and visible; a null intent is a
        // plain launch.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private static void until(BooleanSupplier condition) {
        // At most 300 steps of 100 ms, about 30 s of looper time, before giving up.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked again after the loop, so a condition still false after the last step fails the
        // test.
        assertTrue(condition.getAsBoolean());
    }

    private MainActivity connectedMain() {
        MainActivity main = build(MainActivity.class, null);
        // A battery level above 0 means the unit has connected and reported its battery.
        until(() -> connection.getBatteryLevel() > 0);
        return main;
    }

    /** Main's ON button, the pre-session rating, enter: the session screen with the unit running. */
    private SessionActivity start(MainActivity main, int prePain) {
        click(main.findViewById(R.id.on_btn_main_activity));
        return enter(open(PainActivity.class), prePain);
    }

    private SessionActivity enter(PainActivity pain, int rating) {
        ((SeekBar) pain.findViewById(R.id.seek_bar)).setProgress(rating);
        click(pain.findViewById(R.id.enter));
        SessionActivity session = open(SessionActivity.class);
        // runningSessionId is -1 when the unit has no session, as the end-of-session tests assert,
        // so this waits until the start command reaches the unit.
        until(() -> unit.runningSessionId() != -1);
        return session;
    }

    /** ButterKnife takes one click a frame: the frame runs first. */
    private static void click(View view) {
        TestApp.idle();
        view.performClick();
    }

    /**
     * Clicks an arrow once the countdown's wall-clock timer is stopped and its last tick has
     * landed, so the click reads the minutes as shown (each click starts a new timer).
     */
    private static void adjust(SessionActivity session, View arrow) {
        // The private timer is fetched by reflection and cancelled; the 50 ms sleep lets a tick
        // already running on the timer's thread finish.
        try {
            Field timer = SessionActivity.class.getDeclaredField("timer");
            timer.setAccessible(true);
            ((Timer) timer.get(session)).cancel();
            Thread.sleep(50);
        } catch (ReflectiveOperationException | InterruptedException e) {
            // Reflection or interrupt failures fail the test instead of needing a throws clause on
            // every caller.
            throw new AssertionError(e);
        }
        click(arrow);
    }

    private void assertMessage(int text) {
        // Reads only the most recently shown dialog, so each check has to follow directly after
        // the click that raised it.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(text), message.getText().toString());
    }

    private static DataSnapshot read(String path) {
        // One-element array lets the anonymous listener hand the snapshot out.
        final DataSnapshot[] out = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) { out[0] = snapshot; }
            public void onCancelled(DatabaseError error) { }
        });
        // Idling delivers the single-value event; if it is not delivered, null is returned.
        TestApp.idle();
        return out[0];
    }

    private UsageData stored(UsageData usage) {
        return read("usageData/" + usage.getKey()).getValue(UsageData.class);
    }

    private DataSnapshot account(String child) {
        // The path uses the key of the account now stored in preferences, so it follows whatever
        // the app saved there last.
        return read("accounts/" + prefs.getObject("user_account", UserAccount.class).getKey() + "/" + child);
    }

    @Test
    public void onButtonChecksItsGatesThenStartsTheSessionOnTheUnit() {
        // Pulse is on by default here; the stored session's pulse duty cycle is checked as 60
        // below.
        prefs.saveBoolean("DEFAULT_PULS_KEY", true);
        MainActivity main = build(MainActivity.class, null);
        View on = main.findViewById(R.id.on_btn_main_activity);
        // The gates are tried in turn: Bluetooth off, not connected, session not checked, on the
        // charger, low battery; each click shows one dialog, and the state is changed before the
        // next click.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        click(on);
        assertMessage(R.string.open_bluetooth_message);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        click(on);
        assertMessage(R.string.connect_mesage);
        // Only the connection is waited for, so the session check is still pending and the next
        // click gives session_message.
        until(connection::isConnected);
        click(on);
        assertMessage(R.string.session_message);
        until(connection::isSessionChecked);
        unit.setOnCharger(true);
        // Lets the charger state reach the app before the click.
        TestApp.idle();
        click(on);
        assertMessage(R.string.charging_message);
        unit.setOnCharger(false);
        // 25 still gives battery_low_message; idleFor lets the new level be reported before the
        // click.
        unit.setBattery(25);
        TestApp.idleFor(2);
        click(on);
        assertMessage(R.string.battery_low_message);
        unit.setBattery(90);
        // At 90 no gate is left, and idling lets that level arrive before the session starts.
        TestApp.idleFor(10);

        start(main, 6);
        UsageData usage = DatabaseManager.getInstance().getCurrentUsageData();
        String key = usage.getKey();
        // The short id is the key's character at index 18 shifted 8 bits left, OR'd with the
        // character at 19; for example 'A' (65) and 'B' (66) give 65*256+66 = 16706.
        assertEquals(key.charAt(18) << 8 | key.charAt(19), usage.getShorterID());
        assertEquals(usage.getShorterID(), unit.runningSessionId());
        UsageData stored = stored(usage);
        assertEquals(6, stored.getPrePainRating());
        assertEquals("c47f51000001", stored.getDeviceSerialNumber());
        assertEquals(51, stored.getPrimaryTemperatureSetting());
        // Stored as five minutes, not the 120 s set on the account.
        assertEquals("00:05:00", stored.getSessionDuration());
        assertEquals(60, stored.getPulseDutyCyclePercentage());
        // A copy of the session is kept in preferences under its own key; ending the session
        // removes it, as the end-of-session test asserts.
        assertEquals(key, prefs.getObject(key, UsageData.class).getKey());
        UserAccount account = prefs.getObject("user_account", UserAccount.class);
        assertEquals(key, account.getSessions_intervals().get(0).getSessionID());
        // most_recent_session must be the same in preferences and in the database.
        assertEquals(account.getMost_recent_session(), account("most_recent_session").getValue(String.class));
    }

    @Test
    public void sessionTimeAndTemperatureChangesAreSavedAndSent() {
        SessionActivity session = start(connectedMain(), 5);
        TextView minutes = session.findViewById(R.id.minutes_counter);
        View up = session.findViewById(R.id.up_arrow);
        // Lets the countdown show its first value before it is read.
        TestApp.idle();
        assertEquals("5", minutes.getText().toString());
        // Each up click adds 5 minutes: 5 becomes 10, saved on the account as 600 seconds.
        adjust(session, up);
        assertEquals("10", minutes.getText().toString());
        assertEquals(600, (int) account("desired_session_duration").getValue(Integer.class));
        // 400 s runs past the 300 s of the first length but not the 600 s of the new one, so the
        // unit still running shows the new length reached it.
        TestApp.idleFor(400);
        assertTrue(unit.runningSessionId() != -1);
        // From 10, ten clicks reach 60 and the eleventh goes past it to infinite, saved as 20000
        // seconds.
        for (int i = 0; i < 11; i++) adjust(session, up);
        assertEquals(session.getString(R.string.infinite), minutes.getText().toString());
        assertEquals(20000, (int) account("desired_session_duration").getValue(Integer.class));
        // Down from infinite gives 60, then 55, saved as 3300 seconds.
        adjust(session, session.findViewById(R.id.down_arrow));
        assertEquals("60", minutes.getText().toString());
        adjust(session, session.findViewById(R.id.down_arrow));
        assertEquals("55", minutes.getText().toString());
        assertEquals(3300, (int) account("desired_session_duration").getValue(Integer.class));

        SeekBar bar = session.findViewById(R.id.seek_bar);
        // Progress 31 shows as 131, so the counter shows the progress plus 100.
        bar.setProgress(31);
        assertEquals("131", ((TextView) session.findViewById(R.id.slider_counter)).getText().toString());
        // setProgress does not end a touch, so the listener's stop call is made by hand after each
        // setting; the stored values are read after both.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        bar.setProgress(0);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        UsageData stored = stored(DatabaseManager.getInstance().getCurrentUsageData());
        assertEquals(37, stored.getPrimaryTemperatureSetting());
        assertEquals(55, stored.getMaxHeaaterTemp());
        assertEquals(47, stored.getAverageHeaterTemp(), 0);

        // Out of range, the up click shows connect_mesage instead of changing the time; after
        // reconnecting it shows session_message, and the minutes stay at 55.
        unit.setInRange(false);
        TestApp.idle();
        click(up);
        assertMessage(R.string.connect_mesage);
        unit.setInRange(true);
        until(connection::isConnected);
        click(up);
        assertMessage(R.string.session_message);
        assertEquals("55", minutes.getText().toString());
    }

    @Test
    public void offButtonOrTheUnitEndsTheSessionWhichIsRatedAndReadBack() {
        SessionActivity session = start(connectedMain(), 7);
        UsageData usage = DatabaseManager.getInstance().getCurrentUsageData();
        click(session.findViewById(R.id.off_btn_session_activity));
        PainActivity pain = open(PainActivity.class);
        // Lets the stop reach the unit; afterwards it has no running session and holdsSession is
        // false for this short id.
        TestApp.idleFor(10);
        assertEquals(-1, unit.runningSessionId());
        assertFalse(unit.holdsSession(usage.getShorterID()));
        ((SeekBar) pain.findViewById(R.id.seek_bar)).setProgress(2);
        click(pain.findViewById(R.id.enter));
        // Entering the rating returns to MainActivity; the stored record gets the post rating,
        // completion and reason, and the preferences copy is gone.
        MainActivity main = open(MainActivity.class);
        UsageData stored = stored(usage);
        assertEquals(2, stored.getPostPainRating());
        assertEquals("true", stored.getIsCompleted());
        assertEquals("session has been ended by app command.", stored.getTerminationReason());
        assertNull(prefs.getObject(usage.getKey(), UsageData.class));
        assertEquals(2, account("sessions_intervals").getValue(SessionInterval[].class)[0].getPostPainRating());

        // The session check has to be done again before a second start.
        until(connection::isSessionChecked);
        start(main, 8);
        usage = DatabaseManager.getInstance().getCurrentUsageData();
        // The session screen was built last, so pausing and stopping it puts the app in the
        // background.
        ActivityController<?> background = screens.get(screens.size() - 1);
        background.pause().stop();
        // The flag is set after the stop; with it on, the ended session posts one notification.
        prefs.saveBoolean("ENABLE_NOTIFICATOIN", true);
        // 310 passes the 300 s the session lasts, and elapsed time is read back as 300.
        TestApp.idleFor(310);
        assertEquals(-1, unit.runningSessionId());
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());
        // Back in the foreground, open asserts the rating screen was started for the ended
        // session.
        background.start().resume();
        open(PainActivity.class);
        stored = stored(usage);
        assertEquals("Session has been ended because duration completed.", stored.getTerminationReason());
        assertEquals(300, stored.getElapsedTime());
    }

    /** The app's process ends and starts again while the unit runs its session. */
    private void restart() {
        // Closes and forgets the old screens so only screens built after the restart are tracked.
        closeScreens();
        // Drops the BLE link while the simulated unit keeps its session, as the resume test then
        // asserts.
        BleManager.getInstance().disconnectAllDevice();
        TestApp.idle();
        // The connection, executor and observer singletons are each passed to TestApp.renew; the
        // current session and the preferences singleton's static ourInstance are then cleared.
        TestApp.renew(connection);
        TestApp.renew(ExecutorManager.getInstance());
        TestApp.renew(ObserverManager.getInstance());
        DatabaseManager.getInstance().setCurrentUsageData(null);
        TestApp.setStatic(SharedPreferencesManager.class, "ourInstance", null);
        // The unit runs on while the app is gone, so the resumed session's elapsed time is at
        // least 30.
        TestApp.idleFor(30);
    }

    @Test
    public void freshStartFindsTheUnitsRunningSessionAndOpensIt() {
        start(connectedMain(), 4);
        UsageData usage = DatabaseManager.getInstance().getCurrentUsageData();
        restart();
        build(MainActivity.class, null);
        // No click is made: MainActivity starts SessionActivity on its own once it finds the
        // unit's session.
        TestApp.idleFor(15);
        open(SessionActivity.class);
        UsageData resumed = DatabaseManager.getInstance().getCurrentUsageData();
        assertEquals(usage.getKey(), resumed.getKey());
        assertTrue(resumed.isSessionActive());
        assertTrue(resumed.getElapsedTime() >= 30);
        assertEquals(usage.getShorterID(), unit.runningSessionId());

        restart();
        // After a second restart the active-session flag is false and notifications are on; after
        // 300 the unit's session has ended and no notification was posted.
        prefs.saveBoolean("SESSEION_IS_ACTIVE_KEY", false);
        prefs.saveBoolean("ENABLE_NOTIFICATOIN", true);
        connectedMain();
        TestApp.idleFor(300);
        assertEquals(-1, unit.runningSessionId());
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void lowBatteryStopsTheStartAndEndsARunningSession() {
        click(connectedMain().findViewById(R.id.on_btn_main_activity));
        PainActivity pain = open(PainActivity.class);
        // With the rating screen open, 20 makes enter show battery_message; each idle lets the new
        // level be reported.
        unit.setBattery(20);
        TestApp.idleFor(10);
        click(pain.findViewById(R.id.enter));
        assertMessage(R.string.battery_message);
        unit.setBattery(60);
        TestApp.idleFor(10);
        // At 60 entering starts the session.
        enter(pain, 5);
        prefs.saveBoolean("ENABLE_NOTIFICATOIN", true);
        // 10 ends the running session, and with the flag on the low-battery notification is
        // posted.
        unit.setBattery(10);
        TestApp.idleFor(10);
        assertEquals(-1, unit.runningSessionId());
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Your ReliefHeat session has ended due to low battery. Please recharge to continue using.",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
