/*
 * Drives one Bluetooth LE link to a heat device through the FastBle library. It scans for
 * advertisers named "reliefheat", connects (bonding first when needed), reconnects after passive
 * drops and tears the link down on request. Outgoing packets are built as [0, command code,
 * length, payload...] and queued on ExecutorManager, which releases them through
 * executeNextCommand. Replies arrive as notifications, are decoded in notifyDataChanged, and each
 * recognised one advances that queue. Session data is pulled in three request stages chained from
 * the replies, copied into the current UsageData and saved, and results flow out through
 * ObserverManager. The expected order is connect, then verifyDevice, whose positive reply starts
 * battery polling.
 */
package com.LanteRix.relief.managers.connection;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.LanteRix.relief.R;
import com.LanteRix.relief.activities.PainActivity;
import com.LanteRix.relief.managers.connection.utils.AdRecordStore;
import com.LanteRix.relief.managers.connection.utils.AdRecordUtils;
import com.LanteRix.relief.managers.connection.utils.ByteUtils;
import com.LanteRix.relief.managers.database.DatabaseManager;
import com.LanteRix.relief.model.ReliefDevice;
import com.LanteRix.relief.model.UsageData;
import com.LanteRix.relief.utils.Constants;
import com.LanteRix.relief.utils.SharedPreferencesManager;
import com.LanteRix.relief.utils.Utils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleRssiCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Single shared instance, so every caller sees the same current device, flags and polling handler.
 */
public class ConnectionManager {
    /**
     * Created eagerly when the class loads, so the Handler built in the constructor binds to the
     * looper of the thread that first touches ConnectionManager, and that thread must have one.
     */
    private static final ConnectionManager ourInstance = new ConnectionManager();
    private static final String TAG = ConnectionManager.class.getSimpleName();
    // Characteristic UUIDs
    private static final String WRITE_CHAR_UUID = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
    /**
     * Replies arrive on this characteristic, which notifyDataChanged subscribes to under
     * WRITE_SERVICE_UUID; writes go to WRITE_CHAR_UUID under the same service.
     */
    private static final String NOTIFY_CHAR_UUID = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
    private static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    private static final UUID BATTERY_CHAR = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    // Service UUIDs
    private static final String WRITE_SERVICE_UUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
    /**
     * Set when a connection starts or succeeds and cleared by reset on failure or drop. While it
     * is null, writes are skipped and isConnected reports false.
     */
    private BleDevice currentBleDevice;
    private BluetoothGatt currentBluetoothGatt;
    /**
     * Read only by createEndSessionNotification; while it is null no end-of-session notification
     * is posted.
     */
    private Context lastContext;
    /**
     * Starts as true and is changed only by CHARGE_STATUS and CHARGE_FAULT replies.
     */
    private boolean isCharging = true;
    /**
     * Set by disConnect and set back to false when a later connect attempt succeeds or fails.
     */
    private boolean forceDisconnect = false;
    /**
     * Cleared at each connect or scan-and-connect. It is set once a session lookup finishes,
     * either because the device reports no session or because stage 3 data has been stored.
     */
    private boolean sessionChecked = false;
    /**
     * Set when verifyDevice sends its request and again when the reply arrives; cleared on connect
     * failure and on disconnect.
     */
    private boolean verifyChecked = false;
    /**
     * Filled only by scanDevices, emptied at the start of each such scan and handed to observers
     * when that scan finishes.
     */
    private List<BleDevice> scanResult;
    private Handler readDataHandler;
    /**
     * Polls the battery every 10 000 ms. Each run queues a read and reposts itself, so the loop
     * continues until stopNotifyBattery removes it. Every extra startNotifyBatteryLevel call
     * starts another parallel chain.
     */
    Runnable readDataRunnable = new Runnable() {
        @Override
        public void run() {
            readBatteryLevel();
            readDataHandler.postDelayed(readDataRunnable, 10000);
        }
    };

    /**
     * The list and the Handler are created once and live as long as the singleton.
     */
    private ConnectionManager() {
        scanResult = new ArrayList<>();
        readDataHandler = new Handler();
    }

    public static ConnectionManager getInstance() {
        return ourInstance;
    }

    /**
     * The singleton keeps this reference for later notification building, so it stays alive as
     * long as it is not replaced.
     */
    public void setLastContext(Context context) {
        this.lastContext = context;
    }

    public boolean isCharging() {
        return isCharging;
    }

    public boolean isForceDisconnect() {
        return forceDisconnect;
    }

    /**
     * The level is held by ExecutorManager; readBatteryLevel only queues the request that updates
     * it.
     */
    public int getBatteryLevel() {
        return ExecutorManager.getInstance().getBatteryLevel();
    }

