/*
 * Onboarding step that scans for nearby BLE devices, lets the user pick one, connects and verifies
 * it, then records it as matched. Tapping match starts a scan, and scanResult drops devices
 * already in the saved match list before showing MatchDialogFragment. Picking a device calls
 * onClick. Connection events then come back through the Observer callbacks connected,
 * connectionFailed, disConnected and verified, each of which swaps the visible dialog. The
 * fragment registers with ObserverManager in onCreateView and must unregister in onDestroyView, or
 * the manager would keep calling a fragment whose views are unbound. On verification it moves to
 * OnBoardingFragmentNine.
 */
package com.LanteRix.relief.onboarding;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.LanteRix.relief.R;
import com.LanteRix.relief.managers.connection.ConnectionManager;
import com.LanteRix.relief.managers.connection.ExecutorManager;
import com.LanteRix.relief.managers.connection.Observer;
import com.LanteRix.relief.managers.connection.ObserverManager;
import com.LanteRix.relief.managers.database.DatabaseManager;
import com.LanteRix.relief.model.ReliefDevice;
import com.LanteRix.relief.model.UserAccount;
import com.LanteRix.relief.model.WhiteList;
import com.LanteRix.relief.onboarding.match.MatchDialogFragment;
import com.LanteRix.relief.onboarding.match.OnBoardingMatchAdapter;
import com.LanteRix.relief.utils.SharedPreferencesManager;
import com.LanteRix.relief.utils.Utils;
import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingFragmnetEight extends BaseOnBoardingFragment implements Observer.DeviceList, DialogInterface.OnDismissListener, OnBoardingMatchAdapter.onDeviceClicked, Observer {

    @BindView(R.id.match_btn)
    TextView matchBtn;
    @BindView(R.id.background)
    View background;

    private Unbinder unbinder;

    public OnBoardingFragmnetEight() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_on_boarding_fragment_eight, container, false);
        // The unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, view);
        // The retry count is set on the shared ExecutorManager singleton, so it stays in effect
        // for other users of that instance after this screen is gone.
        ExecutorManager.getInstance().setRetriesCount(200);
        // The fragment is registered both as a device-list observer for scan results and as a
        // connection observer; onDestroyView removes both.
        ObserverManager.getInstance().addListObserver(this);
        ObserverManager.getInstance().addObserver(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering after unbind means any callback that was already running may still touch
        // views that are now null.
        ObserverManager.getInstance().deleteListObserver(this);
        ObserverManager.getInstance().deleteObserver(this);
    }

    @OnClick(R.id.back_btn)
    public void setToolbarBackBtn(View view) {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.skip_btn)
    public void setSkipBtn(View view){
        callback.startNewActivity();
    }

    @OnClick(R.id.match_btn)
    public void setMatchBtn(View view){
        // The progress dialog shown here is hidden by scanResult when the scan finishes.
        showProgressDialog();
        startScanDevices();
    }

    @Override
    public void scanResult(List<BleDevice> bleDevices) {
        hideProgressDialog();
        // Only devices not yet matched are offered. For example, if the scan finds A and B and A's
        // MAC is in the saved match list, only B is shown.
        List<BleDevice> devices = new ArrayList<>();
        List<ReliefDevice> matchedDevices = SharedPreferencesManager.getInstance(getContext()).getMatchList();
        if (matchedDevices != null && !matchedDevices.isEmpty()){
            for (BleDevice bleDevice : bleDevices){
                if (!Utils.checkMacIsExist(bleDevice.getMac(), matchedDevices)){
                    devices.add(bleDevice);
                }
            }
        } else {
            devices.addAll(bleDevices);
        }

        // An empty list, whether nothing was found or everything was already matched, leads to a
        // dialog whose try-again button rescans instead of opening the picker.
        if (devices.isEmpty()){
            cancelCurrentDialog();
            AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.FullHeightDialog)
                    .setMessage(R.string.no_devices_message)
                    .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.try_again, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showProgressDialog();
                            startScanDevices();
                        }
                    }).setCancelable(false).show();
            // The dialog is stored so the next cancelCurrentDialog call can close it before
            // another one is shown.
            setShowDialog(dialog);
            return;
        }
        // The background overlay is shown while the picker is open, and onDismiss hides it again.
        // The fragment is passed to the picker both as its click handler and as its dismiss
        // listener.
        background.setVisibility(View.VISIBLE);
        MatchDialogFragment.getInstance(devices,this, this).show(getChildFragmentManager(), "MatchDialogFragment");
    }

    @Override
    public void scanResult(List<BleDevice> bleDevices, List<ReliefDevice> list) {

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permissions are processed only for the location request. Each granted entry is passed on
        // by index, so permissions[i] pairs with grantResults[i].
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION && grantResults.length > 0){
            for (int i = 0 ; i < grantResults.length ; i++)
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED){
                    onPermissionGranted(permissions[i]);
                }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from the location settings screen, the scan service starts only if
        // checkGPSIsOpen now reports GPS on. Otherwise nothing happens.
        if (requestCode == REQUEST_CODE_OPEN_GPS){
            if (checkGPSIsOpen())
                startScanService();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        background.setVisibility(View.GONE);
    }

    @Override
    public void onClick(BleDevice bleDevice) {
        // From here the flow continues through the connection callbacks below instead of a return
        // value.
        showConnectingDialog();
        ConnectionManager.getInstance().connectDevice(bleDevice);
    }

    @Override
    public void disConnected(BleDevice bleDevice, boolean isManual) {
        hideProgressDialog();
        hideConnectingDialog();
    }

    @Override
    public void connected(BleDevice bleDevice) {
        // Any earlier dialog is closed first so only one confirmation is on screen. Yes sends a
        // verify request, and no disconnects and scans again.
        cancelCurrentDialog();
        AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.FullHeightDialog).setMessage(R.string.device_connected_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showConnectingDialog();
                        ConnectionManager.getInstance().verifyDevice();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showProgressDialog();
                        ConnectionManager.getInstance().disConnect();
                        startScanDevices();
                    }
                })
                .setCancelable(false).show();
        setShowDialog(dialog);
    }

    @Override
    public void connectionFailed(BleDevice bleDevice, String error) {
        hideProgressDialog();
        cancelCurrentDialog();
        // The error text from the connection layer is shown as is. Reconnect disconnects first,
        // then retries the same device, which the listener captures from this call.
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.FullHeightDialog).setMessage(error)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        hideProgressDialog();
                    }
                })
                .setNegativeButton(R.string.reconnect, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showConnectingDialog();
                        ConnectionManager.getInstance().disConnect();
                        ConnectionManager.getInstance().connectDevice(bleDevice);
                    }
                }).setCancelable(false).show();
        setShowDialog(dialog);
    }

    @Override
    public void verified(BleDevice bleDevice) {
        hideProgressDialog();
        hideConnectingDialog();
        UserAccount userAccount= SharedPreferencesManager.getInstance(getContext()).getObject("user_account", UserAccount.class);
        ReliefDevice verifiedDevice = new ReliefDevice();
        // The serial number is the MAC in lower case without colons. For example,
        // "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff".
        verifiedDevice.setSerialNumber(bleDevice.getMac().toLowerCase().replace(":",""));

        // A missing whitelist is replaced by an empty one, and the device is added only if
        // Utils.checkIsExist does not already find it.
        WhiteList whiteList = userAccount.getWhitelist() == null ? new WhiteList() : userAccount.getWhitelist();
        List<ReliefDevice> devices =  whiteList.getAll();
        if (!Utils.checkIsExist(verifiedDevice, devices))
            devices.add(verifiedDevice);
        whiteList.setAll(devices);
        userAccount.setWhitelist(whiteList);
        // The new whitelist is written to the database and also saved into the locally stored
        // account, so both copies hold the same list.
        DatabaseManager.getInstance().updateUserChild(userAccount,"whitelist",userAccount.getWhitelist(), null);
        SharedPreferencesManager.getInstance(getContext()).saveObject("user_account", userAccount);

        // The device is appended to the saved match list and also saved as the last connected
        // device. This list is what scanResult uses to hide already matched devices.
        List<ReliefDevice> matchedDevices = SharedPreferencesManager.getInstance(getContext()).getMatchList();
        if (matchedDevices == null) {
            matchedDevices = new ArrayList<>();
        }
        matchedDevices.add(verifiedDevice);
        SharedPreferencesManager.getInstance(getContext()).setList("MATCH_LIST_OBJECT", matchedDevices);
        SharedPreferencesManager.getInstance(getContext()).saveObject("LAST_CONNECTED_OBJECT", verifiedDevice);
        ConnectionManager.getInstance().setSessionChecked(true);
        // The session is marked checked before moving on, because the next fragment takes over the
        // connection.
        callback.startNewFragment(new OnBoardingFragmentNine(), "fragment_nine");
    }

    @Override
    public void startConnecting() {
        // The scan's progress dialog is replaced by the connecting dialog once the connection
        // layer reports that it has started.
        hideProgressDialog();
        showConnectingDialog();
    }
}
