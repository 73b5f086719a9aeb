/*
 * Settings screen that hosts the setting fragments and relays connection events to them. On
 * creation it shows SettingFragment, unless the "fragment" extra equals the match string, in which
 * case no fragment is added. onAttachFragment gives each BaseSettingFragment this activity as its
 * callback, so fragments can ask it to show another fragment or open the matching activity. The
 * battery image follows the inherited battery, charger, connection and Bluetooth callbacks.
 * Disconnect and connect events are forwarded to every attached SettingFragment. The close button
 * and system back share one rule based on the back stack count.
 */
package com.LanteRix.relief.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LanteRix.relief.R;
import com.LanteRix.relief.base.BaseFragment;
import com.LanteRix.relief.base.ConnectionBaseActivity;
import com.LanteRix.relief.managers.connection.ConnectionManager;
import com.LanteRix.relief.setting.BaseSettingFragment;
import com.LanteRix.relief.setting.MatchReliefHeatActivity;
import com.LanteRix.relief.setting.SettingActivityView;
import com.LanteRix.relief.setting.SettingFragment;
import com.LanteRix.relief.utils.Utils;
import com.clj.fastble.data.BleDevice;

import java.util.List;

public class MainActivitySettings extends ConnectionBaseActivity implements SettingActivityView {

    @BindView(R.id.battery_img)
    ImageView batteryImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_settings);
        ButterKnife.bind(this);

        showFirstFragment();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // When disconnected, the battery image is hidden. When connected, it is redrawn from the
        // manager's level, then checkSessionEnded runs on every resume.
        if (!ConnectionManager.getInstance().isConnected()) {
            batteryImg.setVisibility(View.INVISIBLE);
        } else {
            Utils.updateBatteryImage(batteryImg, ConnectionManager.getInstance().getBatteryLevel());
        }
        checkSessionEnded();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // The callback is set as each fragment attaches, before its views exist, so a
        // BaseSettingFragment can call startNewFragment or startNewActivity from its own
        // lifecycle.
        if (fragment instanceof BaseSettingFragment) {
            ((BaseSettingFragment) fragment).setCallback(this);
        }
    }


    /**
     * Call first fragment to be shown.
     */
    private void showFirstFragment() {
        // An extra equal to the match string adds no fragment. Any other value, or no extra at
        // all, shows SettingFragment.
        String name = getIntent().getStringExtra(getString(R.string.fragment));
        if (name != null) {
            if (name.equals(getString(R.string.match))) {

            } else {
                showFragment(new SettingFragment());

            }
        } else {
            showFragment(new SettingFragment());

        }
    }

    @Override
    public void startNewFragment(BaseFragment fragment,String tag) {
        // The tag argument is not used; showFragment receives only the fragment.
        showFragment(fragment);
    }

    @Override
    public void startNewActivity() {
        // The inherited checkConnection flag is cleared before MatchReliefHeatActivity is opened.
        checkConnection = false;
        Intent intent = new Intent(this, MatchReliefHeatActivity.class);
        startActivity(intent);
    }


    /**
     * Method used for return to the previous screen when back button is clicked.
     *
     * @param view back button view
     */
    @OnClick(R.id.close)
    public void close(View view) {
        // With exactly one entry, the activity finishes instead of popping to an empty container.
        // With two or more, for example SettingFragment plus one pushed screen, the top entry is
        // popped. With none, default back handling runs.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }

    }


    @Override
    public void onBackPressed() {
        // Uses the same count rule as close, so the on-screen close button and system back behave
        // alike.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Listener of battery level.
     */
    @Override
    public void batteryLevel(final int batteryLevel) {
        super.batteryLevel(batteryLevel);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The final parameter lets the posted Runnable draw exactly the level this
                // callback received.
                Utils.updateBatteryImage(batteryImg, batteryLevel);
            }
        });
    }

    /**
     * Listener of device disconnection.
     *
     * @param bleDevice disconnected device
     */
    @Override
    public void disConnected(BleDevice bleDevice, boolean isActiveDisConnected) {
        super.disConnected(bleDevice, isActiveDisConnected);
        updateViewDisconnect(bleDevice);
    }

    /**
     * bleDevice may be null when reached from bluetoothStatusChanged, and it is passed to each
     * SettingFragment unchanged. The views are changed on the calling thread, without
     * runOnUiThread.
     */
    private void updateViewDisconnect(BleDevice bleDevice) {
        batteryImg.setVisibility(View.INVISIBLE);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f instanceof SettingFragment) {
                    ((SettingFragment) f).disConnected(bleDevice);
                }
            }
        }
    }

    /**
     * Listener of trying to connect to device.
     *
     * @param bleDevice  device trying to connect to
     * @param reason     message result of the connection
     */
    @Override
    public void connectionFailed(BleDevice bleDevice, String reason) {
        super.connectionFailed(bleDevice, reason);
        // Only the battery image is hidden; the fragments are not told about the failure.
        batteryImg.setVisibility(View.INVISIBLE);
    }

    /**
     * Listener of device connected successfully.
     */
    @Override
    public void connected(BleDevice bleDevice) {
        super.connected(bleDevice);

        // Every attached SettingFragment receives the device. The battery image is left for
        // batteryLevel to update.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f instanceof SettingFragment) {
                    ((SettingFragment) f).connected(bleDevice);
                }
            }
        }

    }

    /**
     * Listener of charger status.
     *
     * @param status is the charger is charging or not
     */
    @Override
    public void chargerStatusChanged(boolean status) {
        super.chargerStatusChanged(status);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The level is read again from ConnectionManager because this callback carries
                // only the charging flag.
                Utils.updateBatteryImage(batteryImg, ConnectionManager.getInstance().getBatteryLevel());
            }
        });
    }

    /**
     * Listener of bluetooth status; updates the views when bluetooth is turned off.
     *
     * @param bluetoothActive status of bluetooth
     */
    @Override
    public void bluetoothStatusChanged(boolean bluetoothActive) {
        super.bluetoothStatusChanged(bluetoothActive);
        // Bluetooth turning off is handled like a disconnect with a null device. Turning it on
        // changes nothing here.
        if (!bluetoothActive) {
            updateViewDisconnect(null);
        }
    }
}