    /**
     * Each scan stops after 5 000 ms, which triggers onScanFinished; both scanning methods apply
     * this rule before they start.
     */
    private void setScanRule() {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(5000)
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * Gathers devices for the user to choose from. Nothing reaches observers until the scan
     * finishes, and then only the filtered list is sent.
     */
    public void scanDevices() {
        scanResult.clear();
        setScanRule();
        BleManager.getInstance().scan(new BleScanCallback() {

            @Override
            public void onScanStarted(boolean success) {
                Log.i(TAG, "onScanStarted");
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
                Log.i(TAG, "");
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                Log.i(TAG, "onScanning");
                // A device is kept only if it passes isDeviceCharging and its name matches
                // case-insensitively; for example "ReliefHeat" lowercases to "reliefheat" and is
                // added. A device without a name is skipped.
                if (isDeviceCharging(bleDevice)) {
                    String deviceName = bleDevice.getName();
                    if (deviceName != null) {
                        if (deviceName.toLowerCase().equals("reliefheat")) {
                            scanResult.add(bleDevice);
                        }
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                Log.i(TAG, "onScanFinished");
                // Sends the list built in onScanning rather than the library's own scanResultList.
                ObserverManager.getInstance().notifyScanResult(scanResult);

            }
        });
    }

    /**
     * Parses the raw advertisement into records keyed by AD type and reads bytes 2 and 3 of the
     * manufacturer-specific data as one 16-bit value. A device whose advertisement lacks that
     * record returns false.
     */
    public boolean isDeviceCharging(BleDevice bleDevice) {
        byte[] advertData = bleDevice.getScanRecord();

        AdRecordStore adRecordStore = new AdRecordStore(AdRecordUtils.parseScanRecordAsSparseArray(advertData));
        if (adRecordStore.getRecord(Constants.TYPE_MANUFACTURER_SPECIFIC_DATA) == null) {
            return false;
        }

        byte[] manufacturerData = adRecordStore.getRecord(Constants.TYPE_MANUFACTURER_SPECIFIC_DATA).getData();
        // Takes indexes 2 and 3. A record of only 2 or 3 bytes is zero-padded by copyOfRange, and
        // a record shorter than 2 bytes throws ArrayIndexOutOfBoundsException.
        byte[] deviceCharging = Arrays.copyOfRange(manufacturerData, 2, 4);
        int value = ByteUtils.getIntFrom2ByteArray(deviceCharging);
        String dataHex = Utils.hexEncode(value);

        Log.d(TAG, "dataHex: " + dataHex);
        if (dataHex.contains("")) {
            return true;
        }
        return false;
    }

    private void readRssi(BleDevice bleDevice) {
        BleManager.getInstance().readRssi(bleDevice, new BleRssiCallback() {

            @Override
            public void onRssiFailure(BleException exception) {
                Log.i(TAG, "onRssiFailure" + exception.toString());
            }

            @Override
            public void onRssiSuccess(int rssi) {
                Log.i(TAG, "onRssiSuccess: " + rssi);
            }
        });
    }

    private void setMtu(BleDevice bleDevice, int mtu) {
        BleManager.getInstance().setMtu(bleDevice, mtu, new BleMtuChangedCallback() {
            @Override
            public void onSetMTUFailure(BleException exception) {
                Log.i(TAG, "onsetMTUFailure" + exception.toString());
            }

            @Override
            public void onMtuChanged(int mtu) {
                Log.i(TAG, "" + mtu);
            }
        });
    }

    /**
     * Requests a bond first if the device is not bonded, then connects. The bond call goes through
     * reflection and only prints its exceptions, so the connect proceeds either way. Both
     * connectDevice overloads install the same callbacks.
     */
    public void connectDevice(BleDevice bleDevice) {
        if (bleDevice.getDevice().getBondState() == BluetoothDevice.BOND_NONE) {
            pairDevice(bleDevice.getDevice());
        }
        // Stored before the link is up so isConnected and writes target this device;
        // onConnectSuccess then replaces it with the library's instance.
        currentBleDevice = bleDevice;
        sessionChecked = false;
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Log.i(TAG, "onStartConnect");
                // Observers hear of the attempt before any result arrives.
                ObserverManager.getInstance().notifyStartConnection();
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.i(TAG, "onConnectFail >>>>>  " + exception.getDescription());
                forceDisconnect = false;
                verifyChecked = false;
                // Observers are told before the state is cleared, so the failed device is passed
                // explicitly rather than read from currentBleDevice.
                ObserverManager.getInstance().notifyConnectionFailed(bleDevice, exception.getDescription());
                // Clears the device and GATT references so isConnected returns false and writes
                // are skipped; stopNotifyBattery then ends battery polling.
                reset();
                stopNotifyBattery();
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.i(TAG, "onConnectSuccess");
                currentBluetoothGatt = gatt;
                currentBleDevice = bleDevice;
                // Observers learn of the link here, but replies are only received after
                // verifyDevice subscribes to notifications.
                ObserverManager.getInstance().notifyConnected(bleDevice);
                forceDisconnect = false;
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                Log.i(TAG, "onDisConnected  >>>> " + status);
                verifyChecked = false;
                // Queued commands are dropped so none of them is written to a later connection.
                ExecutorManager.getInstance().clear();
                ObserverManager.getInstance().notifyDisconnect(device, isActiveDisConnected);
                reset();
                stopNotifyBattery();
                // Reconnects on its own only when the drop was not app-initiated and the status
                // differs from Constants.UNPAIRED_STATUS. The retry calls the BleDevice overload
                // again, so passive drops keep retrying with fresh callbacks.
                if (!isActiveDisConnected) {
                    if (status != Constants.UNPAIRED_STATUS) {
                        connectDevice(device);
                    }
                }
            }
        });
    }

