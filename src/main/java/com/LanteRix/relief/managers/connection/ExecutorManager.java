/*
 * Runs a queue of byte commands against the current BLE device one at a time, where an empty array
 * means "read the battery level" and any other array is written through ConnectionManager.
 * executeNextCommand advances an index over a list that keeps its entries until clear(), waits 800
 * ms, then hands the entry to executeCommand. Each success clears the running flag and calls
 * executeNextCommand again, so the queue drains as a chain of callbacks. Failures re-send the same
 * entry; once retries stop, the device is disconnected and a scan-and-connect for its MAC is
 * scheduled 3 seconds later. Battery readings are stored and pushed to ObserverManager.
 */
package com.LanteRix.relief.managers.connection;

import android.os.Handler;
import android.util.Log;

import com.LanteRix.relief.model.ReliefDevice;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ExecutorManager {
    /**
     * Standard Bluetooth Battery Service and Battery Level characteristic, read when an empty
     * command is reached.
     */
    private static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_CHAR = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    private static final ExecutorManager ourInstance = new ExecutorManager();
    /**
     * Created only on the reconnect path, so removeHandler and connectionHandlerIsRunning see null
     * until a reconnect has first been scheduled.
     */
    private Handler handler;
    /**
     * Posted 3 seconds after a failure-triggered disconnect; asks ConnectionManager to scan for
     * the devices in reliefDevices, then drops any other pending copies of itself from the
     * handler.
     */
    private Runnable connectionRunnable = new Runnable() {
        @Override
        public void run() {
            if(BleManager.getInstance().isBlueEnable()){
                ConnectionManager.getInstance().scanAndConnect(reliefDevices);
            }
            handler.removeCallbacks(this);
        }
    };
    /**
     * Filled by the failure path with one entry built from the current device's MAC and handed to
     * scanAndConnect.
     */
    private List<ReliefDevice> reliefDevices = new ArrayList<>();
    /**
     * Index of the entry most recently started; -1 means none since construction or clear(), so
     * the next executeNextCommand moves it to 0.
     */
    private int currentCommandIndex = -1;
    /**
     * True from the moment an entry is picked until its success callback or the end of its
     * retries; while true, executeNextCommand does nothing.
     */
    private boolean executorRunning = false;
    /**
     * Entries are not removed when sent; only clear() empties the list, so the index, not the list
     * size, tracks progress.
     */
    private List<byte[]> commands = new ArrayList<>();
    /**
     * retries counts failures of the current entry and is reset whenever a new entry starts;
     * retriesCount is the cap.
     */
    private int retries, retriesCount = 50;
    /**
     * -1 until a battery read succeeds, and set back to -1 by clear() only when no device is
     * connected.
     */
    private int batteryLevel = -1;

    private ExecutorManager() {
        retries = 0;
    }

    public static ExecutorManager getInstance() {
        return ourInstance;
    }

    public void addCommand(byte[] data) {
        this.commands.add(data);
    }

    /**
     * Example: with 3 entries and index -1, successive calls move the index to 0, 1 and 2; at
     * index 2 the check fails and the call returns, so a later addCommand plus executeNextCommand
     * resumes at the new entry.
     */
    public void executeNextCommand() {
        if (this.commands.size() > 0) {
            if (!this.executorRunning) {
                if (this.currentCommandIndex < this.commands.size() - 1) {
                    this.currentCommandIndex++;
                } else {
                    return;
                }

                byte[] data = this.commands.get(this.currentCommandIndex);
                // Set before the delayed post so a second call during the 800 ms wait cannot pick
                // another entry.
                executorRunning = true;
                retries = 0;
                // The no-argument Handler posts to the calling thread's Looper, so this must be
                // called on a thread that has one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        executeCommand(data);
                    }
                }, 800);
            }
        }
    }

    private void executeCommand(final byte[] data) {
        Log.d("ExecutorManager", "Data >>>>>>> " + HexUtil.formatHexString(data));
        if(data.length == 0){
            BleManager.getInstance().read(ConnectionManager.getInstance().getCurrentBleDevice(),
                    BATTERY_SERVICE.toString(), BATTERY_CHAR.toString(), new BleReadCallback() {

                        @Override
                        public void onReadSuccess(byte[] data) {
                            Log.d("ExecutorManager", HexUtil.formatHexString(data));
                            // Battery Level holds a percentage from 0 to 100 in its first byte,
                            // which fits a signed byte without change.
                            batteryLevel = data[0];
                            ObserverManager.getInstance().notifyBatteryLevel(batteryLevel);
                            executorRunning = false;
                            executeNextCommand();
                        }

                        @Override
                        public void onReadFailure(BleException exception) {
                            Log.d("ExecutorManager", exception.getDescription());
                            retries++;
                            Log.d("ExecutorManager", "Retries failed >>>>> " + retries);
                            // Retries only while a later command is still queued. A failure on the
                            // last queued command, or after clear(), goes straight to the reconnect
                            // path.
                            if (retries < retriesCount && currentCommandIndex >= 0 && currentCommandIndex < (commands.size() - 1)) {
                                // Re-sends the current entry directly, without the 800 ms delay
                                // used between entries.
                                executeCommand(commands.get(currentCommandIndex));
                            } else {
                                executorRunning = false;
                                // Also reconnecting when the library reports the device as not
                                // connected covers reads that fail because the link already
                                // dropped.
                                if (ConnectionManager.getInstance().isConnected() || exception.getDescription().contains("This device is not connected!")) {
                                    if (BleManager.getInstance().isBlueEnable()) {

                                        BleDevice bleDevice = ConnectionManager.getInstance().getCurrentBleDevice();
                                        ReliefDevice reliefDevice = new ReliefDevice();
                                        // The MAC in lower case without colons, e.g.
                                        // AA:BB:CC:DD:EE:FF becomes aabbccddeeff, is what
                                        // scanAndConnect receives to look for.
                                        reliefDevice.setSerialNumber(bleDevice.getMac().toLowerCase().replace(":", ""));
                                        reliefDevices.clear();
                                        reliefDevices.add(reliefDevice);
                                        ConnectionManager.getInstance().disConnect();
                                        handler = new Handler();
                                        handler.postDelayed(connectionRunnable, 3000);
                                    }
                                }
                            }
                        }
                    });
        } else {
            Log.d("ExecutorManager", "Writa data >>>> " + HexUtil.formatHexString(data));
            ConnectionManager.getInstance().writeDataToCurrentDevice(data, new WriteListener() {
                @Override
                public void onSuccess() {
                    executorRunning = false;
                    executeNextCommand();
                }

                @Override
                public void onFailure(String message) {
                    retries++;
                    Log.d("ExecutorManager", "Retries failed >>>>> " + retries);
                    // Same rule as the read path: with 3 entries, failures at index 0 or 1 are
                    // re-sent, while a failure at index 2 goes straight to the reconnect branch.
                    if (retries < retriesCount && currentCommandIndex >= 0 && currentCommandIndex < (commands.size() - 1)) {
                        executeCommand(commands.get(currentCommandIndex));
                    } else {
                        executorRunning = false;
                        // Unlike the read path, a write failure reconnects only while
                        // ConnectionManager still reports a connection.
                        if (ConnectionManager.getInstance().isConnected()) {
                            if (BleManager.getInstance().isBlueEnable()) {
                                BleDevice bleDevice = ConnectionManager.getInstance().getCurrentBleDevice();
                                ReliefDevice reliefDevice = new ReliefDevice();
                                reliefDevice.setSerialNumber(bleDevice.getMac().toLowerCase().replace(":", ""));
                                reliefDevices.clear();
                                reliefDevices.add(reliefDevice);
                                ConnectionManager.getInstance().disConnect();
                                handler = new Handler();
                                handler.postDelayed(connectionRunnable, 3000);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * True whenever any entry is queued, even after every entry has been sent, until clear()
     * empties the list.
     */
    public boolean isExecutorRunning() {
        return this.executorRunning || this.commands.size() > 0;
    }

    /**
     * The next addCommand and executeNextCommand start again at index 0; a send already posted
     * with its 800 ms delay is not cancelled here.
     */
    public void clear() {
        this.executorRunning = false;
        this.commands.clear();
        this.currentCommandIndex = -1;
        retries = 0;
        if(!ConnectionManager.getInstance().isConnected()){
            batteryLevel = -1;
        }
    }

    /**
     * Cancels a pending reconnect scan; does nothing before the first reconnect was scheduled.
     */
    public void removeHandler(){
        if(handler != null){
            handler.removeCallbacks(connectionRunnable);
        }
    }

    public boolean connectionHandlerIsRunning(){
        if(handler != null){
            return handler.hasCallbacks(connectionRunnable);
        }
        return false;
    }

    /**
     * The counter is raised before the check, so the default 50 allows at most 49 re-sends, and a
     * value of 1 or below allows none.
     */
    public void setRetriesCount(int retriesCount) {
        this.retriesCount = retriesCount;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * Callback for writeDataToCurrentDevice: onSuccess continues the queue, and onFailure runs the
     * retry or reconnect logic.
     */
    interface WriteListener {
        void onSuccess();

        void onFailure(String error);
    }
}
