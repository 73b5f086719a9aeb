/*
 * Keeps a Bluetooth LE device connection and its treatment-session state in step with whichever
 * screen is showing. onCreate records the activity as ConnectionManager's last context and
 * subscribes it to seven ObserverManager lists, and onDestroy removes it from the same seven.
 * onResume either sends the user to the post-session pain screen, starts a connection attempt, or
 * only clears spinners. A connection attempt runs checkAndTryDeviceConnection, then
 * checkMatchDevice, startScanDevices, the permission and GPS checks, and finally startScanService.
 * The observer callbacks then drive device verification, session data requests and the saving of
 * ended sessions, sharing the flags checkConnection and showPostPain and the preference
 * "SESSEION_IS_ACTIVE_KEY".
 */
package com.LanteRix.relief.base;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.LanteRix.relief.R;
import com.LanteRix.relief.activities.PainActivity;
import com.LanteRix.relief.activities.SessionActivity;
import com.LanteRix.relief.managers.connection.ConnectionManager;
import com.LanteRix.relief.managers.connection.ExecutorManager;
import com.LanteRix.relief.managers.connection.Observer;
import com.LanteRix.relief.managers.connection.ObserverManager;
import com.LanteRix.relief.managers.database.DatabaseManager;
import com.LanteRix.relief.model.Referrals;
import com.LanteRix.relief.model.ReliefDevice;
import com.LanteRix.relief.model.SessionInterval;
import com.LanteRix.relief.model.UsageData;
import com.LanteRix.relief.model.UserAccount;
import com.LanteRix.relief.setting.MatchReliefHeatActivity;
import com.LanteRix.relief.utils.SharedPreferencesManager;
import com.LanteRix.relief.utils.Utils;
import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The type Connection base activity.
 */
public class ConnectionBaseActivity extends BaseAppCompatActivity implements Observer, Observer.DeviceBattery, Observer.DeviceList, Observer.SessionExistance, Observer.ChargerStatus, Observer.SessionStatus, Observer.BluetoothStatus {
    private static final String TAG = ConnectionBaseActivity.class.getName();
    /**
     * The Check connection.
     */
    protected boolean checkConnection = true;
    /**
     * The Show post pain.
     */
    protected boolean showPostPain = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the flag makes the onResume that follows creation skip the connection attempt
        // and only hide dialogs. onResume sets it back to true, so later resumes do try to
        // connect.
        checkConnection = false;

        // Each registration below has a matching delete in onDestroy. The two lists must stay
        // paired, or a destroyed activity keeps receiving callbacks.
        ConnectionManager.getInstance().setLastContext(this);
        ObserverManager.getInstance().addObserver(this);
        ObserverManager.getInstance().addBatteryObserver(this);
        ObserverManager.getInstance().addListObserver(this);
        ObserverManager.getInstance().addSessionExistanceObserver(this);
        ObserverManager.getInstance().addChargerObserver(this);
        ObserverManager.getInstance().addSessionObserver(this);
        ObserverManager.getInstance().addBluetoothObserver(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // showPostPain is set by sessionEnded when notifications are enabled. The return skips the
        // reset of checkConnection below, because this activity is finishing.
        if (showPostPain) {
            PainActivity.startSessionPain(this, false);
            finish();
            return;
        } else if (checkConnection) {
            checkAndTryDeviceConnection();
        } else {
            hideProgressDialog();
            hideConnectingDialog();
        }

        // Set after the branch, so the next resume, such as coming back from another activity,
        // attempts a connection.
        checkConnection = true;

    }