    /**
     * Connects by address without bonding and without setting currentBleDevice beforehand; the
     * field is filled only in onConnectSuccess. A later passive drop reconnects through the
     * BleDevice overload.
     */
    public void connectDevice(String macAddress) {
        sessionChecked = false;
        BleManager.getInstance().connect(macAddress, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Log.i(TAG, "onStartConnect");
                ObserverManager.getInstance().notifyStartConnection();
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.i(TAG, "onConnectFail >>>>>  " + exception.getDescription());
                forceDisconnect = false;
                verifyChecked = false;
                ObserverManager.getInstance().notifyConnectionFailed(bleDevice, exception.getDescription());
                reset();
                stopNotifyBattery();
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.i(TAG, "onConnectSuccess");
                currentBluetoothGatt = gatt;
                currentBleDevice = bleDevice;
                ObserverManager.getInstance().notifyConnected(bleDevice);
                forceDisconnect = false;
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                Log.i(TAG, "onDisConnected  >>>> " + status);
                verifyChecked = false;
                ExecutorManager.getInstance().clear();
                ObserverManager.getInstance().notifyDisconnect(device, isActiveDisConnected);
                reset();
                stopNotifyBattery();
                if (!isActiveDisConnected) {
                    if (status != Constants.UNPAIRED_STATUS) {
                        connectDevice(device);
                    }
                }
            }
        });
    }

    //----------------------------------------------
    // Checks whether a device with the given address is among the bonded devices.
    //-----------------------------------------------

    public boolean checkPairDevice(String macAddress) {
        // Walks the bonded set and compares addresses exactly; an empty set returns false.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
                if (device.getAddress().equals(macAddress)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * createBond is looked up by name at run time. Any failure is printed and swallowed, so the
     * caller gets no signal.
     */
    private void pairDevice(BluetoothDevice device) {
        try {
            Method method = device.getClass().getMethod("createBond", (Class[]) null);
            method.invoke(device, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unpairDevice(BluetoothDevice device) {
        try {
            Method method = device.getClass().getMethod("removeBond", (Class[]) null);
            method.invoke(device, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on every connect failure and disconnect callback; disConnect does not call it
     * directly.
     */
    private void reset() {
        currentBleDevice = null;
        currentBluetoothGatt = null;
    }

    public void cancelScan() {
        BleManager.getInstance().cancelScan();
    }

    /**
     * Asks the library instead of relying on the field alone, so a stale reference reports false
     * once the link is gone.
     */
    public boolean isConnected() {
        if (currentBleDevice != null) {
            return BleManager.getInstance().isConnected(currentBleDevice);
        }
        return false;
    }

    /**
     * Disconnects the current device if it is linked, marks the disconnect as forced, drops queued
     * commands, then disconnects all devices and destroys the library instance.
     */
    public void disConnect() {
        if (currentBleDevice != null) {
            if (BleManager.getInstance().isConnected(currentBleDevice)) {
                BleManager.getInstance().disconnect(currentBleDevice);
            }
        }
        forceDisconnect = true;
        ExecutorManager.getInstance().clear();
        BleManager.getInstance().disconnectAllDevice();
        Log.d(TAG, "Disconnected");
        BleManager.getInstance().destroy();
    }

    public BleDevice getCurrentBleDevice() {
        return currentBleDevice;
    }

    /**
     * A zero delay runs the first read on the handler thread's next loop; readDataRunnable then
     * repeats it every 10 s.
     */
    public void startNotifyBatteryLevel() {
        Log.d(TAG, "");
        readDataHandler.postDelayed(readDataRunnable, 0);
    }

    /**
     * Queues a zero-length command and asks the executor to run the next one. The resulting level
     * is read later through getBatteryLevel.
     */
    public void readBatteryLevel() {
        ExecutorManager.getInstance().addCommand(new byte[]{});
        ExecutorManager.getInstance().executeNextCommand();
    }

    /**
     * Subscribes to replies from the current device, so currentBleDevice must already be set;
     * verifyDevice calls this before it writes. Each reply carries the command code in byte 1, a
     * payload length in byte 2 and the payload from byte 3 on.
     */
    private void notifyDataChanged() {
        BleManager.getInstance().notify(
                currentBleDevice,
                WRITE_SERVICE_UUID,
                NOTIFY_CHAR_UUID,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        Log.d(TAG, "onNotifySuccess");
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        Log.d(TAG, "onNotifyFailure >>>>>> " + exception.getDescription());
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        Log.d(TAG, data.toString());
                        // Byte 1 widens to a signed int, so a reply code 0xA1 looks up -95, which
                        // is CHARGE_STATUS. An unknown code returns early without advancing the
                        // command queue.
                        Commands command = Commands.getByCode(data[1]);
                        if (command == null) {

                            return;
                        }
                        switch (command) {

                            case VERIFY_RELIEF:
                                // Each verify reply also queues a charge status read. A payload
                                // length of 0 does nothing more. Otherwise data[3] == 1 marks the
                                // device verified and starts battery polling, and any other value
                                // disconnects.
                                verifyChecked = true;
                                readDeviceCharging();
                                if (data[2] > 0) {
                                    if (data[3] == 1) {
                                        Log.d(TAG, "Device verified");
                                        ObserverManager.getInstance().notifyVerified(currentBleDevice);
                                        startNotifyBatteryLevel();
                                    } else {
                                        Log.d(TAG, "Device not verified");
                                        disConnect();
                                    }
                                }
                                break;
                            case CHARGE_STATUS:
                                // getByCode returns null for unknown codes. Only the pair (0, 0)
                                // counts as off the charger; for example, adapter byte 2 with
                                // device byte 0 sets isCharging true, and so does any unknown
                                // code.
                                CHARGE_STATUS_IN_ADAPTER adapter_status = CHARGE_STATUS_IN_ADAPTER.getByCode(data[3]);
                                CHARGE_STATUS_IN_DEVICE device_status = CHARGE_STATUS_IN_DEVICE.getByCode(data[4]);
                                if (adapter_status == CHARGE_STATUS_IN_ADAPTER.noChargeConnected && device_status == CHARGE_STATUS_IN_DEVICE.notCharging) {
                                    //ON LEAVING CHARGER
                                    isCharging = false;
                                    // Leaving the charger queues a fresh battery read. The level
                                    // sent to observers below is still the one held before that
                                    // read is answered.
                                    readBatteryLevel();
                                    Log.d(TAG, "CHARGE_STATUS false");
                                } else {
                                    isCharging = true;
                                    //ON CHARGER
                                    Log.d(TAG, "CHARGE_STATUS true");
                                }
                                ObserverManager.getInstance().notifyBatteryLevel(getBatteryLevel());
                                ObserverManager.getInstance().notifyChargerStatusChanged(isCharging);
                                break;
                            case CHARGE_FAULT:
                                Log.d(TAG, "CHARGE_FAULT");
                                // A fault counts as not charging. No battery read is queued, so
                                // observers get the last known level.
                                isCharging = false;
                                ObserverManager.getInstance().notifyBatteryLevel(getBatteryLevel());
                                ObserverManager.getInstance().notifyChargerStatusChanged(isCharging);
                                break;
                            case RESET:
                                Log.d(TAG, "Device reset");
                                break;
                            case SESSION_START:
                                Log.d(TAG, "Session started updated");
                                ObserverManager.getInstance().notifySessionStarted();
                                break;
                            case SESSION_END:
                                Log.d(TAG, "Session ended");
                                // The local record is marked inactive before the notification and
                                // the observer call, so both see the session as ended.
                                UsageData usageData = DatabaseManager.getInstance().getCurrentUsageData();
                                if (usageData != null) {
                                    usageData.setSessionActive(false);
                                }
                                createEndSessionNotification();
                                ObserverManager.getInstance().notifySessionEnded();
                                break;
                            case SESSION_DATA:
                                Log.d(TAG, "Session Data");
                                // Session data replies use code 0x0F, which the Commands map
                                // resolves to SESSION_DATA.
                                handleSessionDataResponse(data);
                                break;
                            case SESSION_CAN_BE_DELETED:
                                Log.d(TAG, "Session deleted");
                                break;
                            case SESSION_ACTIVE:
                                Log.d(TAG, "Session Active");
                                // A payload length of 0 means the device holds no session, which
                                // also completes the session check. Otherwise bytes 3 and 4 form a
                                // big-endian unsigned id; for example, 0x01 and 0x02 give 258.
                                if (data[2] == 0) {
                                    sessionChecked = true;
                                    ObserverManager.getInstance().notifySessionNotFound();
                                } else {
                                    int sessionID = ((data[3] & 0xFF) << 8) + (data[4] & 0xFF);
                                    ObserverManager.getInstance().notifySessionIDFound(sessionID);
                                }
                                break;
                            default:
                                break;
                        }
                        // Reached for every recognised code, including those that are only logged,
                        // so each known reply releases the next queued command.
                        ExecutorManager.getInstance().executeNextCommand();
                    }
                });
    }

    /**
     * Posts only when a context, a current UsageData and the "ENABLE_NOTIFICATOIN" preference are
     * all present. The low-battery wording is used only while connected with a level at or below
     * Constants.LOWEST_BATTERY_LEVEL.
     */
    private void createEndSessionNotification() {
        if (lastContext != null && DatabaseManager.getInstance().getCurrentUsageData() != null
                && SharedPreferencesManager.getInstance(lastContext).getBoolean("ENABLE_NOTIFICATOIN")) {
            String message = "Your ReliefHeat session has ended.";
            if (isConnected()) {
                if (getBatteryLevel() <= Constants.LOWEST_BATTERY_LEVEL) {
                    message = "Your ReliefHeat session has ended due to low battery. Please recharge to continue using.";
                }
            }
            // Tapping opens PainActivity in a fresh task with ACTION_START_SESSION set to false.
            Intent resultIntent = new Intent(lastContext, PainActivity.class);
            resultIntent.putExtra("ACTION_START_SESSION", false);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT makes repeated posts reuse one PendingIntent
            // and update its extras.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(lastContext, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            UsageData usageData = DatabaseManager.getInstance().getCurrentUsageData();
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The UsageData key doubles as the channel id, so each session record gets its own
            // channel.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(lastContext.getApplicationContext(), usageData.getKey())
                    .setSmallIcon(R.mipmap.ic_relife_launcher)
                    .setContentTitle(lastContext.getApplicationContext().getString(R.string.app_name))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setVibrate(new long[]{500, 1000})
                    .setSound(sound)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setContentIntent(resultPendingIntent);
            // Overrides the small icon set in the builder chain: from Lollipop on a drawable icon
            // and a black accent colour are used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.launcher_icon);
                builder.setColor(lastContext.getResources().getColor(R.color.black));
            } else {
                builder.setSmallIcon(R.mipmap.ic_relife_launcher);
            }

            // From Oreo on, a notification appears only on an existing channel, so the channel is
            // created before notify; creating an id that already exists leaves that channel in
            // place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name =  lastContext.getApplicationContext().getString(R.string.app_name);
                String description = lastContext.getApplicationContext().getString(R.string.app_name);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel(usageData.getKey(), name, importance);
                channel.setDescription(description);
                channel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                NotificationManager notificationManager = (NotificationManager) lastContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
            }

            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

            Notification notification = builder.build();

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(lastContext.getApplicationContext());
            // getShorterID is the notification id, so a second post for the same session replaces
            // the first.
            notificationManager.notify(usageData.getShorterID(), notification);
        }
    }

    private int fromByteArray(byte[] bytes) {
        return ByteBuffer.wrap(bytes).getInt();
    }

    /**
     * Removes every pending callback and message on the handler, ending all polling chains at
     * once.
     */
    public void stopNotifyBattery() {
        readDataHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Scans for a "reliefheat" advertiser whose MAC is in the saved list and connects to the first
     * match. Unlike scanDevices, it applies no charging check. Observers get an empty result,
     * together with the saved list, only if the 5 s scan ends without a match.
     */
    public void scanAndConnect(List<ReliefDevice> macAddresses) {
        sessionChecked = false;
        setScanRule();
        BleManager.getInstance().scan(new BleScanCallback() {
            // Kept per scan, since each call creates a new callback object.
            private boolean deviceFound = false;

            @Override
            public void onScanStarted(boolean success) {
                Log.i(TAG, "onScanStarted");
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
                Log.i(TAG, "");
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                Log.i(TAG, "onScanning");
                String reliefName = "reliefheat";
                String deviceName = bleDevice.getName();
                if (deviceName != null) {
                    if (deviceName.toLowerCase().equals(reliefName)) {
                        // Only devices whose MAC appears in the saved list are connected.
                        boolean exists = Utils.checkMacIsExist(bleDevice.getMac(), macAddresses);
                        if (exists) {
                            // The scan is cancelled before connecting so that further results
                            // cannot start a second connection.
                            BleManager.getInstance().cancelScan();
                            connectDevice(bleDevice);
                            deviceFound = true;
                        }
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                Log.i(TAG, "onScanFinished");
                if (!deviceFound) {
                    ObserverManager.getInstance().notifyScanResult(new ArrayList<BleDevice>(), macAddresses);
                }
            }
        });
    }

    public void verifyDevice() {
        // The flag is set before the request is sent, then set again when the reply arrives.
        verifyChecked = true;
        // Subscribing first ensures the verify reply is not missed.
        notifyDataChanged();
        byte[] rawData = new byte[3];
        rawData[0] = 0;
        rawData[1] = (byte) Commands.VERIFY_RELIEF.getValue();
        // getLength of a 3-byte packet is 0, so the packet sent is [0, 0x77, 0].
        rawData[2] = (byte) getLength(rawData);
        ExecutorManager.getInstance().addCommand(rawData);
        ExecutorManager.getInstance().executeNextCommand();
    }

    public void readDeviceCharging() {
        // Packet [0, CHARGE_STATUS code, 0] with no payload; the reply is handled in the
        // CHARGE_STATUS branch.
        ExecutorManager.getInstance().addCommand(new byte[]{0, (byte) Commands.CHARGE_STATUS.getValue(), 0});
        ExecutorManager.getInstance().executeNextCommand();
    }

    public void resetDevice() {
        // The device's RESET reply is only logged.
        ExecutorManager.getInstance().addCommand(new byte[]{0, (byte) Commands.RESET.getValue(), 0});
        ExecutorManager.getInstance().executeNextCommand();
    }

    /**
     * When there is no current device, the write is skipped without calling the listener.
     * Otherwise the listener receives success or the library's failure text.
     */
    public void writeDataToCurrentDevice(byte[] data, ExecutorManager.WriteListener listener) {
        if (currentBleDevice == null) {
            return;
        }
        BleManager.getInstance().write(
                currentBleDevice,
                WRITE_SERVICE_UUID,
                WRITE_CHAR_UUID,
                data,
                new BleWriteCallback() {

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        Log.d(TAG, String.valueOf(justWrite));
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onWriteFailure(BleException exception) {
                        Log.d(TAG, "writeDataToCurrentDevice  >>>>> " + exception.getDescription());
                        if (listener != null) {
                            listener.onFailure(exception.getDescription());
                        }
                    }
                });
    }


    /**
     * Payload length is the packet length minus the three header bytes, clamped to 0..10: 3 bytes
     * give 0, 13 bytes give 10, and 20 bytes still give 10.
     */
    private int getLength(byte[] bytes) {
        int length = bytes.length - 3;
        if (length >= 0) {
            if (length < 10) {

            } else {
                length = 10;// max 10 will be allowed
            }
        } else {
            length = 0;
        }
        return length;
    }

    /**
     * Builds a 13-byte SESSION_START packet: the session id and the duration in seconds, each
     * split into MSB then LSB, the primary temperature, three fixed bytes 1, 0 and 60, a duty byte
     * and a trailing 0. A current UsageData must exist.
     */
    public void createUpdateSession() {
        UsageData usageData = DatabaseManager.getInstance().getCurrentUsageData();
        byte[] rawData = new byte[13];
        rawData[0] = 0;
        rawData[1] = (byte) Commands.SESSION_START.getValue();
        // A fixed 10 equals what getLength returns for a 13-byte packet.
        rawData[2] = 10;

        rawData[3] = Utils.getMSB(usageData.getShorterID());
        rawData[4] = Utils.getLSB(usageData.getShorterID());

        rawData[5] = Utils.getMSB(Utils.getSeconds(usageData.getSessionDuration()));
        rawData[6] = Utils.getLSB(Utils.getSeconds(usageData.getSessionDuration()));

        rawData[7] = Utils.convertIntToByte(usageData.getPrimaryTemperatureSetting()); //Tempreture
        rawData[8] = 1;
        rawData[9] = 0;
        rawData[10] = 60;
        // Only an exact match with Constants.LOW_DUTY_VALUE selects LOW_DUTY; any other percentage
        // sends HIGH_DUTY.
        if(usageData.getPulseDutyCyclePercentage() == Constants.LOW_DUTY_VALUE){
            rawData[11] = Constants.LOW_DUTY;
        } else {
            rawData[11] = Constants.HIGH_DUTY;
        }
        rawData[12] = 0;
        ExecutorManager.getInstance().addCommand(rawData);
        ExecutorManager.getInstance().executeNextCommand();
    }

    private byte[] intToBytes(int data) {
        byte[] result = new byte[2];
        result[0] = (byte) ((data >> 24) & 0xFF);
        result[1] = (byte) ((data >> 16) & 0xFF);
        return result;
    }

    public void endSessionCommand() {
        // The queue is cleared first so that the end command is the next write instead of waiting
        // behind older requests.
        ExecutorManager.getInstance().clear();
        ExecutorManager.getInstance().addCommand(new byte[]{0, (byte) Commands.SESSION_END.getValue(), 0});
        ExecutorManager.getInstance().executeNextCommand();
    }

    /**
     * First of three 13-byte session data requests: the header, the session id MSB and LSB, then
     * eight parameter codes naming the values wanted. The reply for duration_setting_in_seconds
     * queues stage 2 in setSessionDataValue.
     */
    public void requestSessionDataStage1(UsageData usageData) {
        int sessionID = usageData.getShorterID();
        byte upperByte, lowerByte;
        upperByte = Utils.getMSB(sessionID);
        lowerByte = Utils.getLSB(sessionID);
        byte[] rawData = {
                0,
                (byte) Commands.REQUEST_SESSION_DATA.getValue(),
                13,
                upperByte,
                lowerByte,
                (byte) ReliefSessionParameter.duration_setting_in_seconds.getValue(),
                (byte) ReliefSessionParameter.primary_temperature_setting_in_C.getValue(),
                (byte) ReliefSessionParameter.pulse_enabled.getValue(),
                (byte) ReliefSessionParameter.start_time_of_session_in_MCU_clock_ms.getValue(),
                (byte) ReliefSessionParameter.elapsed_time_of_session_seconds.getValue(),
                (byte) ReliefSessionParameter.battery_at_start_of_session_percentage.getValue(),
                (byte) ReliefSessionParameter.battery_at_end_of_session_percentage.getValue(),
                (byte) ReliefSessionParameter.termination_reason.getValue()
        };
        // Replaces the 13 written above, since getLength of a 13-byte packet gives 10.
        rawData[2] = (byte) getLength(rawData);
        ExecutorManager.getInstance().addCommand(rawData);
        ExecutorManager.getInstance().executeNextCommand();
    }

    /**
     * Stage 2 lists seven codes and leaves byte 12 at 0. The reply for pulse_period_in_seconds
     * queues stage 3.
     */
    public void requestSessionDataStage2(UsageData usageData) {
        int sessionID = usageData.getShorterID();
        byte upperByte, lowerByte;
        upperByte = Utils.getMSB(sessionID);
        lowerByte = Utils.getLSB(sessionID);
        byte[] rawData = new byte[13];
        rawData[0] = 0;
        rawData[1] = (byte) Commands.REQUEST_SESSION_DATA.getValue();
        rawData[2] = 13;
        rawData[3] = upperByte;
        rawData[4] = lowerByte;
        rawData[5] = (byte) ReliefSessionParameter.pulse_period_in_seconds.getValue();
        rawData[6] = (byte) ReliefSessionParameter.pulse_duty_cycle_percentage.getValue();
        rawData[7] = (byte) ReliefSessionParameter.error_status_for_session.getValue();
        rawData[8] = (byte) ReliefSessionParameter.is_session_active.getValue();
        rawData[9] = (byte) ReliefSessionParameter.session_step_count.getValue();
        rawData[10] = (byte) ReliefSessionParameter.most_recent_temperature_of_both_heaters_C.getValue();
        rawData[11] = (byte) ReliefSessionParameter.session_average_temperature_actual.getValue();
        rawData[2] = (byte) getLength(rawData);
        ExecutorManager.getInstance().addCommand(rawData);
        ExecutorManager.getInstance().executeNextCommand();
    }

    /**
     * Stage 3 asks for the six acceleration counters and the secondary temperature. The reply for
     * the positive-x counter completes the lookup and saves the record.
     */
    public void requestSessionDataStage3(UsageData usageData) {
        int sessionID = usageData.getShorterID();
        byte upperByte, lowerByte;
        upperByte = Utils.getMSB(sessionID);
        lowerByte = Utils.getLSB(sessionID);
        byte[] rawData = new byte[13];
        rawData[0] = 0;
        rawData[1] = (byte) Commands.REQUEST_SESSION_DATA.getValue();

        rawData[2] = 13;
        rawData[3] = upperByte;
        rawData[4] = lowerByte;
        rawData[5] = (byte) ReliefSessionParameter.session_time_spent_with_max_acceleration_in_positive_x_axis.getValue();
        rawData[6] = (byte) ReliefSessionParameter.session_time_spent_with_max_acceleration_in_negative_x_axis.getValue();
        rawData[7] = (byte) ReliefSessionParameter.session_time_spent_with_max_acceleration_in_positive_y_axis.getValue();
        rawData[8] = (byte) ReliefSessionParameter.session_time_spent_with_max_acceleration_in_negative_y_axis.getValue();
        rawData[9] = (byte) ReliefSessionParameter.session_time_spent_with_max_acceleration_in_positive_z_axis.getValue();
        rawData[10] = (byte) ReliefSessionParameter.session_time_spent_with_max_acceleration_in_negative_z_axis.getValue();
        rawData[11] = (byte) ReliefSessionParameter.secondary_temperature_setting_C.getValue();

        rawData[2] = (byte) getLength(rawData);
        ExecutorManager.getInstance().addCommand(rawData);
        ExecutorManager.getInstance().executeNextCommand();
    }

    /**
     * The answer is handled in the SESSION_ACTIVE branch of notifyDataChanged.
     */
    public void requestSessionActive() {
        Log.d(TAG, "requestSessionActive command");
        byte[] rawData = {
                0,
                (byte) Commands.SESSION_ACTIVE.getValue(),
                0,
        };
        ExecutorManager.getInstance().addCommand(rawData);
        ExecutorManager.getInstance().executeNextCommand();
    }

    /**
     * Expects the session id in bytes 3 and 4, the parameter code in byte 5 and the value in the
     * remaining bytes. A reply of 5 bytes or fewer is only logged, and a code that is not a
     * ReliefSessionParameter is ignored.
     */
    private void handleSessionDataResponse(byte[] data) {
        byte upperByte = data[3];
        byte lowerByte = data[4];
        short sessionID = Utils.getValueFromLSBAndMSB(lowerByte, upperByte);
        Log.d(TAG, sessionID + "");
        if (data.length > 5) {
            byte key = data[5];

            ReliefSessionParameter type = ReliefSessionParameter.getByCode(key);
            if (type == null) {
                return;
            }
            // Byte 5 widened to a signed int, matching the negative enum codes; for example, 0xA0
            // becomes -96.
            int keyValue = data[5];
            String hexValue = "";
            // The payload is everything after byte 5; the hex string collects the same bytes for
            // multi-byte decoding.
            byte[] payload = new byte[data.length - 6];
            for (int i = 0; i < data.length; i++) {
                if (i > 5) {
                    hexValue = hexValue + String.format("%02x", data[i]);
                    payload[i - 6] = data[i];
                }
            }

            if (type.getValue() == ReliefSessionParameter.primary_temperature_setting_in_C.getValue()) {
                Log.d(TAG,"ReliefSessionParameter");
            }
            // Multi-byte values are read as unsigned big-endian through the hex string; for
            // example, 0x01 and 0x2C give "012c", which is 300. parseInt throws
            // NumberFormatException above 0x7fffffff. A single byte is passed as a signed byte, so
            // 0xC8 arrives as -56. An empty payload sets nothing.
            if (payload.length > 1) {
                setSessionDataValue(keyValue, Integer.parseInt(hexValue, 16));
            } else if (payload.length == 1) {
                setSessionDataValue(keyValue, payload[0]);
            }
        } else {
            //session not found or data not exists
            Log.d(TAG, "notifySessionNotFound");
        }
    }

    /**
     * Stores one decoded value in the current UsageData, which must exist. Three codes also drive
     * the fetch: the duration reply queues stage 2, the pulse period reply queues stage 3, and the
     * positive-x reply finishes it. The pulse period, duty cycle and average temperature values
     * are not stored.
     */
    private void setSessionDataValue(int keyInt, int value) {
        ReliefSessionParameter parameter = ReliefSessionParameter.getByCode(keyInt);
        if (parameter == null) {

            return;
        }

        UsageData usageData = DatabaseManager.getInstance().getCurrentUsageData();
        Log.d(TAG, parameter.name() + " >>>> " + value);
        switch (parameter) {
            case no_value:
                break;
            case session_not_found:
                // Ends the lookup without data and releases the next queued command.
                ObserverManager.getInstance().notifySessionNotFound();
                ExecutorManager.getInstance().executeNextCommand();
                break;
            case duration_setting_in_seconds:
                // The duration is stored as formatted text, not as raw seconds.
                usageData.setSessionDuration(Utils.getFormattedTime(value));
                requestSessionDataStage2(usageData);
                break;
            case primary_temperature_setting_in_C:
                usageData.setPrimaryTemperatureSetting(value);
                break;
            case pulse_enabled:
                // Any nonzero value means enabled.
                usageData.setPulsEnabled(value != 0);
                break;
            case pulse_period_in_seconds:
                requestSessionDataStage3(usageData);
                break;
            case pulse_duty_cycle_percentage:
                break;
            case start_time_of_session_in_MCU_clock_ms:
                // Set only while the record still holds the "--" placeholder, so an existing start
                // time is never overwritten. The value is formatted as epoch milliseconds.
                if (usageData.getSessionStartTime().equals("--")) {
                    usageData.setSessionStartTime(String.valueOf(DateFormat.format("yyyy-MM-dd HH:mm:ss", value)));
                }
                break;
            case elapsed_time_of_session_seconds:
                usageData.setElapsedTime(value);
                usageData.setElapsedTimeFormatted(Utils.getFormattedTime(value));
                break;
            case battery_at_start_of_session_percentage:
                usageData.setPreSessionBattryLevel(value);
                break;
            case battery_at_end_of_session_percentage:
                usageData.setPostSessionBattryLevel(value);
                break;
            case error_status_for_session:
                usageData.setErrorStatusForSession(value + "");
                break;
            case is_session_active:
                usageData.setSessionActive(value != 0);
                break;
            case termination_reason:
                // For a charge-source termination, the lookup also queues a charge status read.
                usageData.setTerminationReason(getTerminationResonString(value));
                break;
            case session_step_count:
                usageData.setSessionStepCount(value);
                break;
            case most_recent_temperature_of_both_heaters_C:
                usageData.setMostRecentTemperatureOfBothHeaters(value + "");
                break;
            case session_average_temperature_actual:
                break;
            // First code in the stage 3 request and the step that completes the fetch. A finished
            // session is deleted from the device and marked completed, then the record is saved,
            // the check flag is set, observers are told and the queue advances.
            case session_time_spent_with_max_acceleration_in_positive_x_axis:
                usageData.setSession_time_spent_with_max_acceleration_in_positive_x_axis(value);
                //If session not active then delete it from device and mark as completed
                if (!usageData.isSessionActive()) {
                    // Queues the delete packet right away, before the save below.
                    deleteSession(usageData);
                    usageData.setIsCompleted("true");
                }
                DatabaseManager.getInstance().saveUsageToFirebase(usageData);
                sessionChecked = true;
                ObserverManager.getInstance().notifySessionFound();
                ExecutorManager.getInstance().executeNextCommand();
                break;
            case session_time_spent_with_max_acceleration_in_negative_x_axis:
                usageData.setSession_time_spent_with_max_acceleration_in_negative_x_axis(value);
                break;
            case session_time_spent_with_max_acceleration_in_positive_y_axis:
                usageData.setSession_time_spent_with_max_acceleration_in_positive_y_axis(value);
                break;
            case session_time_spent_with_max_acceleration_in_negative_y_axis:
                usageData.setSession_time_spent_with_max_acceleration_in_negative_y_axis(value);
                break;
            case session_time_spent_with_max_acceleration_in_positive_z_axis:
                usageData.setSession_time_spent_with_max_acceleration_in_positive_z_axis(value);
                break;
            case session_time_spent_with_max_acceleration_in_negative_z_axis:
                usageData.setSession_time_spent_with_max_acceleration_in_negative_z_axis(value);
                break;
            case secondary_temperature_setting_C:
                usageData.setSeconaryTemperatureSetting(value);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the device's termination code to user text. Codes outside the enum give "--", and
     * TERMINATION_NULL gives an empty string. The negative codes match only when the value arrived
     * as a single signed byte; for example, 0x81 gives -127, TERMINATION_RESET_COMMAND.
     */
    private String getTerminationResonString(int value) {
        RELIEF_SESSION_TERMINATION_REASON reason = RELIEF_SESSION_TERMINATION_REASON.getByCode(value);
        if (reason == null) {
            return "--";
        }
        switch (reason) {
            case TERMINATION_NULL:
                return "";
            case TERMINATION_TIME:
                return "Session has been ended because duration completed.";
            case TERMINATION_APP_COMMAND:
                return "session has been ended by app command.";
            case TERMINATION_BATTERY_LOW:
                return "Session has been ended due to low battery.";
            case TERMINATION_BATTERY_UPDATE_TIMEOUT:
                return "Session has been ended because device not heating up even though heater is turned on.";
            case TERMINATION_CHARGE_SOURCE_CONNECTED:
                // Besides returning text, this case queues a charge status read and tells
                // observers the charging state held now, before that read is answered.
                readDeviceCharging();
                ObserverManager.getInstance().notifyChargerStatusChanged(isCharging);
                return "Session has been ended due to charge source being connected.";
            case TERMINATION_OVER_TEMPERATURE:
                return "Session has been ended because device is too hot.";
            case TERMINATION_UNDER_TEMPERATURE:
                return "Session has been ended because temperature is below normal level.";
            case TERMINATION_TEMPERATURE_IMBALANCE:
                return "Session has been ended because sensors widely disagree on temperature.";
            case TERMINATION_SENSOR_ERROR:
                return "Session has been ended because sensor is not showing temperature increase with heater on.";
            case TERMINATION_NO_MOTION:
                return "Session has been ended due to lack of device motion.";
            case TERMINATION_SLEEP_MODE:
                return "Session has been ended because device entered sleep mode.";
            case TERMINATION_RESET_COMMAND:
                return "Session has been ended due to system reset command.";
            case TERMINATION_RESET_UNEXPECTED:
                return "Session has been ended due to unexpected system reset.";
            default:
                return "--";
        }
    }

    /**
     * Sends [0, 0x4F, 2, id MSB, id LSB]. The device's reply is only logged.
     */
    public void deleteSession(UsageData usageData) {
        int sessionID = usageData.getShorterID();
        byte upperByte, lowerByte;
        upperByte = Utils.getMSB(sessionID);
        lowerByte = Utils.getLSB(sessionID);
        byte[] rawData = {
                0,
                (byte) Commands.SESSION_CAN_BE_DELETED.getValue(),
                2,
                upperByte,
                lowerByte,
        };
        ExecutorManager.getInstance().addCommand(rawData);
        ExecutorManager.getInstance().executeNextCommand();
    }

    public boolean isSessionChecked() {
        return sessionChecked;
    }

    public void setSessionChecked(boolean sessionChecked) {
        this.sessionChecked = sessionChecked;
    }

    public boolean isVerifyChecked() {
        return verifyChecked;
    }

    public void setVerifyChecked(boolean verifyChecked) {
        this.verifyChecked = verifyChecked;
    }

    /**
     * Decodes byte 3 of a CHARGE_STATUS reply; 0 is the only value treated as off the charger, and
     * only together with device status 0.
     */
    enum CHARGE_STATUS_IN_ADAPTER {
        noChargeConnected(0),
        USBHost(1),
        adapter(2);

        /**
         * Filled by the static block below, which runs after the constants exist; getByCode
         * returns null for any code not listed.
         */
        static Map<Integer, CHARGE_STATUS_IN_ADAPTER> map = new HashMap<Integer, CHARGE_STATUS_IN_ADAPTER>();

        private int value;

        CHARGE_STATUS_IN_ADAPTER(int val) {
            this.value = val;
        }

        public int getValue() {
            return value;
        }

        public static CHARGE_STATUS_IN_ADAPTER getByCode(int code) {
            return map.get(code);
        }

        static {
            for (CHARGE_STATUS_IN_ADAPTER action : CHARGE_STATUS_IN_ADAPTER.values()) {
                map.put(action.getValue(), action);
            }
        }
    }

    /**
     * Decodes byte 4 of a CHARGE_STATUS reply.
     */
    enum CHARGE_STATUS_IN_DEVICE {
        notCharging(0),
        preCharging(1),
        fastCharging(2),
        chargeTermination(3);

        static Map<Integer, CHARGE_STATUS_IN_DEVICE> map = new HashMap<Integer, CHARGE_STATUS_IN_DEVICE>();

        private int value;

        CHARGE_STATUS_IN_DEVICE(int val) {
            this.value = val;
        }

        public int getValue() {
            return value;
        }

        public static CHARGE_STATUS_IN_DEVICE getByCode(int code) {
            return map.get(code);
        }

        static {
            for (CHARGE_STATUS_IN_DEVICE action : CHARGE_STATUS_IN_DEVICE.values()) {
                map.put(action.getValue(), action);
            }
        }
    }

    //Session commad code
    public enum Commands {

        VERIFY_RELIEF(0x77),
        REQUEST_SESSION_DATA(0x0F),
        /**
         * Negative values are the signed form of the byte on the wire, matching data[1] after
         * widening: -95 is 0xA1 and -93 is 0xA3.
         */
        CHARGE_STATUS(-95),
        CHARGE_FAULT(-93),
        SESSION_START(0x2F),
        /**
         * Shares 0x0F with REQUEST_SESSION_DATA. The static loop inserts in declaration order, so
         * getByCode(0x0F) returns SESSION_DATA and every incoming 0x0F reply goes to
         * handleSessionDataResponse.
         */
        SESSION_DATA(0x0F),
        SESSION_CAN_BE_DELETED(0x4F),
        SESSION_ACTIVE(0x1F),
        RESET(0x15),
        SESSION_END(0x3F);


        static Map<Integer, Commands> map = new HashMap<Integer, Commands>();

        private int value;

        Commands(int val) {
            this.value = val;
        }

        public int getValue() {
            return value;
        }

        public static Commands getByCode(int code) {
            return map.get(code);
        }

        static {
            for (Commands action : Commands.values()) {
                map.put(action.getValue(), action);
            }
        }
    }

    public enum ReliefSessionParameter {
        no_value(0x00),
        /**
         * Codes are the signed byte forms used in byte 5; for example, -96 is 0xA0 and -16 is
         * 0xF0. The request stages cast them back to bytes unchanged.
         */
        session_not_found(-16),
        duration_setting_in_seconds(-96),
        primary_temperature_setting_in_C(-95),
        pulse_enabled(-94),
        pulse_period_in_seconds(-93),
        pulse_duty_cycle_percentage(-92),
        start_time_of_session_in_MCU_clock_ms(-91),
        elapsed_time_of_session_seconds(-90),
        battery_at_start_of_session_percentage(-89),
        battery_at_end_of_session_percentage(-88),
        error_status_for_session(-87),
        is_session_active(-86),
        termination_reason(-85),
        session_step_count(-84),
        most_recent_temperature_of_both_heaters_C(-83),
        session_average_temperature_actual(-82),
        session_time_spent_with_max_acceleration_in_positive_x_axis(-81),
        session_time_spent_with_max_acceleration_in_negative_x_axis(-80),
        session_time_spent_with_max_acceleration_in_positive_y_axis(-79),
        session_time_spent_with_max_acceleration_in_negative_y_axis(-78),
        session_time_spent_with_max_acceleration_in_positive_z_axis(-77),
        session_time_spent_with_max_acceleration_in_negative_z_axis(-76),
        secondary_temperature_setting_C(-75);

        static Map<Integer, ReliefSessionParameter> map = new HashMap<Integer, ReliefSessionParameter>();

        private int value;

        ReliefSessionParameter(int val) {
            this.value = val;
        }

        public int getValue() {
            return value;
        }

        /**
         * Callers pass signed bytes, which widen to the same negative int keys stored here.
         */
        public static ReliefSessionParameter getByCode(int code) {
            return map.get(code);
        }

        static {
            for (ReliefSessionParameter action : ReliefSessionParameter.values()) {
                map.put(action.getValue(), action);
            }
        }
    }

    /**
     * Matched against the value passed by setSessionDataValue: -127 is 0x81 and -111 is 0x91.
     */
    enum RELIEF_SESSION_TERMINATION_REASON {
        TERMINATION_NULL(0x00),
        TERMINATION_TIME(0x01),
        TERMINATION_APP_COMMAND(0x02),
        TERMINATION_BATTERY_LOW(0x11),
        TERMINATION_BATTERY_UPDATE_TIMEOUT(0x12),
        TERMINATION_CHARGE_SOURCE_CONNECTED(0x21),
        TERMINATION_OVER_TEMPERATURE(0x31),
        TERMINATION_UNDER_TEMPERATURE(0x41),
        TERMINATION_TEMPERATURE_IMBALANCE(0x42),
        TERMINATION_SENSOR_ERROR(0x51),
        TERMINATION_NO_MOTION(0x61),
        TERMINATION_SLEEP_MODE(0x71),
        TERMINATION_RESET_COMMAND(-127),
        TERMINATION_RESET_UNEXPECTED(-111);

        static Map<Integer, RELIEF_SESSION_TERMINATION_REASON> map = new HashMap<Integer, RELIEF_SESSION_TERMINATION_REASON>();

        private int value;

        RELIEF_SESSION_TERMINATION_REASON(int val) {
            this.value = val;
        }

        public int getValue() {
            return value;
        }

        public static RELIEF_SESSION_TERMINATION_REASON getByCode(int code) {
            return map.get(code);
        }

        static {
            for (RELIEF_SESSION_TERMINATION_REASON action : RELIEF_SESSION_TERMINATION_REASON.values()) {
                map.put(action.getValue(), action);
            }
        }
    }

}
