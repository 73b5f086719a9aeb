/*
 * Sets up the Bluetooth LE manager once when the process starts and registers this application as
 * an observer of the whole process's lifecycle. The "ENABLE_NOTIFICATOIN" preference then follows
 * visibility: it is true while the app is in the background and false while it is in the
 * foreground.
 */
package com.LanteRix.relief.application;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.LanteRix.relief.utils.SharedPreferencesManager;
import com.clj.fastble.BleManager;

public class ReleifApplication extends Application implements LifecycleObserver {

    @Override
    public void onCreate() {
        super.onCreate();

        BleManager.getInstance().init(this);
        //observe the process lifecycle
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    /**
     * ProcessLifecycleOwner reports ON_PAUSE for the app as a whole, after its last visible
     * activity pauses, and not for each activity separately.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onAppBackgrounded() {
        SharedPreferencesManager.getInstance(this).saveBoolean("ENABLE_NOTIFICATOIN", true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onAppForegrounded() {
        SharedPreferencesManager.getInstance(this).saveBoolean("ENABLE_NOTIFICATOIN", false);
    }

}
