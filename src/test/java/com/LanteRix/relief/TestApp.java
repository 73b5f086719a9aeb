/*
 * Test helpers that put the app back to a known state before each test, sign a user in the way the
 * app stores an account, and drive the main looper. reset clears the BLE manager, the simulated
 * devices, the Firebase auth and database, and the app's own singletons, then turns on Bluetooth,
 * the location permission and GPS. renew and setStatic use reflection to reset singletons whose
 * instance cannot be swapped out or has to be rebuilt on next use.
 */
package com.LanteRix.relief;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.LanteRix.relief.managers.connection.ConnectionManager;
import com.LanteRix.relief.managers.connection.ExecutorManager;
import com.LanteRix.relief.managers.connection.ObserverManager;
import com.LanteRix.relief.managers.database.DatabaseManager;
import com.LanteRix.relief.model.UserAccount;
import com.LanteRix.relief.utils.SharedPreferencesManager;
import com.clj.fastble.BleManager;
import com.clj.fastble.sim.SimDevice;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

/**
 * The state every job starts from: singletons and stand-ins back to new, Bluetooth on, location
 * permission granted and the location provider on.
 */
public final class TestApp {

    public static Application reset() {
        Application app = RuntimeEnvironment.getApplication();
        // Devices are disconnected before the manager's fields are replaced, so open connections
        // are closed through the state that owns them.
        BleManager.getInstance().disconnectAllDevice();
        renew(BleManager.getInstance());
        SimDevice.reset();
        FirebaseAuth.getInstance().resetForTests();
        FirebaseDatabase.getInstance().resetForTests();
        renew(ConnectionManager.getInstance());
        renew(ExecutorManager.getInstance());
        renew(ObserverManager.getInstance());
        DatabaseManager.getInstance().setCurrentUsageData(null);
        // Clears the cached static instance so no manager from an earlier test is reused through
        // it.
        setStatic(SharedPreferencesManager.class, "ourInstance", null);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return app;
    }

    /** An account made and signed in through the auth stand-in, stored as the app stores it. */
    public static UserAccount signedIn(String email, boolean surveyDone) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        UserAccount account = new UserAccount();
        account.setEmail(email);
        account.setKey(FirebaseAuth.getInstance().getCurrentUser().getUid());
        account.setSurveyIsDone(surveyDone);
        FirebaseDatabase.getInstance().getReference().child("accounts").child(account.getKey()).setValue(account.toMap());
        SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication()).saveObject("user_account", account);
        // Runs the posted work of the writes above before the account is handed back.
        idle();
        return account;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the main looper's clock forward, running every delayed post that falls due within the
     * span; idle runs only what is due now.
     */
    public static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Gives a singleton that cannot be replaced the fields of a new instance; the anonymous
     * classes among them are pointed at the singleton.
     */
    public static void renew(Object singleton) {
        try {
            // Needs a no-argument constructor, private or not; a missing one ends in an
            // AssertionError.
            Constructor<?> constructor = singleton.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object fresh = constructor.newInstance();
            // Only fields declared in the singleton's own class are copied; static fields and
            // inherited fields keep their values.
            for (Field field : singleton.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    Object value = field.get(fresh);
                    // this$0 is the hidden outer reference of inner and anonymous classes;
                    // pointing it at the singleton makes their callbacks act on the kept instance
                    // rather than the discarded fresh one. Only the value's own class is searched
                    // for it.
                    for (Field outer : value == null ? new Field[0] : value.getClass().getDeclaredFields()) {
                        if (outer.getName().equals("this$0")) {
                            outer.setAccessible(true);
                            outer.set(value, singleton);
                        }
                    }
                    field.set(singleton, value);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
