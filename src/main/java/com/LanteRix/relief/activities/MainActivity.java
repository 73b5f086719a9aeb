/*
 * Home screen that decides whether a pain session may start and keeps the battery image and the
 * two on/off buttons in step with the device's state. onCreate asks DatabaseManager to check the
 * app version, binds views and registers two receivers: one for adapter on/off and one for bond
 * changes. It then tries to connect to a device. Connection, battery, charger and session
 * callbacks inherited from ConnectionBaseActivity are overridden here; each calls super first and
 * then refreshes the views, mostly through runOnUiThread. The start buttons run a fixed chain of
 * checks and show a dialog for the first check that fails. getValue compares a version string with
 * the installed one and may show a non-cancelable update dialog.
 */
package com.LanteRix.relief.activities;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LanteRix.relief.R;
import com.LanteRix.relief.base.ConnectionBaseActivity;
import com.LanteRix.relief.listeners.DatabaseListener;
import com.LanteRix.relief.managers.connection.ConnectionManager;
import com.LanteRix.relief.managers.connection.ExecutorManager;
import com.LanteRix.relief.managers.connection.ObserverManager;
import com.LanteRix.relief.managers.database.DatabaseManager;
import com.LanteRix.relief.model.ReliefDevice;
import com.LanteRix.relief.model.UsageData;
import com.LanteRix.relief.utils.Constants;
import com.LanteRix.relief.utils.SharedPreferencesManager;
import com.LanteRix.relief.utils.Utils;
import com.clj.fastble.data.BleDevice;

import java.util.List;

/**
 * Main activity of the application.
 */
public class MainActivity extends ConnectionBaseActivity implements DatabaseListener {

    private static final String TAG = MainActivity.class.getName();

    @BindView(R.id.battery_img)
    ImageView batteryImage;

    @BindView(R.id.on_btn_main_activity)
    ImageView onBtnActive;

    @BindView(R.id.on_btn_main_activity_dark)
    ImageView onBtnInactive;

    @BindView(R.id.share_btn)
    TextView shareBtn;


    /**
     * Only the final states are passed on: STATE_OFF reports false and STATE_ON reports true to
     * ObserverManager. The two transitional states are only logged. A missing EXTRA_STATE yields
     * BluetoothAdapter.ERROR, which matches no case and is ignored.
     */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.d("BroadcastReceiver", "BluetoothAdapter.STATE_OFF");
                        ObserverManager.getInstance().notifyBluetoothStatusChanged(false);
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.d("BroadcastReceiver", "BluetoothAdapter.STATE_TURNING_OFF");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.d("BroadcastReceiver", "BluetoothAdapter.STATE_ON");
                        ObserverManager.getInstance().notifyBluetoothStatusChanged(true);
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.d("BroadcastReceiver", "BluetoothAdapter.STATE_TURNING_ON");
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, because the binding looks up the views
        // in this layout. The receivers are registered before checkAndTryDeviceConnection, so
        // adapter and bond changes from then on reach this activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        DatabaseManager.getInstance().checkAppVersion(this);

        ButterKnife.bind(this);

        addBluetoothBoradcastReceiver();

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        registerReceiver(pairReceiver, filter);

