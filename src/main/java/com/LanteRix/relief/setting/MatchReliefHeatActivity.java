/*
 * Lists the user's matched heat devices and runs Bluetooth LE pairing, connection, switching and
 * deletion for them. Scan results arrive in scanResult. There they are filtered against the stored
 * match list and against addresses the user rejected, then offered in a MatchDialogFragment.
 * Picking one connects to it, and connected asks the user to confirm the device by its light
 * before verifyDevice. On verified, the device is added to the account whitelist, pushed to the
 * database, and cached locally in the match list and as the last connected device. The fields
 * selectedRelief and selectedDeleteRelief carry the user's intent across these asynchronous
 * callbacks, so later callbacks branch on which one is set.
 */
package com.LanteRix.relief.setting;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LanteRix.relief.R;
import com.LanteRix.relief.adapters.MatchAdapter;
import com.LanteRix.relief.base.ConnectionBaseActivity;
import com.LanteRix.relief.managers.connection.ConnectionManager;
import com.LanteRix.relief.managers.connection.ExecutorManager;
import com.LanteRix.relief.managers.database.DatabaseManager;
import com.LanteRix.relief.model.ReliefDevice;
import com.LanteRix.relief.model.UsageData;
import com.LanteRix.relief.model.UserAccount;
import com.LanteRix.relief.model.WhiteList;
import com.LanteRix.relief.onboarding.match.MatchDialogFragment;
import com.LanteRix.relief.onboarding.match.OnBoardingMatchAdapter;
import com.LanteRix.relief.utils.SharedPreferencesManager;
import com.LanteRix.relief.utils.Utils;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives list clicks through MatchReliefHeatView and OnBoardingMatchAdapter.onDeviceClicked, and
 * hides the dimmed background through onDismiss.
 */
public class MatchReliefHeatActivity extends ConnectionBaseActivity implements DialogInterface.OnDismissListener, OnBoardingMatchAdapter.onDeviceClicked, MatchReliefHeatView {