    /**
     * Check and try device connection.
     */
    protected void checkAndTryDeviceConnection() {
        // With Bluetooth off, only a message is shown and no scan is started.
        if (!BleManager.getInstance().isBlueEnable()) {
            showDialogMessage(getString(R.string.open_bluetooth_message));
        } else {

            // When already connected, verification is requested only until isSessionChecked
            // becomes true. verified sets it when no session is marked active, so a reconnected
            // device is not verified again on every resume.
            if (ConnectionManager.getInstance().isConnected()) {
                hideConnectingDialog();
                hideProgressDialog();
                if (!ConnectionManager.getInstance().isSessionChecked()) {
                    ConnectionManager.getInstance().verifyDevice();
                }
            } else if ((!showConnecting && !showProgress) && isCanShowDialog() && !ExecutorManager.getInstance().isExecutorRunning()) {
                Log.d(TAG, "checkMatchDevice called");
                checkMatchDevice();

            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the activity from the same seven lists it joined in onCreate.
        ObserverManager.getInstance().deleteObserver(this);
        ObserverManager.getInstance().deleteBatteryObserver(this);
        ObserverManager.getInstance().deleteListObserver(this);
        ObserverManager.getInstance().deleteSessionExistanceObserver(this);
        ObserverManager.getInstance().deleteChargerObserver(this);
        ObserverManager.getInstance().deleteSessionObserver(this);
        ObserverManager.getInstance().deleteBluetoothObserver(this);

    }


    /**
     * Check Match Devices
     */
    public void checkMatchDevice() {
        List<ReliefDevice> matchedDevicesList = SharedPreferencesManager.getInstance(this).getMatchList();
        // A null or empty match list means no device has been paired in the app yet, so the user
        // is asked to match one. Otherwise scanning starts.
        if (matchedDevicesList == null || matchedDevicesList.isEmpty()) {
            matchDialog();
        } else {
            startScanDevices();
        }
    }

    /**
     * Match dialog.
     */
    protected void matchDialog() {
        // The dialog is non-cancelable. The button labelled cancel only dismisses it, and the
        // match button opens MatchReliefHeatActivity. The built dialog is passed to setShowDialog.
        if (!isCanShowDialog()) return;

        setShowDialog(new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setMessage(getString(R.string.match_msg))
                .setTitle(R.string.match_title)
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.match, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        Intent i = new Intent(ConnectionBaseActivity.this, MatchReliefHeatActivity.class);
                        startActivity(i);
                    }
                })
                .setCancelable(false)
                .show());
    }

    /**
     * Start scan devices.
     */
    protected void startScanDevices() {
        // From API 23, location permission must be granted at runtime before a scan. Older
        // releases go straight to startScanService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        } else {
            startScanService();
        }
    }

    /**
     * Check permissions for location
     */
    private void checkPermissions() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With the adapter off, the spinner is hidden and the permission step is skipped.
        if (!bluetoothAdapter.isEnabled()) {
            showDialogMessage(getString(R.string.open_bluetooth_message));
            hideProgressDialog();
            return;
        }

        // Only fine location is checked. Each granted permission goes straight to
        // onPermissionGranted. Missing ones are requested together with request code 2, and the
        // platform delivers the answer to the activity's permission result callback.
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        List<String> mPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(permission);
            } else {
                mPermissionList.add(permission);
            }
        }
        if (!mPermissionList.isEmpty()) {
            String[] permissionarray = mPermissionList.toArray(new String[mPermissionList.size()]);
            ActivityCompat.requestPermissions(this, permissionarray, 2);
        }
    }

    /**
     * Start scan service after permission granted
     */
    protected void startScanService() {
        Log.d("test", "startScanService: BaseAppCompatActivity");
        // The last connected device decides the route below. If none is stored, every matched
        // device is scanned for. If one is stored, connectToLastConnectedDevice tries it first.
        ReliefDevice lastConnected = SharedPreferencesManager.getInstance(this).getObject("LAST_CONNECTED_OBJECT", ReliefDevice.class);

        List<ReliefDevice> matchedList = SharedPreferencesManager.getInstance(this).getMatchList();
        if (!matchedList.isEmpty()) {
            // The connecting dialog is shown only if not already visible, so repeated calls do not
            // stack it.
            if(!showConnecting){
                showConnectingDialog();
            }
            if (lastConnected == null) {
                ConnectionManager.getInstance().scanAndConnect(matchedList);

            } else {
                connectToLastConnectedDevice();

            }
        } else {
            // An empty match list leads to a plain scan with no automatic connect.
            ConnectionManager.getInstance().scanDevices();
        }
    }

    /**
     * This method do task after being permission granted
     *
     * @param permission the granted permission
     */
    protected void onPermissionGranted(String permission) {
        // Only fine location has a case; any other permission string does nothing. If GPS is off,
        // the dialog either finishes the activity (cancel) or opens location settings with request
        // code 1. If GPS is on, scanning starts.
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkGPSIsOpen()) {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.gpsNotifyMsg)
                            .setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    })
                            .setPositiveButton(R.string.setting,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(intent, 1);
                                        }
                                    })
                            .setCancelable(false)
                            .show();
                } else {
                    startScanService();
                }
                break;
        }
    }

    /**
     * Check GPS Status
     *
     * @return true if the GPS provider is enabled
     */
    protected boolean checkGPSIsOpen() {
        LocationManager locationManager
                = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A missing location service is treated the same as GPS being off.
        if (locationManager == null)
            return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    /**
     * Show reconnect dialog; if nothing is chosen within 5 seconds it reconnects automatically.
     *
     * @param bleDevice the ble device
     */
    protected void showReconnectDialog(BleDevice bleDevice) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.FullHeightDialog);
        final Handler reconnectHandler = new Handler();

        // Any spinner is cleared first so it does not sit on top of the error dialog.
        hideProgressDialog();
        hideConnectingDialog();
            alertDialogBuilder
                    .setMessage(R.string.connection_error)
                    .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Removing the handler's callbacks stops the 5 second automatic
                            // reconnect from firing after the user has chosen.
                            reconnectHandler.removeCallbacksAndMessages(null);
                        }
                    })
                    .setNegativeButton(R.string.reconnect, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            reconnectHandler.removeCallbacksAndMessages(null);
                            // The reconnect button does nothing further when Bluetooth is off
                            // beyond the message. With a known device it drops any current link
                            // before connecting again. With a null device, such as after an empty
                            // scan, it reruns the match check.
                            if (!Utils.isBluetoothOn()) {
                                showDialogMessage(getString(R.string.open_bluetooth_message));

                            }else {
                                showConnectingDialog();
                                if (bleDevice != null) {
                                    ConnectionManager.getInstance().disConnect();

                                    ConnectionManager.getInstance().connectDevice(bleDevice);
                                } else {
                                    checkMatchDevice();
                                }
                            }
                        }
                    }).setCancelable(false);

        final AlertDialog dialog = alertDialogBuilder.show();


        // If neither button is pressed within 5000 ms, the dialog is cancelled and the reconnect
        // runs on its own, unless the dialog was closed or the activity is finishing by then. With
        // a null device this path calls connectToLastConnectedDevice, whereas the reconnect button
        // calls checkMatchDevice.
        reconnectHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!dialog.isShowing() || isFinishing() || isDestroyed()) {
                    return;
                }
                dialog.cancel();
                if (!Utils.isBluetoothOn()) {
                    showDialogMessage(getString(R.string.open_bluetooth_message));
                }else {
                    showConnectingDialog();
                    if (bleDevice != null) {
                        ConnectionManager.getInstance().disConnect();

                        ConnectionManager.getInstance().connectDevice(bleDevice);
                    } else {
                        connectToLastConnectedDevice();
                    }
                }

            }
        }, 5000);
        // The dialog is registered after the timer is posted. The timer also checks isShowing, so
        // a dialog closed by other means stops the automatic reconnect.
        setShowDialog(dialog);


    }

    /**
     * Unlike checkMatchDevice, the reconnect button here shows a progress dialog before calling
     * startScanService, which bypasses the permission and GPS checks.
     */
    protected void showConnectDialog(){
        hideProgressDialog();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.FullHeightDialog);
        alertDialogBuilder
                .setMessage(R.string.connect_mesage)
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.reconnect, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                        List<ReliefDevice> matchedDevicesList = SharedPreferencesManager.getInstance(ConnectionBaseActivity.this).getMatchList();
                        if (matchedDevicesList == null || matchedDevicesList.isEmpty()) {
                            matchDialog();
                        } else {
                            showProgressDialog();
                            startScanService();
                        }
                    }
                }).setCancelable(false);

        setShowDialog(alertDialogBuilder.show());
    }

    /**
     * Request session data.
     *
     * @param shorterID the shorter id
     */
    protected void requestSessionData(int shorterID) {
        // Runs on the UI thread. Each session interval of the stored account is looked up in
        // preferences by session id. The first stored record whose shorterID equals the argument
        // becomes the current usage data and gets a stage 1 data request. askMain blocks any later
        // match. For example, with id 7 and records A(7, active), B(3, inactive), C(7, inactive):
        // A is requested, and B and C are removed because they are inactive. A is kept regardless
        // of its state.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean askMain = false;
                UserAccount userAccount = SharedPreferencesManager.getInstance(ConnectionBaseActivity.this).getObject("user_account", UserAccount.class);

                for (SessionInterval sessionInterval : userAccount.getSessions_intervals()) {
                    UsageData usageData = SharedPreferencesManager.getInstance(ConnectionBaseActivity.this).getObject(sessionInterval.getSessionID(), UsageData.class);
                    if (usageData != null) {
                        if (usageData.getShorterID() == shorterID && !askMain) {
                            DatabaseManager.getInstance().setCurrentUsageData(usageData);
                            ConnectionManager.getInstance().requestSessionDataStage1(usageData);
                            askMain = true;

                        } else if (!usageData.isSessionActive()) {
                            SharedPreferencesManager.getInstance(ConnectionBaseActivity.this).removeKey(usageData.getKey());
                        }
                    }
                }
            }
        });

    }

    /**
     * Connect to the last connected device directly if it is paired, otherwise scan for it.
     */
    public void connectToLastConnectedDevice() {
        UserAccount userAccount = SharedPreferencesManager.getInstance(this).getObject("user_account", UserAccount.class);
        ReliefDevice lastConnected = SharedPreferencesManager.getInstance(this).getObject("LAST_CONNECTED_OBJECT", ReliefDevice.class);

        // Both the account and the last device must be stored; otherwise the method does nothing,
        // not even hide the spinner. The MAC address comes from the device serial number. A device
        // already paired with the phone is connected directly by MAC, and any other device is
        // scanned for as a one-element list.
        if (userAccount != null && lastConnected != null) {
            hideProgressDialog();
            if (!Utils.isBluetoothOn()) {
                showDialogMessage(getString(R.string.open_bluetooth_message));
            } else {
                if (!showConnecting) {
                    showConnectingDialog();
                }
                if (ConnectionManager.getInstance().checkPairDevice(Utils.getMacFromDevice(lastConnected.getSerialNumber()))) {
                    ConnectionManager.getInstance().connectDevice(Utils.getMacFromDevice(lastConnected.getSerialNumber()));
                } else {
                    List<ReliefDevice> arrList = new ArrayList<>();
                    arrList.add(lastConnected);
                    ConnectionManager.getInstance().scanAndConnect(arrList);
                }

            }
        }
    }

    @Override
    public void scanResult(List<BleDevice> bleDeviceList, List<ReliefDevice> reliefDevices) {
        // Only an empty result is handled. The dialogs are cleared, and the reconnect dialog with
        // no device is offered unless the connection handler is still running and will retry on
        // its own.
        if (bleDeviceList.isEmpty()) {
            hideProgressDialog();
            hideConnectingDialog();
            if (!ExecutorManager.getInstance().connectionHandlerIsRunning()) {
                showReconnectDialog(null);
            }
        }
    }

    /**
     * The single-list scan result is not used by this activity.
     */
    @Override
    public void scanResult(List<BleDevice> bleDeviceList) {

    }

    @Override
    public void connected(BleDevice bleDevice) {
        Log.d(TAG, "connected: " + bleDevice.getName());
        hideProgressDialog();
        hideConnectingDialog();
        // Connecting is followed by verification, whose outcome arrives in verified.
        ConnectionManager.getInstance().verifyDevice();
    }

    @Override
    public void disConnected(BleDevice bleDevice, boolean isActiveDisConnected) {
        Log.d(TAG, "disConnected: " + bleDevice.getName());
        // Only the dialog hiding is posted to the UI thread; the checks below run on the calling
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgressDialog();
                hideConnectingDialog();
            }
        });


        int batteryLevel = ConnectionManager.getInstance().getBatteryLevel();
        // A known level of 25 or less stops any reconnect and shows a low-battery message. For
        // example, 20 stops here, while -1 (below the checked range) and 26 go on.
        if (batteryLevel > -1 && batteryLevel <= 25) {
            showDialogMessage(getString(R.string.battery_message_connection));
            return;
        }

        if (ExecutorManager.getInstance().connectionHandlerIsRunning()) {
            return;
        }
        // An automatic reconnect happens only when isActiveDisConnected is true and the app did not
        // force the disconnect itself.
        if (isActiveDisConnected && !ConnectionManager.getInstance().isForceDisconnect()) {
            ConnectionManager.getInstance().connectDevice(bleDevice);
        }

    }

    @Override
    public void connectionFailed(BleDevice bleDevice, String reason) {
        // The reason text is compared exactly. A Bluetooth-off failure is ignored here, and the
        // bluetoothStatusChanged path reports it.
        Log.d(TAG, "connectionFailed: " + reason);

        if (reason.equals("Bluetooth not enable!")) {
            return;
        }

        int batteryLevel = ConnectionManager.getInstance().getBatteryLevel();
        // Uses the same low-battery and running-handler checks as disConnected, in the same order.
        if (batteryLevel > -1 && batteryLevel <= 25) {
            showDialogMessage(getString(R.string.battery_message_connection));
            return;
        }

        if (ExecutorManager.getInstance().connectionHandlerIsRunning()) {
            return;
        }
        List<ReliefDevice> matchedDevices = SharedPreferencesManager.getInstance(this).getMatchList();
        // With no matched devices, a retry has nothing to target, so matching is offered instead.
        // Otherwise the reconnect dialog is offered for the device that failed.
        if (matchedDevices == null || matchedDevices.isEmpty()) {
            matchDialog();
        } else {
            showReconnectDialog(bleDevice);

        }

    }

    @Override
    public void verified(BleDevice bleDevice) {
        Log.d(TAG, "verified: " + bleDevice.getName());
        // check if session is already active send session active status
        cancelCurrentDialog();

        // If the preference says a session was active, the device is asked for its session state.
        // Otherwise the device counts as checked, which stops checkAndTryDeviceConnection from
        // verifying it again, and sessionNotFound runs directly.
        boolean isSessionActive = SharedPreferencesManager.getInstance(this).getBoolean("SESSEION_IS_ACTIVE_KEY");

        if (isSessionActive) {
            ConnectionManager.getInstance().requestSessionActive();
        } else {
            ConnectionManager.getInstance().setSessionChecked(true);
            sessionNotFound();
        }
    }

    @Override
    public void startConnecting() {
        // Swaps the generic progress spinner for the connecting dialog.
        hideProgressDialog();
        showConnectingDialog();
    }

    @Override
    public void batteryLevel(int batteryLevel) {
        Log.d(TAG, "batteryLevel >>>>> " + batteryLevel);
    }


    @Override
    public void sessionNotFound() {
        Log.d(TAG, "sessionNotFound: ");
        // If the in-memory session is still marked active, sessionEnded saves it first.
        // sessionEnded clears "SESSEION_IS_ACTIVE_KEY" before anything else, so the
        // wasSessionActive read below is then false and no second request is sent. When it still
        // reads true, the stored shorter id is used to fetch that session's data. The flag is
        // cleared at the end in every case.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "sessionNotFound");
                hideProgressDialog();
                hideConnectingDialog();
                UsageData usageData = DatabaseManager.getInstance().getCurrentUsageData();
                if (usageData != null && usageData.isSessionActive()) {
                    sessionEnded();
                }

                boolean wasSessionActive = SharedPreferencesManager.getInstance(ConnectionBaseActivity.this).getBoolean("SESSEION_IS_ACTIVE_KEY");
                if (wasSessionActive) {
                    int shorterID = SharedPreferencesManager.getInstance(ConnectionBaseActivity.this).getInt("SESSEION_LAST_ACTIVE_KEY");
                    requestSessionData(shorterID);
                }
                SharedPreferencesManager.getInstance(ConnectionBaseActivity.this).saveBoolean("SESSEION_IS_ACTIVE_KEY", false);

            }
        });

    }

    @Override
    public void sessionFound() {
        Log.d(TAG, "sessionFound: ");

        // SessionActivity opens only when the current usage data is active. Leaving the
        // session-existence list afterwards stops further found events from opening it again;
        // onDestroy's delete of the same list then has nothing left to remove.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "sessionFound");

                UsageData usageData = DatabaseManager.getInstance().getCurrentUsageData();
                if (usageData != null && usageData.isSessionActive()) {
                    Intent intent = new Intent(ConnectionBaseActivity.this, SessionActivity.class);
                    startActivity(intent);
                    ObserverManager.getInstance().deleteSessionExistanceObserver(ConnectionBaseActivity.this);
                }
            }
        });
    }

    @Override
    public void sessionIDFound(int sessionID) {
        Log.d(TAG, "sessionFound " + sessionID);
        // The id reported by the device is treated as a shorter id and matched against stored
        // usage records.
        requestSessionData(sessionID);

    }

    @Override
    public void sessionStarted() {

    }


    @Override
    public void chargerStatusChanged(boolean isCharging) {
        Log.d(TAG, "chargerStatusChanged");

    }

    @Override
    public void sessionEnded() {
        // The flag is cleared before anything else, so checkSessionEnded and sessionNotFound do
        // not handle the same ended session twice.
        SharedPreferencesManager.getInstance(this).saveBoolean("SESSEION_IS_ACTIVE_KEY", false);
        // A session that the app holds no usage data for leaves nothing to save.
        if (DatabaseManager.getInstance().getCurrentUsageData() == null) {
            return;
        }

        // Both save steps write the usage data locally and through DatabaseManager before the
        // stage 1 request is sent with the updated record.
        saveSessionData();
        saveSessionEndDate();
        UsageData usageData = DatabaseManager.getInstance().getCurrentUsageData();
        ConnectionManager.getInstance().requestSessionDataStage1(usageData);

        // With notifications enabled, the pain screen waits until the next onResume through
        // showPostPain. Otherwise it opens now and this activity finishes.
        if (SharedPreferencesManager.getInstance(this).getBoolean("ENABLE_NOTIFICATOIN")) {
            showPostPain = true;
        } else {
            PainActivity.startSessionPain(this, false);
            showPostPain = false;
            finish();
        }

    }

    /**
     * Save session data.
     */
    protected void saveSessionData() {
        UsageData usageData = DatabaseManager.getInstance().getCurrentUsageData();
        // Records the battery level at session end on the usage data.
        int battryLevel = ConnectionManager.getInstance().getBatteryLevel();
        usageData.setPostSessionBattryLevel(battryLevel);

        UserAccount userAccount = SharedPreferencesManager.getInstance(this).getObject("user_account", UserAccount.class);
        if (userAccount != null) {
            // Only the interval whose session id equals the usage key gets the elapsed time, both
            // as formatted text and as a seconds string. The account is saved locally and its
            // "sessions_intervals" child updated. The usage data itself is saved only when an
            // account is stored.
            for (SessionInterval sessionInterval : userAccount.getSessions_intervals()) {

                if (sessionInterval.getSessionID().equals(usageData.getKey())) {
                    sessionInterval.setDuration(Utils.getFormattedTime(usageData.getElapsedTime()));
                    sessionInterval.setDurationInSeconds(usageData.getElapsedTime() + "");
                    SharedPreferencesManager.getInstance(this).saveObject("user_account", userAccount);
                    DatabaseManager.getInstance().updateUserChild(userAccount, "sessions_intervals", userAccount.getSessions_intervals(), null);
                    break;
                }
            }

            SharedPreferencesManager.getInstance(this).saveObject(usageData.getKey(), usageData);
            DatabaseManager.getInstance().saveUsageToFirebase(usageData);
        }
    }

    /**
     * Save session end date.
     */
    protected void saveSessionEndDate() {
        UsageData usageData = DatabaseManager.getInstance().getCurrentUsageData();
        Calendar cal = Calendar.getInstance();
        // A single timestamp string, in local time and "yyyy-MM-dd HH:mm:ss" form, is written to
        // both the usage data and the matching interval, so the two records agree.
        String endTime = DateFormat.format("yyyy-MM-dd HH:mm:ss", cal.getTime()).toString();
        usageData.setSessionEndTime(endTime);

        UserAccount userAccount = SharedPreferencesManager.getInstance(this).getObject("user_account", UserAccount.class);
        for (SessionInterval sessionInterval : userAccount.getSessions_intervals()) {
            if (sessionInterval.getSessionID().equals(usageData.getKey())) {
                sessionInterval.setEndTime(endTime);
                SharedPreferencesManager.getInstance(this).saveObject("user_account", userAccount);
                DatabaseManager.getInstance().updateUserChild(userAccount, "sessions_intervals", userAccount.getSessions_intervals(), null);
                break;
            }
        }

        // Unlike saveSessionData, the usage data is saved even when no interval matches its key.
        SharedPreferencesManager.getInstance(this).saveObject(usageData.getKey(), usageData);
        DatabaseManager.getInstance().saveUsageToFirebase(usageData);
    }

    /**
     * Check session ended and save data.
     */
    protected void checkSessionEnded() {
        UsageData currentUsageData = DatabaseManager.getInstance().getCurrentUsageData();
        if (currentUsageData == null) {
            return;
        }
        // sessionEnded runs only when current usage data exists, is no longer active, and the
        // preference still says a session was active. sessionEnded clears that preference, so it
        // runs once for each ended session.
        if (!currentUsageData.isSessionActive()) {
            boolean wasSessionActive = SharedPreferencesManager.getInstance(this).getBoolean("SESSEION_IS_ACTIVE_KEY");
            if (wasSessionActive) {
                // old session ended
                sessionEnded();
            }
        }
    }

    /**
     * Share intent to share the referral code.
     */
    protected synchronized void share() {
        UserAccount userAccount = SharedPreferencesManager.getInstance(this).getObject("user_account", UserAccount.class);
        // The referral code is the first five characters of the account key.
        String referCode = userAccount.getKey().substring(0, 5);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey! I am trying this warmer for low back pain and thought you might like it - you can check it out here.\n " + "https://product.example/?ref=" + referCode);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, null));

        // The counter is stored as text. It is parsed, incremented and written back, so "4"
        // becomes "5". The change is saved locally and to the "referral_counter" child, and then a
        // new Referrals record is saved.
        int counter = Integer.valueOf(userAccount.getReferral_counter());

        userAccount.setReferral_counter((counter + 1) + "");
        SharedPreferencesManager.getInstance(this).saveObject("user_account", userAccount);
        DatabaseManager.getInstance().updateUserChild(userAccount, "referral_counter", userAccount.getReferral_counter(), null);

        DatabaseManager.getInstance().saveReferralsToFirebase(new Referrals());
    }

    /**
     * No receiver setup is needed here, so this callback and removeBluetoothReceiver are left
     * empty.
     */
    @Override
    public void addBluetoothReceiver() {

    }

    @Override
    public void removeBluetoothReceiver() {

    }

    @Override
    public void bluetoothStatusChanged(boolean isOn) {
        // When Bluetooth comes back on, any old link is dropped, BleManager is reinitialised with
        // 3 reconnect tries and connect and operation timeouts of 2000000 ms, and the last device
        // is reconnected. When it goes off, a message is shown and an open connection is dropped.
        if (isOn) {
            ConnectionManager.getInstance().disConnect();
            BleManager.getInstance().init(getApplication());
            BleManager.getInstance().enableLog(true).setReConnectCount(3).setConnectOverTime(2000000).setOperateTimeout(2000000);
            connectToLastConnectedDevice();
        } else {
            showDialogMessage(getString(R.string.open_bluetooth_message));
            if (ConnectionManager.getInstance().isConnected()) {
                ConnectionManager.getInstance().disConnect();
            }
        }
    }
}
