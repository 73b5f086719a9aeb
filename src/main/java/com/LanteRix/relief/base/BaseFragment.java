/*
 * A Fragment base class that passes its UI helpers (progress and connecting dialogs, toasts, alert
 * messages, the top error banner and the keyboard) on to a BaseViewBridge built in onCreate from
 * the host activity. Two flags record whether the progress and connecting dialogs should be
 * visible, and onResume shows them again from those flags. startScanDevices decides whether a BLE
 * scan may start. On API 23 and later it checks BLE support, that Bluetooth is on, fine-location
 * permission and GPS, in that order, before ConnectionManager.scanDevices runs. On older versions
 * it scans at once.
 */
package com.LanteRix.relief.base;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.LanteRix.relief.R;
import com.LanteRix.relief.managers.connection.ConnectionManager;
import com.clj.fastble.BleManager;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {

    /**
     * Set by showProgressDialog and cleared by hideProgressDialog, so after the fragment comes
     * back, onResume knows whether the spinner was up.
     */
    protected boolean showProgress = false;
    protected boolean showConnecting = false;
    /**
     * Created in onCreate, and every helper uses it without a check, so calling a helper before
     * onCreate throws a NullPointerException.
     */
    private BaseViewBridge baseViewBridge;
    /**
     * Request code for the location settings screen opened from the GPS prompt in
     * onPermissionGranted.
     */
    protected static final int REQUEST_CODE_OPEN_GPS = 1;
    /**
     * Request code passed to ActivityCompat.requestPermissions for the location permission.
     */
    protected static final int REQUEST_CODE_PERMISSION_LOCATION = 2;

    protected void showProgressDialog() {
        showProgress = true;
        baseViewBridge.showProgressDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bridge is bound to the activity hosting the fragment at creation time, and every
        // dialog and toast uses that activity as its context.
        baseViewBridge = new BaseViewBridge(getActivity());
    }

    protected void hideKeyboard() {
        baseViewBridge.hideKeyboard();
    }

    protected void hideProgressDialog() {
        showProgress = false;
        baseViewBridge.hideProgressDialog();
    }

    protected void showToastMessage(final String message) {
        baseViewBridge.showToastMessage(message);
    }

    protected void showDialogMessage(final String message) {
        baseViewBridge.showDialogMessage(message);
    }

    protected void hideConnectingDialog() {
        showConnecting = false;
        baseViewBridge.hideConnectingDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected void hideTopMessage() {
        baseViewBridge.hideTopErrorMessage();
    }

    protected void showTopErrorMessage(final String message) {
        baseViewBridge.showTopErrorMessage(message);
    }

    protected void showConnectingDialog() {
        showConnecting = true;
        baseViewBridge.showConnectingDialog();
    }

    public boolean isConnectedToInternet() {
        return baseViewBridge.isConnectedToInternet();
    }

    protected void startScanDevices() {
        // From API 23 (M), location is a runtime permission and BLE scanning needs it, so the
        // checks run first; older versions scan straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        } else {
            startScanService();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Calling the show methods again sets the flags to true again and asks the bridge to show
        // the dialog, so the dialogs come back after the fragment resumes.
        if (showProgress)
            showProgressDialog();


        if (showConnecting)
            showConnectingDialog();
    }

    protected void startScanService() {
        Log.d("test", "startScanService: BaseAppCompatActivity");
        ConnectionManager.getInstance().scanDevices();
    }

    private void checkPermissions() {
        // Without BLE support the scan is dropped quietly and only the progress spinner is
        // removed.
        if (!BleManager.getInstance().isSupportBle()) {
            hideProgressDialog();
            return;
        }
        // With Bluetooth off, the user is told to turn it on, and no scan or permission request
        // follows.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            showDialogMessage(getString(R.string.open_bluetooth_message));
            hideProgressDialog();
            return;
        }

        // The array holds a single permission, so the loop below runs once.
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

        List<String> permissionDeniedList = new ArrayList<>();
        for (String permission : permissions) {
            int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), permission);
            // A permission that is already granted is handled at once, which may start the scan; a
            // denied one is collected so it can be requested.
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(permission);
            } else {
                permissionDeniedList.add(permission);
            }
        }
        if (!permissionDeniedList.isEmpty()) {
            String[] deniedPermissions = new String[permissionDeniedList.size()];
            for (int i = 0; i < deniedPermissions.length; i++) {
                deniedPermissions[i] = permissionDeniedList.get(i);
            }
            // Only the denied permissions are requested. Because the call goes through the
            // activity, the answer comes back to the host activity with code 2, not straight to a
            // scan.
            ActivityCompat.requestPermissions(getActivity(), deniedPermissions, REQUEST_CODE_PERMISSION_LOCATION);
        }
    }

    protected void onPermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                // With GPS off, a prompt that can't be dismissed by back or an outside touch
                // appears: Cancel only hides the progress spinner, and Settings opens location
                // settings. Neither button starts the scan; only the else branch does.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkGPSIsOpen()) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(R.string.gpsNotifyMsg)
                            .setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            hideProgressDialog();
                                        }
                                    })
                            .setPositiveButton(R.string.setting,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            // This is the fragment's own startActivityForResult,
                                            // so the result comes back to this fragment's
                                            // onActivityResult with code 1.
                                            startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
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

    protected boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // If the location service can't be obtained, GPS is treated as off, which leads to the
        // settings prompt.
        if (locationManager == null)
            return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    protected boolean isCanShowDialog(){
        // True when no tracked AlertDialog is open.
        return baseViewBridge.isCanShowDialog();
    }

    protected void setShowDialog(androidx.appcompat.app.AlertDialog currentDialog){
        baseViewBridge.setShowDialog(currentDialog);
    }

    protected void cancelCurrentDialog(){
        baseViewBridge.cancelCurrentDialog();
    }
}