    /**
     * Device the user chose to connect to. While it is non-null, connected shows the
     * light-confirmation dialog instead of the base handling, and startScanService scans for this
     * one device. It is cleared once consumed.
     */
    protected ReliefDevice selectedRelief;
    @BindView(R.id.relief_heat_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.background)
    View background;
    @BindView(R.id.match_relief_heat_btn)
    TextView match;
    @BindView(R.id.battery_img)
    ImageView batteryImg;
    private MatchAdapter matchAdapter;
    private List<ReliefDevice> reliefDevices;
    /**
     * Match dialogs built while the screen was paused; onResume shows only the last one and then
     * drops them all.
     */
    private List<DialogFragment> dialogFragments = new ArrayList<>();
    /**
     * Makes startScanService run a plain discovery scan rather than auto-connecting to matched
     * devices; it is reset after each non-targeted scan start.
     */
    private boolean isMatchBtnPressed = false;
    /**
     * True between onResume and onPause. It decides whether a match dialog is shown now or queued,
     * and it gates the confirm step in checkAndTryDeviceConnection.
     */
    private boolean isMatchScreenVisible = false;
    /**
     * Device being removed or switched away from. While it is set, disConnected treats a
     * disconnect as intended and only closes dialogs instead of passing it to the base class.
     */
    protected ReliefDevice selectedDeleteRelief;
    private Dialog mDeletingDialog;
    /**
     * MACs the user answered No for in the light dialog; scanResult hides them, and nothing here
     * ever removes entries.
     */
    private List<String> failedToConnectAddressList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_relief_heat);
        ButterKnife.bind(this);
        reliefDevices = SharedPreferencesManager.getInstance(this).getMatchList();
        // A missing stored match list becomes an empty one, so later size checks and adds work.
        if (reliefDevices == null) {
            reliefDevices = new ArrayList<>();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        matchAdapter = new MatchAdapter(this, this);
        recyclerView.setAdapter(matchAdapter);
        if (reliefDevices.size() > 0) {
            matchAdapter.addDevices(reliefDevices);
            matchAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onResume() {
        isMatchScreenVisible = true;
        super.onResume();
        // The battery icon is hidden while nothing is connected; otherwise it shows the manager's
        // current level.
        if (!ConnectionManager.getInstance().isConnected()) {
            batteryImg.setVisibility(View.INVISIBLE);
        } else {
            Utils.updateBatteryImage(batteryImg, ConnectionManager.getInstance().getBatteryLevel());
        }
        // Only the newest queued match dialog is shown; the queue is emptied either way.
        if (!dialogFragments.isEmpty()) {
            dialogFragments.get(dialogFragments.size() - 1).show(
                    getSupportFragmentManager(),
                    MatchDialogFragment.class.getName());
        }
        dialogFragments.clear();
        checkSessionEnded();
    }

    @Override
    public void onPause() {
        super.onPause();
        isMatchScreenVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialogFragments.clear();
    }

    @OnClick(R.id.close_activity)
    public void close(View view) {
        onBackPressed();
    }

    @OnClick(R.id.match_relief_heat_btn)
    public void match(View view) {
        // Clearing the selection makes startScanService do discovery instead of connecting to a
        // previously chosen device.
        selectedRelief = null;
        showProgressDialog();
        isMatchBtnPressed = true;
        startScanDevices();
    }

    @Override
    public void scanResult(List<BleDevice> bleScanResult) {
        hideProgressDialog();
        if (bleScanResult.isEmpty()) {
            showNoDevicesDialog();
            return;
        }
        List<BleDevice> filteredList = new ArrayList<>();
        UserAccount account = SharedPreferencesManager.getInstance(this).getObject("user_account", UserAccount.class);
        // With a whitelist present, results already in the match list or rejected earlier are
        // dropped; an account without a whitelist sees every result. Example: if the results are A
        // and B and A is already matched, the dialog offers only B.
        if (account.getWhitelist() != null) {
            List<ReliefDevice> matchList = SharedPreferencesManager.getInstance(this).getMatchList();
            for (BleDevice bleDevice : bleScanResult) {
                if (!Utils.checkMacIsExist(bleDevice.getMac(), matchList) && !Utils.checkStringIsExist(bleDevice.getMac(), failedToConnectAddressList)) {
                    filteredList.add(bleDevice);
                }
            }
        } else {
            filteredList.addAll(bleScanResult);
        }

        if (filteredList.isEmpty()) {
            showNoDevicesDialog();
            return;
        }

        // Dims the screen behind the dialog; onDismiss hides it again.
        background.setVisibility(View.VISIBLE);
        MatchDialogFragment fragment = MatchDialogFragment.getInstance(
                filteredList,
                this::onDismiss,
                this::onClick);
        // While paused, the dialog is queued for onResume instead of being shown.
        if (isMatchScreenVisible) {
            fragment.show(getSupportFragmentManager(), "MatchDialogFragment");
        } else {
            dialogFragments.add(fragment);
        }

    }

    private void showNoDevicesDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.FullHeightDialog)
                .setMessage(R.string.no_devices_message)
                .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.try_again, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showProgressDialog();
                        isMatchBtnPressed = true;
                        startScanDevices();
                    }
                });
        builder.setCancelable(false).setIcon(android.R.drawable.ic_dialog_alert);
        // Skips showing while the activity is finishing, because the dialog needs a live window.
        if (!isFinishing()) {
            builder.show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        background.setVisibility(View.GONE);
        // Clearing the queue here keeps a dismissed match dialog from reappearing on resume.
        dialogFragments.clear();
    }

    @Override
    public void onClick(BleDevice bleDevice) {
        ReliefDevice reliefDevice = new ReliefDevice();
        // The serial is the MAC lowercased without colons, e.g. AA:BB:CC:DD:EE:FF becomes
        // aabbccddeeff.
        reliefDevice.setSerialNumber(bleDevice.getMac().toLowerCase().replace(":", ""));
        // Setting both fields has two effects. connected will show the confirm dialog, and the
        // disconnect of any current device below is treated as intended rather than reaching the
        // base handler.
        selectedDeleteRelief = selectedRelief = reliefDevice;
        if (ConnectionManager.getInstance().isConnected()) {
            ConnectionManager.getInstance().disConnect();
        }
        showConnectingDialog();
        // A high retry count is used while connecting to the picked device; verified lowers it
        // back to 30.
        ExecutorManager.getInstance().setRetriesCount(2000);
        ConnectionManager.getInstance().connectDevice(bleDevice);
    }

    @Override
    public void connected(BleDevice device) {
        // A set selectedRelief marks a user-picked connection: the user is asked to confirm the
        // device by its light, and the mark is cleared. Other connections go to the base class.
        if (selectedRelief != null) {
            Log.d("showLightingBlueDialog", "connected >>>> showLightingBlueDialog");
            showLightingBlueDialog();
            selectedRelief = null;
        } else {
            super.connected(device);
        }
    }

    @Override
    public void connectionFailed(BleDevice bleDevice, String msg) {
        batteryImg.setVisibility(View.INVISIBLE);
        super.connectionFailed(bleDevice, msg);
    }

    @Override
    public void verified(BleDevice bleDevice) {
        // The retry count drops from 2000 to 30 once the device is verified.
        ExecutorManager.getInstance().setRetriesCount(30);
        super.verified(bleDevice);
        hideProgressDialog();
        hideConnectingDialog();
        UserAccount account = SharedPreferencesManager.getInstance(this).
                getObject("user_account", UserAccount.class);
        ReliefDevice reliefDevice = new ReliefDevice();
        reliefDevice.setSerialNumber(bleDevice.getMac().toLowerCase().replace(":", ""));
        // An account with no whitelist gets a new one. The device is added once, pushed to the
        // database, then cached locally.
        WhiteList whitelist = account.getWhitelist() == null ? new WhiteList() : account.getWhitelist();
        List<ReliefDevice> all = whitelist.getAll();
        if (!Utils.checkIsExist(reliefDevice, all)) {
            all.add(reliefDevice);
        }
        whitelist.setAll(all);
        account.setWhitelist(whitelist);
        DatabaseManager.getInstance().updateUserChild(account, "whitelist", account.getWhitelist(), null);
        SharedPreferencesManager.getInstance(this).saveObject("user_account", account);
        // The cached match list is updated separately from the whitelist, again without
        // duplicates, and the device is stored as the last connected one.
        List<ReliefDevice> matchList = SharedPreferencesManager.getInstance(this).getMatchList();
        if (matchList == null) {
            matchList = new ArrayList<>();
        }
        if (!Utils.checkDeviceIsExist(reliefDevice, matchList)) {
            matchList.add(reliefDevice);
        }
        SharedPreferencesManager.getInstance(this).setList("MATCH_LIST_OBJECT", matchList);
        SharedPreferencesManager.getInstance(this).saveObject("LAST_CONNECTED_OBJECT", reliefDevice);

        // The adapter is refilled from the full list rather than appended to.
        matchAdapter.addDevices(matchList);
        matchAdapter.notifyDataSetChanged();
    }

    @Override
    public void disConnected(BleDevice device, boolean isActiveDisConnected) {
        // No pending selection means a normal disconnect, handled by the base class.
        if (selectedDeleteRelief == null) {
            super.disConnected(device, isActiveDisConnected);
        } else {
            // An intended disconnect (delete or switch) clears the mark and closes progress
            // dialogs on the UI thread.
            selectedDeleteRelief = null;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgressDialog();
                    hideConnectingDialog();
                }
            });
            int batteryLevel = ConnectionManager.getInstance().getBatteryLevel();
            // A level from 0 to 25 shows the low-battery message and returns early, leaving the
            // icon and list untouched; negative levels skip the check. Example: level 20 shows the
            // message, while level 26 cancels the current dialog.
            if (batteryLevel > -1 && batteryLevel <= 25) {
                showDialogMessage(getString(R.string.battery_message_connection));
                return;
            } else {
                cancelCurrentDialog();
            }
        }
        batteryImg.setVisibility(View.INVISIBLE);
        matchAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeDevice(ReliefDevice reliefDevice, String deviceName) {
        // Removal needs Bluetooth on.
        if (!Utils.isBluetoothOn()) {
            showDialogMessage(getString(R.string.open_bluetooth_message));
            return;
        }
        UsageData usageData = DatabaseManager.getInstance().getCurrentUsageData();
        // A device with an active session can't be removed; the message is followed by the
        // device's name.
        if (usageData != null &&
                usageData.isSessionActive() &&
                usageData.getDeviceSerialNumber().equals(reliefDevice.getSerialNumber())
        ) {
            showDialogMessage(getString(R.string.terminate_message) + deviceName);
            return;
        }
        showDeletingDialog(deviceName, reliefDevice);


    }

    @Override
    public void connectClickedDevice(ReliefDevice reliefDevice) {
        // While connected there are three outcomes. The same device reports already connected. A
        // different device is refused during an active session. Otherwise a switch confirmation is
        // shown. The MACs are compared via getMacFromDevice on the stored serial.
        if (ConnectionManager.getInstance().isConnected()) {
            if (ConnectionManager.getInstance().getCurrentBleDevice().getMac().equals(
                    Utils.getMacFromDevice(reliefDevice.getSerialNumber()))) {
                showDialogMessage(getString(R.string.ReliefHeat_is_already_conected));
            } else if (DatabaseManager.getInstance().getCurrentUsageData() != null &&
                    !ConnectionManager.getInstance().getCurrentBleDevice().getMac().equals(
                            Utils.getMacFromDevice(reliefDevice.getSerialNumber())) && DatabaseManager.getInstance()
                    .getCurrentUsageData().isSessionActive()) {
                showDialogMessage(getString(R.string.please_terminate_the_current_active_session_before_connecting_to_another_device));
            } else {
                showDialogMessage(getString(R.string.switch_Device), reliefDevice);
            }
        } else {
            // While disconnected, the chosen device is stored so startScanService scans for it
            // alone.
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                this.selectedRelief = reliefDevice;
                startScanDevices();
            } else {
                showDialogMessage(getString(R.string.open_bluetooth_message));
            }
        }
    }

    protected void showDialogMessage(String message, ReliefDevice reliefDevice) {
        // Both fields are set before the dialog. On OK the disconnect is then treated as intended,
        // and the scan that follows targets this device. Cancel clears both.
        this.selectedDeleteRelief = this.selectedRelief = reliefDevice;
        new AlertDialog.Builder(this, R.style.FullHeightDialog)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedDeleteRelief =  selectedRelief = null;
                    }
                }).setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ConnectionManager.getInstance().disConnect();
                startScanDevices();
            }
        }).setCancelable(false).show();
    }

    @Override
    protected void startScanService() {
        UsageData usageData = DatabaseManager.getInstance().getCurrentUsageData();
        if (usageData != null &&
                usageData.isSessionActive()
        ) {
            hideProgressDialog();
            showDialogMessage(getString(R.string.please_terminate_the_current_active_session_before_connecting_to_another_device));
            return;
        }
        if (selectedRelief != null) {
            if (!showProgress) {
                showProgressDialog();
            }
            // Only the serial number is copied into a new ReliefDevice. Clearing selectedRelief
            // means connected hands this connection to the base class instead of the confirm
            // dialog.
            List<ReliefDevice> list = new ArrayList<>();
            ReliefDevice device = new ReliefDevice();
            device.setSerialNumber(selectedRelief.getSerialNumber());
            list.add(device);
            selectedRelief = null;
            ExecutorManager.getInstance().setRetriesCount(2000);
            ConnectionManager.getInstance().scanAndConnect(list);
        } else {
            if (isMatchBtnPressed) {
                ConnectionManager.getInstance().scanDevices();
            } else {
                List<ReliefDevice> matchList = SharedPreferencesManager.getInstance(this).getMatchList();
                if (matchList == null || matchList.isEmpty()) {
                    matchDialog();
                } else {
                    ExecutorManager.getInstance().setRetriesCount(2000);
                    ConnectionManager.getInstance().scanAndConnect(matchList);
                }
            }
            // The flag is reset after any non-targeted start, so each press gives one discovery
            // scan.
            isMatchBtnPressed = false;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            onPermissionGranted(permissions[i]);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1, scanning restarts only if checkGPSIsOpen now passes.
        if (requestCode == 1) {
            if (checkGPSIsOpen()) {
                startScanService();
            }
        }
    }

    @Override
    public void batteryLevel(int value) {
        super.batteryLevel(value);
        Utils.updateBatteryImage(batteryImg, value);
    }

    /**
     * Sets the device that deleteDevice removes. It is left set after confirm when that device is
     * connected, so the following disconnect only closes dialogs; otherwise it is cleared.
     */
    public void showDeletingDialog(String deviceName, ReliefDevice reliefDevice) {
        this.selectedDeleteRelief = reliefDevice;
        mDeletingDialog = new Dialog(this);
        mDeletingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDeletingDialog.setContentView(R.layout.custom_square_dailog);
        View mDialogView = mDeletingDialog.getWindow().getDecorView();
        mDialogView.setBackgroundResource(android.R.color.transparent);
        TextView title = mDialogView.findViewById(R.id.title);
        title.setText(getString(R.string.delete) + " " + deviceName);

        Button confirmSquareDialog = mDialogView.findViewById(R.id.confirm_button_square_dialog);
        confirmSquareDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteDevice reads selectedDeleteRelief, so it must run before that field can be
                // cleared below.
                deleteDevice();
                mDeletingDialog.dismiss();
                if (ConnectionManager.getInstance().isConnected() && ConnectionManager.getInstance().getCurrentBleDevice()
                        .getMac().equals(Utils.getMacFromDevice(reliefDevice.getSerialNumber()))) {
                    ConnectionManager.getInstance().disConnect();
                } else {
                    selectedDeleteRelief = null;
                }
            }
        });

        Button btnSquareCancel = mDialogView.findViewById(R.id.cancel_button_square_dialog);
        btnSquareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedDeleteRelief = null;
                mDeletingDialog.dismiss();
            }
        });

        mDeletingDialog.show();

    }

    /**
     * Removes the first stored match whose serial equals selectedDeleteRelief's and saves the
     * list. It also drops the last-connected entry if that is the same device, then refreshes the
     * adapter. Breaking right after remove keeps the for-each iterator from advancing over the
     * modified list.
     */
    private void deleteDevice() {
        List<ReliefDevice> matchList = SharedPreferencesManager.getInstance(this).getMatchList();
        ReliefDevice lastConnectedDevice = SharedPreferencesManager.getInstance(this).getObject("LAST_CONNECTED_OBJECT", ReliefDevice.class);
        if (matchList != null && !matchList.isEmpty()) {
            for (ReliefDevice d : matchList) {
                if (d.getSerialNumber().equals(selectedDeleteRelief.getSerialNumber())) {
                    matchList.remove(d);
                    break;
                }
            }
        }
        SharedPreferencesManager.getInstance(this).setList("MATCH_LIST_OBJECT", matchList);
        if (lastConnectedDevice != null && lastConnectedDevice.getSerialNumber().equals(selectedDeleteRelief.getSerialNumber())) {
            SharedPreferencesManager.getInstance(this).removeKey("LAST_CONNECTED_OBJECT");
        }
        matchAdapter.addDevices(matchList);
        matchAdapter.notifyDataSetChanged();
    }


    @Override
    public void chargerStatusChanged(boolean isCharging) {
        super.chargerStatusChanged(isCharging);
        // Posted to the UI thread because it updates a view.
        runOnUiThread(new Runnable() {
            public void run() {
                Utils.updateBatteryImage(batteryImg, ConnectionManager.getInstance().getBatteryLevel());
            }
        });
    }

    @Override
    protected void checkAndTryDeviceConnection() {
        if (ConnectionManager.getInstance().isConnected()) {
            hideConnectingDialog();
            hideProgressDialog();
            if (!ConnectionManager.getInstance().isSessionChecked() && isMatchScreenVisible) {
                UsageData usageData = DatabaseManager.getInstance().getCurrentUsageData();
                if (usageData != null && usageData.isSessionActive()) {
                    ConnectionManager.getInstance().verifyDevice();
                } else {
                    Log.d("showLightingBlueDialog", "checkAndTryDeviceConnection >>>> showLightingBlueDialog");
                    showLightingBlueDialog();
                }
            }
        } else {
            Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag("MatchDialogFragment");
            boolean isVisible = fragmentByTag != null && fragmentByTag.isVisible();
            if (!showConnecting && !showProgress && isCanShowDialog() && !isVisible && !ExecutorManager.getInstance().isExecutorRunning()) {
                checkMatchDevice();
            }
        }
    }

    /**
     * Yes verifies the connected device. No records its MAC so later scans hide it, then
     * disconnects and starts a discovery scan.
     */
    protected void showLightingBlueDialog() {
        hideProgressDialog();
        setShowDialog(new AlertDialog.Builder(this, R.style.FullHeightDialog)
                .setMessage(R.string.device_connected_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showConnectingDialog();
                        ConnectionManager.getInstance().verifyDevice();
                    }
                }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showProgressDialog();
                        failedToConnectAddressList.add(ConnectionManager.getInstance().getCurrentBleDevice().getMac());
                        ConnectionManager.getInstance().disConnect();
                        isMatchBtnPressed = true;
                        startScanDevices();
                    }
                }).setCancelable(false).show());
    }

    @Override
    protected void matchDialog() {
        if (!isCanShowDialog()) {
            return;
        }
        setShowDialog(new AlertDialog.Builder(this, R.style.AlertDialogTheme).setMessage(getString(R.string.match_msg))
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
                        isMatchBtnPressed = true;
                        showProgressDialog();
                        startScanDevices();
                    }
                }).setCancelable(false).show());
    }

    @Override
    public void bluetoothStatusChanged(boolean isOn) {
        super.bluetoothStatusChanged(isOn);
        // Only turning Bluetooth off is handled here: the battery icon is hidden and the list
        // redrawn.
        if (!isOn) {
            batteryImg.setVisibility(View.INVISIBLE);
            matchAdapter.notifyDataSetChanged();
        }
    }

}
