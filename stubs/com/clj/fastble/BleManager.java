// Stand-in for FastBle's com.clj.fastble.BleManager (FastBle is served by no registry): scan,
// connect, notify, write and read, talking to the simulated devices in com.clj.fastble.sim instead
// of a radio. Every callback is posted to the main looper, as FastBle delivers them on the main
// thread. Bluetooth on/off is the real BluetoothAdapter's state (Robolectric's ShadowBluetoothAdapter).
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleRssiCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.sim.SimDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BleManager {
    private static final String TAG = "BleManager";
    private static final String NOT_ENABLED = "Bluetooth not enable!";
    private static final String NOT_CONNECTED = "This device is not connected!";
    /** A direct connect to a device that does not answer gives up after this (Android's GATT timeout). */
    private static final long GATT_TIMEOUT = 30000;
    private static final long CONNECT_TIME = 200;
    /** Link supervision timeout: the status of a link lost out of range. */
    private static final int STATUS_LINK_LOST = 8;
    private static final BleManager INSTANCE = new BleManager();

    private boolean log;
    private int reConnectCount = 0;
    private long connectOverTime = 10000;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private Handler scanHandler;
    private Runnable scanEnd;
    private BleScanCallback scanCallback;
    private List<BleDevice> scanFound;
    private final Map<String, Connection> connections = new LinkedHashMap<>();
    private final Map<String, Handler> connecting = new HashMap<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: the stand-in has no radio to open. */
    public void init(Application application) {
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    public BleManager setReConnectCount(int count) {
        reConnectCount = count;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    /** No operation can time out here: a connected simulated device answers at once. */
    public BleManager setOperateTimeout(int time) {
        return this;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** A phone with a Bluetooth adapter has LE here (Robolectric gives one but no LE feature flag). */
    public boolean isSupportBle() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    /** Reports each device in range once (onLeScan, onScanning), then onScanFinished after the rule's timeout. */
    public void scan(final BleScanCallback callback) {
        if (!isBlueEnable() || isScanning()) {
            post(() -> callback.onScanStarted(false));
            return;
        }
        final Handler handler = scanHandler = new Handler(Looper.getMainLooper());
        final List<BleDevice> found = scanFound = new ArrayList<>();
        scanCallback = callback;
        final List<SimDevice> heard = new ArrayList<>();
        for (SimDevice device : SimDevice.all()) {
            if (device.isInRange()) {
                heard.add(device);
            }
        }
        log("scan started, " + heard.size() + " in range");
        handler.post(() -> callback.onScanStarted(true));
        long timeout = scanRule.getScanTimeOut();
        long step = Math.min(100, timeout / (heard.size() + 1));
        for (int i = 0; i < heard.size(); i++) {
            final SimDevice device = heard.get(i);
            handler.postDelayed(() -> {
                if (device.isInRange()) {
                    BleDevice bleDevice = new BleDevice(device.getName(), device.getMac(), device.scanRecord());
                    found.add(bleDevice);
                    callback.onLeScan(bleDevice);
                    callback.onScanning(bleDevice);
                }
            }, step * (i + 1));
        }
        scanEnd = () -> {
            scanHandler = null;
            callback.onScanFinished(found);
        };
        handler.postDelayed(scanEnd, timeout);
    }

    /** A scan whose end is no longer pending (e.g. a test's looper was reset) is over. */
    private boolean isScanning() {
        return scanHandler != null && scanHandler.hasCallbacks(scanEnd);
    }

    /** Stops a running scan, which then finishes with what it found so far. */
    public void cancelScan() {
        if (isScanning()) {
            final BleScanCallback callback = scanCallback;
            final List<BleDevice> found = scanFound;
            scanHandler.removeCallbacksAndMessages(null);
            scanHandler = null;
            post(() -> callback.onScanFinished(found));
        }
    }

    public void connect(final BleDevice bleDevice, final BleGattCallback callback) {
        if (!isBlueEnable()) {
            post(() -> callback.onConnectFail(bleDevice, new BleException(NOT_ENABLED)));
            return;
        }
        final String mac = bleDevice.getMac();
        final Connection existing = connection(bleDevice);
        if (existing != null) {
            existing.callback = callback;
            post(() -> callback.onConnectSuccess(bleDevice, null, 0));
            return;
        }
        post(callback::onStartConnect);
        cancelConnecting(mac);
        final Handler handler = new Handler(Looper.getMainLooper());
        connecting.put(mac, handler);
        final long giveUp = Math.min(connectOverTime, GATT_TIMEOUT);
        handler.postDelayed(new Runnable() {
            int tries = 0;
            long waited = CONNECT_TIME;

            @Override
            public void run() {
                SimDevice device = SimDevice.find(mac);
                if (device != null && device.isInRange() && isBlueEnable()) {
                    connecting.remove(mac);
                    Connection connection = new Connection(bleDevice, device, callback);
                    connections.put(mac, connection);
                    device.connected(connection);
                    log("connected " + mac);
                    // FastBle hands the live BluetoothGatt to onConnectSuccess and onDisConnected,
                    // but this stub always passes null there, so code that uses that argument
                    // fails only under the stub.
                    callback.onConnectSuccess(bleDevice, null, 0);
                } else if (waited < giveUp) {
                    waited += CONNECT_TIME;
                    handler.postDelayed(this, CONNECT_TIME);
                } else if (tries < reConnectCount) {
                    tries++;
                    waited = CONNECT_TIME;
                    handler.postDelayed(this, CONNECT_TIME);
                } else {
                    connecting.remove(mac);
                    log("connect failed " + mac);
                    callback.onConnectFail(bleDevice, new BleException("Gatt Exception Occurred! status 133"));
                }
            }
        }, CONNECT_TIME);
    }

    /** A device named by its MAC (e.g. a bonded one): its name is known, its advertisement is not. */
    public void connect(String mac, BleGattCallback callback) {
        SimDevice device = SimDevice.find(mac);
        connect(new BleDevice(device == null ? null : device.getName(), mac, null), callback);
    }

    public boolean isConnected(BleDevice bleDevice) {
        return connection(bleDevice) != null;
    }

    public void disconnect(BleDevice bleDevice) {
        if (bleDevice == null) {
            return;
        }
        cancelConnecting(bleDevice.getMac());
        final Connection connection = connection(bleDevice);
        if (connection != null) {
            connections.remove(bleDevice.getMac());
            connection.device.disconnected();
            log("disconnected " + bleDevice.getMac());
            post(() -> connection.callback.onDisConnected(true, connection.bleDevice, null, 0));
        }
    }

    public void disconnectAllDevice() {
        for (Connection connection : new ArrayList<>(connections.values())) {
            disconnect(connection.bleDevice);
        }
        for (String mac : new ArrayList<>(connecting.keySet())) {
            cancelConnecting(mac);
        }
    }

    public void destroy() {
        disconnectAllDevice();
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, final BleNotifyCallback callback) {
        Connection connection = connection(bleDevice);
        if (connection == null) {
            post(() -> callback.onNotifyFailure(new BleException(NOT_CONNECTED)));
        } else if (!connection.device.supports(uuidService, uuidNotify, 'n')) {
            post(() -> callback.onNotifyFailure(new BleException("this characteristic not support notify!")));
        } else {
            connection.notifyCallbacks.put(key(uuidService, uuidNotify), callback);
            post(callback::onNotifySuccess);
        }
    }

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, final BleWriteCallback callback) {
        Connection connection = connection(bleDevice);
        if (connection == null) {
            post(() -> callback.onWriteFailure(new BleException(NOT_CONNECTED)));
        } else if (data == null || data.length == 0) {
            post(() -> callback.onWriteFailure(new BleException("the data to be written is empty!")));
        } else if (!connection.device.supports(uuidService, uuidWrite, 'w')) {
            post(() -> callback.onWriteFailure(new BleException("this characteristic not support write!")));
        } else {
            final byte[] written = data.clone();
            // FastBle's write splits data into 20-byte packets by default and calls onWriteSuccess
            // once for each packet with its place and the packet count; this stub makes a single
            // call with 1 of 1 and the whole array, whatever its length.
            post(() -> callback.onWriteSuccess(1, 1, written));
            connection.device.write(uuidService, uuidWrite, written);
        }
    }

    public void read(BleDevice bleDevice, String uuidService, String uuidRead, final BleReadCallback callback) {
        Connection connection = connection(bleDevice);
        if (connection == null) {
            post(() -> callback.onReadFailure(new BleException(NOT_CONNECTED)));
        } else if (!connection.device.supports(uuidService, uuidRead, 'r')) {
            post(() -> callback.onReadFailure(new BleException("this characteristic not support read!")));
        } else {
            final byte[] value = connection.device.read(uuidService, uuidRead);
            post(() -> callback.onReadSuccess(value));
        }
    }

    public void readRssi(BleDevice bleDevice, final BleRssiCallback callback) {
        final Connection connection = connection(bleDevice);
        if (connection == null) {
            post(() -> callback.onRssiFailure(new BleException(NOT_CONNECTED)));
        } else {
            post(() -> callback.onRssiSuccess(connection.device.rssi()));
        }
    }

    public void setMtu(BleDevice bleDevice, final int mtu, final BleMtuChangedCallback callback) {
        if (connection(bleDevice) == null) {
            post(() -> callback.onSetMTUFailure(new BleException(NOT_CONNECTED)));
        } else if (mtu < 23 || mtu > 512) {
            post(() -> callback.onSetMTUFailure(new BleException("requiredMtu should be 23..512")));
        } else {
            // A real MTU request reports the size the peripheral agreed to, which can be below the
            // size asked for; this stub reports the requested value unchanged.
            post(() -> callback.onMtuChanged(mtu));
        }
    }

    /** The link to this device, if the device still holds it (SimDevice.reset() drops all links). */
    private Connection connection(BleDevice bleDevice) {
        Connection connection = bleDevice == null ? null : connections.get(bleDevice.getMac());
        if (connection != null && !connection.device.isLinkedTo(connection)) {
            connections.remove(bleDevice.getMac());
            return null;
        }
        return connection;
    }

    private void cancelConnecting(String mac) {
        Handler handler = connecting.remove(mac);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private static String key(String service, String characteristic) {
        return (service + "/" + characteristic).toLowerCase(Locale.US);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void log(String message) {
        if (log) {
            Log.d(TAG, message);
        }
    }

    /** One link to a simulated device: its notifications reach the app's notify callbacks. */
    private class Connection implements SimDevice.Link {
        final BleDevice bleDevice;
        final SimDevice device;
        BleGattCallback callback;
        final Map<String, BleNotifyCallback> notifyCallbacks = new HashMap<>();

        Connection(BleDevice bleDevice, SimDevice device, BleGattCallback callback) {
            this.bleDevice = bleDevice;
            this.device = device;
            this.callback = callback;
        }

        @Override
        public void notify(String service, String characteristic, byte[] value) {
            final BleNotifyCallback notifyCallback = notifyCallbacks.get(key(service, characteristic));
            if (notifyCallback != null) {
                final byte[] copy = value.clone();
                post(() -> {
                    if (connections.get(bleDevice.getMac()) == Connection.this) {
                        notifyCallback.onCharacteristicChanged(copy);
                    }
                });
            }
        }

        @Override
        public void lost() {
            if (connections.get(bleDevice.getMac()) == this) {
                connections.remove(bleDevice.getMac());
                log("link lost " + bleDevice.getMac());
                post(() -> callback.onDisConnected(false, bleDevice, null, STATUS_LINK_LOST));
            }
        }
    }
}
