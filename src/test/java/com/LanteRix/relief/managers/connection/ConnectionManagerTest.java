/*
 * Exercises ConnectionManager and ConnectionService against simulated BLE units. One Events object
 * is registered with ObserverManager as connection, device-list and session observer. Each
 * callback appends a line to log, or, for the one-argument scan result, keeps the list in scanned,
 * so a test can assert the exact order of events. The tests cover scanning and disconnecting
 * through the service's start commands, a matched unit out of range, verification, an unknown
 * session ID and a connect made with Bluetooth off.
 */
package com.LanteRix.relief.managers.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.LanteRix.relief.TestApp;
import com.LanteRix.relief.model.ReliefDevice;
import com.LanteRix.relief.model.UsageData;
import com.LanteRix.relief.service.ConnectionService;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.sim.SimDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The connection service, and the error paths of the device link that the screens' job tests do not reach. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {
    private final ConnectionManager manager = ConnectionManager.getInstance();
    private final List<String> log = new ArrayList<>();
    /**
     * Latest device list from the one-argument scanResult; null until a scan reports.
     */
    private List<BleDevice> scanned;

    /** Listens as the screens do, and records what it hears. */
    private class Events implements Observer, Observer.DeviceList, Observer.SessionExistance {
        public void connected(BleDevice d) { log.add("connected " + d.getMac()); }
        public void startConnecting() { }
        public void disConnected(BleDevice d, boolean active) { log.add("disconnected " + d.getMac() + " " + active); }
        public void connectionFailed(BleDevice d, String message) { log.add("failed " + message); }
        public void verified(BleDevice d) { log.add("verified " + d.getMac()); }
        public void scanResult(List<BleDevice> devices) { scanned = devices; }
        /**
         * The two-argument form is heard when the scan found none of the matched units; it logs
         * only how many units were matched.
         */
        public void scanResult(List<BleDevice> devices, List<ReliefDevice> matched) { log.add("none of " + matched.size()); }
        public void sessionNotFound() { log.add("not found"); }
        public void sessionFound() { log.add("found"); }
        public void sessionIDFound(int id) { log.add("id " + id); }
    }

    @Before
    public void setUp() {
        TestApp.reset();
        Events events = new Events();
        // The same object is registered for all three kinds of event so that every event lands in
        // one ordered log.
        ObserverManager.getInstance().addObserver(events);
        ObserverManager.getInstance().addListObserver(events);
        ObserverManager.getInstance().addSessionExistanceObserver(events);
    }

    @Test
    public void serviceStartScansAndStopDisconnects() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectionService.startScanService(app);
        // Robolectric records the start request but does not run the service, so the test builds
        // the service from that intent and delivers the command itself.
        Robolectric.buildService(ConnectionService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        TestApp.idleFor(6);
        // Both simulated units are reported by the scan.
        assertEquals(2, scanned.size());

        manager.connectDevice(scanned.get(1));
        TestApp.idleFor(1);
        ConnectionService.stopScanService(app);
        // The stop request is delivered the same way, and the disconnect it causes is reported
        // with active set to true.
        Robolectric.buildService(ConnectionService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
        TestApp.idleFor(1);
        assertFalse(manager.isConnected());
        assertEquals(List.of("connected C4:7F:51:00:00:02", "disconnected C4:7F:51:00:00:02 true"), log);
    }

    @Test
    public void missingUnitsSessionsAndBluetoothAreReported() {
        ReliefDevice matched = new ReliefDevice();
        matched.setSerialNumber("c47f51000001");
        // With the matched unit out of range, the scan finds nothing to connect to and reports the
        // one matched device as missing.
        SimDevice.unit(0).setInRange(false);
        manager.scanAndConnect(List.of(matched));
        TestApp.idleFor(6);
        assertEquals(List.of("none of 1"), log);

        SimDevice.unit(0).setInRange(true);
        manager.scanAndConnect(List.of(matched));
        TestApp.idleFor(6);
        manager.verifyDevice();
        TestApp.idleFor(5);
        assertEquals(List.of("none of 1", "connected C4:7F:51:00:00:01", "verified C4:7F:51:00:00:01"), log);
        UsageData unknown = new UsageData();
        // A short ID that no session on the unit answers to.
        unknown.setShorterID(0x7a7a);
        manager.requestSessionDataStage1(unknown);
        TestApp.idleFor(5);
        // Index 3 follows the none, connected and verified entries.
        assertEquals("not found", log.get(3));

        // With the adapter turned off, the connect fails with the message checked below.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        manager.connectDevice("C4:7F:51:00:00:02");
        TestApp.idleFor(1);
        assertEquals("failed Bluetooth not enable!", log.get(log.size() - 1));
    }
}
