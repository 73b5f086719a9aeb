package com.LanteRix.relief.managers.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.LanteRix.relief.managers.database.DatabaseManager;
import com.LanteRix.relief.model.ReliefDevice;
import com.LanteRix.relief.model.UsageData;
import com.LanteRix.relief.service.ConnectionService;
import com.LanteRix.relief.utils.SharedPreferencesManager;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.sim.ReliefHeatUnit;
import com.clj.fastble.sim.SimDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {
    private static final String UNIT = "C4:7F:51:00:00:01";
    private final ConnectionManager manager = ConnectionManager.getInstance();
    private final Events events = new Events();

    /** Listens on every channel as the screens do, and records what it hears. */
    static class Events implements Observer, Observer.DeviceList, Observer.DeviceBattery, Observer.ChargerStatus,
            Observer.SessionStatus, Observer.SessionExistance {
        final List<String> log = new ArrayList<>();
        List<BleDevice> scanned;
        int battery = -1;

        public void connected(BleDevice d) { log.add("connected " + d.getMac()); }
        public void startConnecting() { }
        public void disConnected(BleDevice d, boolean active) { log.add("disconnected " + d.getMac() + " " + active); }
        public void connectionFailed(BleDevice d, String message) { log.add("failed " + message); }
        public void verified(BleDevice d) { log.add("verified " + d.getMac()); }
        public void scanResult(List<BleDevice> devices) { scanned = devices; }
        public void scanResult(List<BleDevice> devices, List<ReliefDevice> matched) { log.add("none of " + matched.size()); }
        public void batteryLevel(int level) { battery = level; }
        public void chargerStatusChanged(boolean charging) { log.add("charging " + charging); }
        public void sessionStarted() { log.add("started"); }
        public void sessionEnded() { log.add("ended"); }
        public void sessionNotFound() { log.add("not found"); }
        public void sessionFound() { log.add("found"); }
        public void sessionIDFound(int id) { log.add("id " + id); }
    }

    @Before
    public void setUp() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SimDevice.reset();
        manager.disConnect();
        manager.setLastContext(null);
        ObserverManager observers = ObserverManager.getInstance();
        observers.addObserver(events);
        observers.addListObserver(events);
        observers.addBatteryObserver(events);
        observers.addChargerObserver(events);
        observers.addSessionObserver(events);
        observers.addSessionExistanceObserver(events);
        idle(0);
        events.log.clear();
    }

    @After
    public void tearDown() {
        ObserverManager observers = ObserverManager.getInstance();
        observers.deleteObserver(events);
        observers.deleteListObserver(events);
        observers.deleteBatteryObserver(events);
        observers.deleteChargerObserver(events);
        observers.deleteSessionObserver(events);
        observers.deleteSessionExistanceObserver(events);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private BleDevice scanFor(String mac) {
        manager.scanDevices();
        idle(6);
        for (BleDevice device : events.scanned) {
            if (device.getMac().equals(mac)) return device;
        }
        throw new AssertionError(mac + " not found");
    }

    private ReliefHeatUnit connectAndVerify() {
        manager.connectDevice(scanFor(UNIT));
        idle(1);
        manager.verifyDevice();
        idle(5);
        return (ReliefHeatUnit) SimDevice.find(UNIT);
    }

    private static UsageData usage(int shorterID, String duration) {
        UsageData usageData = new UsageData();
        usageData.setKey("-Nsession00000000" + shorterID);
        usageData.setShorterID(shorterID);
        usageData.setSessionDuration(duration);
        usageData.setPrimaryTemperatureSetting(51);
        usageData.setPulseDutyCyclePercentage(60);
        usageData.setSessionActive(true);
        DatabaseManager.getInstance().setCurrentUsageData(usageData);
        return usageData;
    }

    @Test
    public void scanFindsBothUnitsAndNotTheOtherDevice() {
        manager.scanDevices();
        idle(6);
        List<String> macs = new ArrayList<>();
        for (BleDevice device : events.scanned) macs.add(device.getMac());
        assertEquals(List.of(UNIT, "C4:7F:51:00:00:02"), macs);

        List<ReliefDevice> matched = List.of(new ReliefDevice());
        matched.get(0).setSerialNumber("c47f51000001");
        manager.scanAndConnect(matched);
        idle(6);
        assertEquals(List.of("connected " + UNIT), events.log);
        manager.disConnect();
        idle(1);
        SimDevice.unit(0).setInRange(false);
        events.log.clear();
        manager.scanAndConnect(matched);
        idle(6);
        assertEquals(List.of("none of 1"), events.log);
    }

    @Test
    public void connectVerifiesAndReadsChargeStateAndBattery() {
        SimDevice.unit(0).setBattery(64);
        ReliefHeatUnit unit = connectAndVerify();
        assertTrue(manager.isConnected());
        assertEquals(List.of("connected " + UNIT, "verified " + UNIT, "charging false"), events.log);
        assertFalse(manager.isCharging());
        assertEquals(64, events.battery);
        assertEquals(64, manager.getBatteryLevel());

        unit.setOnCharger(true);
        idle(1);
        assertTrue(manager.isCharging());
        assertEquals("charging true", events.log.get(events.log.size() - 1));
    }

    @Test
    public void sessionsStartEndAndAreReadBack() {
        ReliefHeatUnit unit = connectAndVerify();
        events.log.clear();
        usage(0x6162, "00:05:00");
        manager.createUpdateSession();
        idle(1);
        assertEquals(0x6162, unit.runningSessionId());
        manager.isSessionActive();
        idle(1);
        manager.endSessionCommand();
        idle(1);
        assertEquals(-1, unit.runningSessionId());
        assertEquals(List.of("started", "id 24930", "ended"), events.log);

        events.log.clear();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesManager.getInstance(app).saveBoolean("ENABLE_NOTIFICATOIN", true);
        manager.setLastContext(app);
        UsageData usageData = usage(0x6163, "00:05:00");
        manager.createUpdateSession();
        idle(299);
        assertEquals(0x6163, unit.runningSessionId());
        idle(2);
        assertEquals(-1, unit.runningSessionId());
        assertFalse(usageData.isSessionActive());
        assertEquals(List.of("started", "ended"), events.log);
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).size());
        events.log.clear();
        manager.requestSessionDataStage1(usageData);
        idle(5);
        assertEquals("00:05:00", usageData.getSessionDuration());
        assertEquals(300, usageData.getElapsedTime());
        assertEquals("Session has been ended because duration completed.", usageData.getTerminationReason());
        assertEquals("true", usageData.getIsCompleted());
        assertFalse(unit.holdsSession(0x6163));
        manager.isSessionActive();
        idle(1);
        manager.requestSessionDataStage1(usage(0x7a7a, "00:05:00"));
        idle(1);
        assertEquals(List.of("found", "not found", "not found"), events.log);
    }

    @Test
    public void unitOutOfRangeOrBluetoothOffIsReported() {
        ReliefHeatUnit unit = connectAndVerify();
        unit.setInRange(false);
        idle(1);
        assertFalse(manager.isConnected());
        assertTrue(events.log.contains("disconnected " + UNIT + " false"));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        manager.connectDevice(UNIT);
        idle(1);
        assertEquals("failed Bluetooth not enable!", events.log.get(events.log.size() - 1));
    }

    @Test
    public void serviceStartScansAndStopDisconnects() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectionService.startScanService(app);
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ConnectionService.class, start).create().startCommand(0, 1);
        idle(6);
        assertEquals(2, events.scanned.size());

        manager.connectDevice(events.scanned.get(1));
        idle(1);
        ConnectionService.stopScanService(app);
        Robolectric.buildService(ConnectionService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
        idle(1);
        assertFalse(manager.isConnected());
        assertTrue(events.log.contains("disconnected C4:7F:51:00:00:02 true"));
    }
}