        checkAndTryDeviceConnection();
    }

    /**
     * Also called from addBluetoothReceiver, which pairs with removeBluetoothReceiver so observers
     * can re-register the same receiver instance.
     */
    private void addBluetoothBoradcastReceiver() {
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Both receivers must still be registered at this point. Unregistering a receiver that is
        // not registered throws IllegalArgumentException, so a removeBluetoothReceiver call needs
        // a matching addBluetoothReceiver before the activity is destroyed.
        super.onDestroy();
        unregisterReceiver(bluetoothReceiver);
        unregisterReceiver(pairReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The retry count is reset to 30 on every return to this screen, not only on first
        // creation.
        ExecutorManager.getInstance().setRetriesCount(30);
        // When disconnected, the battery image is hidden instead of showing a stale level. When
        // connected, it is redrawn from the manager's current level.
        if (!ConnectionManager.getInstance().isConnected()) {
            batteryImage.setVisibility(View.INVISIBLE);
        } else {
            Utils.updateBatteryImage(batteryImage, ConnectionManager.getInstance().getBatteryLevel());
        }

        Utils.updateMainButtons(onBtnActive, onBtnInactive);
    }


    /**
     * Listener of device disconnection.
     *
     * @param bleDevice  device disconnected
     */
    @Override
    public void disConnected(BleDevice bleDevice, boolean isActiveDisConnected) {
        // The view changes are posted through runOnUiThread, which runs them at once when already
        // on the main thread. The result is the disconnected look: battery hidden, dark button
        // shown and active button hidden.
        Log.d("test", "disConnected: " + bleDevice.getName());
        super.disConnected(bleDevice, isActiveDisConnected);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                batteryImage.setVisibility(View.INVISIBLE);
                onBtnInactive.setVisibility(View.VISIBLE);
                onBtnActive.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Listener of trying to connect to device.
     * @param bleDevice  device trying to connect to
     * @param message    message result of the connection
     */
    @Override
    public void connectionFailed(BleDevice bleDevice, String message) {
        // Leaves the views in the same state as disConnected, so a failed attempt and a dropped
        // link look identical to the user.
        Log.d("test", "scanResult: " + message);
        super.connectionFailed(bleDevice, message);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                batteryImage.setVisibility(View.INVISIBLE);
                onBtnInactive.setVisibility(View.VISIBLE);
                onBtnActive.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * OnClick listener of the main screen button used to start a pain session.
     */
    @OnClick(R.id.on_btn_main_activity)
    public void onButtonClick(final View view) {

        // The checks run in a fixed order, and the first one that fails either shows its dialog or
        // opens the connect flow, then returns. When not connected, the click starts connecting
        // instead of showing a message.
        if (!Utils.isBluetoothOn()) {
            showDialogMessage(getString(R.string.open_bluetooth_message));
            return;
        }
        if (!ConnectionManager.getInstance().isConnected()) {
            batteryImage.setVisibility(View.INVISIBLE);
            startSessionClicked();
            return;
        }
        if (!ConnectionManager.getInstance().isSessionChecked()) {
            showDialogMessage(getString(R.string.session_message));
            return;
        }

        if (ConnectionManager.getInstance().isCharging()) {
            showDialogMessage(getString(R.string.charging_message));
            return;
        }
        int batteryLevel = ConnectionManager.getInstance().getBatteryLevel();
        // A level of -1 or below skips the low-battery check. Any level from 0 up to
        // BATTERY_LOW_LEVEL_SESSION_START inclusive blocks the start. For example, a level of 0
        // shows the dialog, while -1 lets the session open.
        if (-1 < batteryLevel && batteryLevel <= Constants.BATTERY_LOW_LEVEL_SESSION_START) {
            showDialogMessage(getString(R.string.battery_low_message));
            return;
        }
        PainActivity.startSessionPain(MainActivity.this,true);
    }

    private void startSessionClicked() {
        // A non-empty saved match list offers the connect dialog. A null or empty list sends the
        // user to pairing through matchDialog.
        List<ReliefDevice> matchList = SharedPreferencesManager.getInstance(this).getMatchList();
        if (matchList != null && !matchList.isEmpty()) {
            showConnectDialog();
        } else {
            matchDialog();
        }
    }

    /**
     * Method triggered when the inactive button is clicked.
     */
    @OnClick(R.id.on_btn_main_activity_dark)
    public void setOnBtnInactive(final View view) {

        // Runs the same chain of checks as onButtonClick, except that the low-battery case shows
        // battery_message instead of battery_low_message.
        if (!Utils.isBluetoothOn()) {
            showDialogMessage(getString(R.string.open_bluetooth_message));
            return;
        }
        if (!ConnectionManager.getInstance().isConnected()) {
            batteryImage.setVisibility(View.INVISIBLE);
            startSessionClicked();
            return;
        }

        if (!ConnectionManager.getInstance().isSessionChecked()) {
            showDialogMessage(getString(R.string.session_message));
            return;
        }
        if (ConnectionManager.getInstance().isCharging()) {
            showDialogMessage(getString(R.string.charging_message));
            return;
        }
        int batteryLevel = ConnectionManager.getInstance().getBatteryLevel();
        if (-1 < batteryLevel && batteryLevel <= Constants.BATTERY_LOW_LEVEL_SESSION_START) {
            showDialogMessage(getString(R.string.battery_message));
            return;
        }

    }

    @OnClick(R.id.setting_btn)
    public void onSettingClick(final View view) {

        // Settings are blocked only while connected with an unchecked session. When disconnected,
        // the settings screen opens directly.
        if (ConnectionManager.getInstance().isConnected() &&
                !ConnectionManager.getInstance().isSessionChecked()) {
            showDialogMessage(getString(R.string.session_message));
            return;
        }

        // The inherited checkConnection flag is cleared before leaving for the settings screen.
        checkConnection = false;
        startActivity(new Intent(this, MainActivitySettings.class));
    }

    @Override
    public void batteryLevel(final int level) {
        super.batteryLevel(level);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The level is captured as a final parameter, so the posted Runnable draws exactly
                // the value this callback received.
                Utils.updateBatteryImage(batteryImage, level);
                Utils.updateMainButtons(onBtnActive, onBtnInactive);
            }
        });
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 is handled. Each granted permission is forwarded on its own and
        // denied ones are ignored.
        if (requestCode == 2 && grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted(permissions[i]);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result code is not examined. Returning from request 1 starts the scan service
        // whenever checkGPSIsOpen reports true.
        if (requestCode == 1 && checkGPSIsOpen()) {
            startScanService();
        }
    }

    /**
     * Method invoked when share button is clicked.
     */
    @OnClick(R.id.share_btn)
    public void share(final View view) {
        // The button is disabled before share() and re-enabled 1000 ms later by a Handler on the
        // calling thread's looper, so repeated taps within that second are ignored.
        shareBtn.setEnabled(false);
        share();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shareBtn.setEnabled(true);
            }
        }, 1000);
    }

    /**
     * Listener called when no session is found.
     */
    @Override
    public void sessionNotFound() {
        super.sessionNotFound();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "sessionNotFound");
                // Button state is recomputed by Utils.updateMainButtons rather than set here, so
                // sessionFound and sessionNotFound share one rule.
                Utils.updateMainButtons(onBtnActive, onBtnInactive);
            }
        });
    }

    /**
     * Listener called when a session is found.
     */
    @Override
    public void sessionFound() {
        super.sessionFound();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "sessionFound");
                Utils.updateMainButtons(onBtnActive, onBtnInactive);
            }
        });
    }

    /**
     * Listener of charger status.
     *
     * @param status if chargering is active or not
     */
    @Override
    public void chargerStatusChanged(boolean status) {
        super.chargerStatusChanged(status);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The level is read again from ConnectionManager because this callback carries
                // only the charging flag.
                Utils.updateBatteryImage(batteryImage, ConnectionManager.getInstance().getBatteryLevel());
                Utils.updateMainButtons(onBtnActive, onBtnInactive);
            }
        });
    }

    /**
     * Listener of bluetooth status.
     *
     * @param bluetoothActive status of bluetooth
     */
    @Override
    public void bluetoothStatusChanged(boolean bluetoothActive) {
        super.bluetoothStatusChanged(bluetoothActive);
        // Only the off case changes views, and it does so directly on the calling thread. Turning
        // Bluetooth on leaves the views as they are until another callback refreshes them.
        if (!bluetoothActive) {
            batteryImage.setVisibility(View.INVISIBLE);
            onBtnInactive.setVisibility(View.VISIBLE);
            onBtnActive.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Method that allows observers to add broadcast listener.
     */
    @Override
    public void addBluetoothReceiver() {
        addBluetoothBoradcastReceiver();
    }

    @Override
    public void removeBluetoothReceiver() {
        // Unregisters only bluetoothReceiver; pairReceiver stays registered until onDestroy.
        unregisterReceiver(bluetoothReceiver);
    }

    /**
     * Compares the current app version with the latest available one and asks the user
     * to update when a newer version exists.
     *
     * @param value Application version
     */
    @Override
    public void getValue(String value) {
        // The dotted parts are compared as numbers from the left, a missing part counting as 0,
        // so "1.9" is older than "1.12" and "1.12.1" newer. A non-numeric part throws
        // NumberFormatException.
        String[] currentVersion = new UsageData().getAppVersion().split("\\.");
        String[] newVersion = value.split("\\.");
        // The loop runs to the longer array's length. Versions that are equal once padded, such as
        // "2.0" and "2", finish it without returning early and show no dialog.
        for (int i = 0; i < Math.max(currentVersion.length, newVersion.length); i++) {
            int current = i < currentVersion.length ? Integer.parseInt(currentVersion[i]) : 0;
            int latest = i < newVersion.length ? Integer.parseInt(newVersion[i]) : 0;
            if (current != latest) {
                if (current < latest) {
                    showUpdateDialog();
                }
                return;
            }
        }

    }

    /**
     * It is shown when there is new version available in the play store to ask the user to update.
     */
    public void showUpdateDialog() {
        // The dialog is created without a title and cannot be cancelled, so back presses and
        // outside taps leave it open. Its button opens the store listing through an ACTION_VIEW
        // intent.
        final Dialog updateDialog = new Dialog(MainActivity.this);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setContentView(R.layout.update_dialog);
        updateDialog.getWindow().getDecorView();

        Button update_button = updateDialog.findViewById(R.id.button_update);
        update_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MainActivity.this,"updated",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.LanteRix.relief"));
                startActivity(intent);
            }
        });
        updateDialog.setCancelable(false);
        updateDialog.show();
    }


    /**
     * Acts only on BOND_NONE, when a device loses its bond. A state below zero means
     * EXTRA_BOND_STATE was absent (the -1 default) and returns early. BOND_BONDING and BOND_BONDED
     * are received but ignored.
     */
    private final BroadcastReceiver pairReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);

                if (state < 0) return;

                switch (state) {
                    case BluetoothDevice.BOND_NONE:
                        onBondDevice(intent, state);
                        break;
                    case BluetoothDevice.BOND_BONDING:

                        break;
                    case BluetoothDevice.BOND_BONDED:

                        break;
                }
            }
        }
    };

    /**
     * Disconnects the currently connected device when its bond has been removed.
     */
    private void onBondDevice(Intent intent, int state) {
        // A missing EXTRA_DEVICE ends the handling silently.
        BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (bluetoothDevice == null)
            return;

        // The connection is dropped only when the device that lost its bond has the same MAC as
        // the currently connected device. Bond loss for any other device, or while disconnected,
        // is ignored.
        if (ConnectionManager.getInstance().isConnected()) {
            String deviceMac = bluetoothDevice.getAddress();
            if (deviceMac.equals(ConnectionManager.getInstance().getCurrentBleDevice().getMac()))
                ConnectionManager.getInstance().disConnect();
        }

    }
}
