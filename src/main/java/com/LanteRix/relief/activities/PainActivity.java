/*
 * Lets the user rate their pain on a slider, either before a heat session starts or after one
 * ends. The boolean extra "ACTION_START_SESSION" chooses the mode, and both onCreate and
 * enterClicked read it again from the launching intent. In start mode, pressing enter checks the
 * connection, charger and battery, then builds a new UsageData and a matching SessionInterval and
 * opens SessionActivity. In end mode, it writes the post-session rating into the current usage
 * data and into the stored user account's interval, then returns to MainActivity. Connection
 * callbacks keep the battery icon and the enter button in step with the device.
 */
package com.LanteRix.relief.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LanteRix.relief.R;
import com.LanteRix.relief.base.ConnectionBaseActivity;
import com.LanteRix.relief.managers.connection.ConnectionManager;
import com.LanteRix.relief.managers.database.DatabaseManager;
import com.LanteRix.relief.model.SessionInterval;
import com.LanteRix.relief.model.UsageData;
import com.LanteRix.relief.model.UserAccount;
import com.LanteRix.relief.utils.Constants;
import com.LanteRix.relief.utils.SharedPreferencesManager;
import com.LanteRix.relief.utils.Utils;
import com.clj.fastble.data.BleDevice;

import java.util.Calendar;

public class PainActivity extends ConnectionBaseActivity implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.seek_bar)
    SeekBar seekBar;

    @BindView(R.id.slider_counter)
    TextView seekBarIndicator;

    @BindView(R.id.ended_session)
    TextView endedSessionTxt;

    @BindView(R.id.battery_img)
    ImageView batteryImage;

    @BindView(R.id.enter)
    TextView enterButton;

    /**
     * The only way shown to open this screen in a chosen mode: true asks for the pre-session
     * rating, false for the post-session rating.
     */
    public static void startSessionPain(Context context, boolean isStartSession) {
        Log.d("test", "startScanService: connectionService");
        Intent intent = new Intent(context, PainActivity.class);
        intent.putExtra("ACTION_START_SESSION", isStartSession);
        context.startActivity(intent);
    }

    @Override
    protected void startScanService() {
        // Reconnects to the last connected device instead of scanning for a new one.
        connectToLastConnectedDevice();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pain);
        ButterKnife.bind(this);

        seekBar.setOnSeekBarChangeListener(this);
        // Shows the slider's starting value before any change event arrives.
        seekBarIndicator.setText(String.valueOf(seekBar.getProgress()));

        Intent intent = getIntent();
        boolean isStartSession = intent.getBooleanExtra("ACTION_START_SESSION", false);

        if (isStartSession) {
            endedSessionTxt.setVisibility(View.GONE);
        } else {
            // In end mode, the session's notification was posted under the usage data's shorter
            // ID, so cancelling that ID clears it once the user reaches the rating screen.
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            UsageData currentUsageData = DatabaseManager.getInstance().getCurrentUsageData();
            notificationManager.cancel(currentUsageData.getShorterID());

            // A rating can only be submitted while a device is connected; verified() turns the
            // button on later if a connection is made.
            if (ConnectionManager.getInstance().isConnected()) {
                enterButton.setEnabled(true);
            } else {
                enterButton.setEnabled(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The battery icon is hidden while no device is connected, because no level is known.
        if (!ConnectionManager.getInstance().isConnected()) {
            batteryImage.setVisibility(View.INVISIBLE);
        } else {
            Utils.updateBatteryImage(batteryImage, ConnectionManager.getInstance().getBatteryLevel());
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        seekBarIndicator.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    // Combines two bytes big-endian into a signed 16-bit value
    private int byteArrayToInt(byte[] b) {
        // For a key ending in "Ab", the bytes 0x41 and 0x62 give 0x4162 = 16738; when the first
        // byte is 0x80 or above, the cast to short makes the result negative.
        return (short) ((b[0] & 0xFF) << 8 | (b[1] & 0xFF));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @OnClick(R.id.enter)
    public void enterClicked(View view) {
        Intent intent = getIntent();
        boolean isStartSession = intent.getBooleanExtra("ACTION_START_SESSION", false);

        // End mode: finish the current session's record.
        if (!isStartSession) {
            UsageData usageData = DatabaseManager.getInstance().getCurrentUsageData();
            usageData.setPostPainRating(seekBar.getProgress());
            usageData.setIsCompleted("true");

            // The record is saved both locally under its own key and remotely, so the two copies
            // agree before the local copy is removed below.
            SharedPreferencesManager.getInstance(this).saveObject(usageData.getKey(), usageData);
            DatabaseManager.getInstance().saveUsageToFirebase(usageData);

            UserAccount userAccount = SharedPreferencesManager.getInstance(this).
                    getObject("user_account", UserAccount.class);

            // Finds the interval created at session start by matching its session ID to the usage
            // key. The planned duration is then replaced with the actual elapsed time, e.g. 95
            // seconds is stored as formatted time and as "95".
            for (SessionInterval sessionInterval :
                    userAccount.getSessions_intervals()) {
                if (sessionInterval.getSessionID().equals(usageData.getKey())) {
                    sessionInterval.setPostPainRating(seekBar.getProgress());
                    sessionInterval.setDuration(Utils.getFormattedTime(usageData.getElapsedTime()));
                    sessionInterval.setDurationInSeconds(usageData.getElapsedTime() + "");
                    SharedPreferencesManager.getInstance(this).saveObject("user_account", userAccount);
                    DatabaseManager.getInstance().updateUserChild(userAccount, "sessions_intervals", userAccount.getSessions_intervals(), null);
                    break;
                }
            }
            // The finished session no longer needs its local copy; only the account's interval
            // list keeps its summary.
            SharedPreferencesManager.getInstance(this).removeKey(usageData.getKey());

            // Clears this task's back stack so the finished session screens can't be returned to,
            // then starts a fresh MainActivity.
            finishAffinity();

            startActivity(new Intent(this, MainActivity.class));

        } else {
            // Start mode checks, in order, that a device is connected, not charging and not low on
            // battery, and shows a message for the first check that fails. A battery level of -1
            // or below skips the low-battery check.
            if (!ConnectionManager.getInstance().isConnected()) {
                showConnectDialog();
            } else {
                if (ConnectionManager.getInstance().isCharging()) {
                    showDialogMessage(getString(R.string.charging_message_start_session));
                } else {
                    int batteryLevel = ConnectionManager.getInstance().getBatteryLevel();
                    if (-1 < batteryLevel && batteryLevel <= Constants.BATTERY_LOW_LEVEL_SESSION_START) {
                        showDialogMessage(getString(R.string.battery_message));
                    }else {
                        UserAccount userAccount = SharedPreferencesManager.getInstance(this).
                                getObject("user_account", UserAccount.class);

                        UsageData usageData = new UsageData();
                        usageData.setKey(DatabaseManager.getInstance().getUsageDataKey());
                        usageData.setUserKey(SharedPreferencesManager.getInstance(this).
                                getObject("user_account", UserAccount.class).getKey());

                        // The last two characters of the new database key are packed into a 16-bit
                        // number. That number becomes the usage data's shorter ID, which is later
                        // used as the notification ID.
                        String lastTwoDigitFirebaseKey = usageData.getKey()
                                .substring(usageData.getKey().length() - 2, usageData.getKey().length());
                        int shorterKey = byteArrayToInt(lastTwoDigitFirebaseKey.getBytes());
                        usageData.setShorterID(shorterKey);

                        // Keeps the shorter ID in preferences so it can be looked up outside this
                        // screen.
                        SharedPreferencesManager.getInstance(this).saveInt("SESSEION_LAST_ACTIVE_KEY", shorterKey);
                        // The device's MAC address without colons, in lower case, serves as its
                        // serial number; "AA:BB:CC:11:22:33" becomes "aabbcc112233".
                        String serialNumber = ConnectionManager.getInstance().getCurrentBleDevice().getMac().replace(":", "").toLowerCase();
                        usageData.setDeviceSerialNumber(serialNumber);

                        usageData.setPrePainRating(seekBar.getProgress());

                        String dateTime = DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance().getTime()).toString();
                        usageData.setSessionStartTime(dateTime);
                        usageData.setSessionActive(true);
                        usageData.setIsCompleted("false");

                        usageData.setPreSessionBattryLevel(ConnectionManager.getInstance().getBatteryLevel());

                        int defaultTemperature;
                        String temp = SharedPreferencesManager.getInstance(this).getString("default_session_temprature");
                        // The stored default may contain a fraction and is truncated, so "51.7"
                        // gives 51. If nothing is stored, the fallback is both used and saved, so
                        // later sessions find it.
                        if (temp != null && !temp.isEmpty()) {
                            defaultTemperature = (int) Float.parseFloat(temp);
                        } else {
                            defaultTemperature = 51;
                            SharedPreferencesManager.getInstance(this).saveString("default_session_temprature", String.valueOf(51));
                        }
                        usageData.setPrimaryTemperatureSetting(defaultTemperature);
                        usageData.setMaxHeaaterTemp(defaultTemperature);
                        usageData.setAverageHeaterTemp(defaultTemperature);
                        usageData.setElapsedTime(0);
                        // The default is stored as a temperature total with a count of 1, which
                        // agrees with the average heater temperature set just above.
                        SharedPreferencesManager.getInstance(this).saveInt("TOTAL_TEMPRATURE_KEY", defaultTemperature);
                        SharedPreferencesManager.getInstance(this).saveInt("TEMPRATURE_COUNT_KEY", 1);

                        // Session duration is never shorter than 300 seconds
                        int desiredDuration = userAccount.getDesired_session_duration();
                        if (desiredDuration < 300) {
                            desiredDuration = 300;
                        }
                        usageData.setSessionDuration(Utils.getFormattedTime(desiredDuration));
                        boolean defaultPulseEnabled = SharedPreferencesManager.getInstance(this).getBoolean("DEFAULT_PULS_KEY");

                        // When the default-pulse preference is on, the low duty value is used;
                        // otherwise the high one is used.
                        if (defaultPulseEnabled){
                            usageData.setPulseDutyCyclePercentage(Constants.LOW_DUTY_VALUE);
                        }else {
                            usageData.setPulseDutyCyclePercentage(Constants.HIGH_DUTY_VALUE);
                        }


                        SharedPreferencesManager.getInstance(this).saveObject(usageData.getKey(), usageData);
                        DatabaseManager.getInstance().saveUsageToFirebase(usageData);

                        // The interval records the planned duration; end mode overwrites it with
                        // the actual elapsed time.
                        SessionInterval sessionInterval = new SessionInterval();
                        sessionInterval.setSessionID(usageData.getKey());
                        sessionInterval.setStartTime(dateTime);
                        sessionInterval.setPrePainRating(seekBar.getProgress());
                        sessionInterval.setDuration(Utils.getFormattedTime(desiredDuration));
                        sessionInterval.setDurationInSeconds(desiredDuration + "");
                        userAccount.getSessions_intervals().add(sessionInterval);
                        userAccount.setMost_recent_session(dateTime);
                        SharedPreferencesManager.getInstance(this).saveObject("user_account", userAccount);
                        // Only most_recent_session is pushed remotely here; the new interval list
                        // itself is sent when the session ends.
                        DatabaseManager.getInstance().updateUserChild(userAccount, "most_recent_session", userAccount.getMost_recent_session(), null);

                        // finish() removes this screen, so going back from SessionActivity can't
                        // return to the pre-session rating.
                        startActivity(new Intent(this, SessionActivity.class));
                        finish();
                    }
                }

            }

        }

    }

    /**
     * The back button does nothing, so the user has to submit a rating to leave.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void disConnected(BleDevice bleDevice, boolean isActiveDisConnected) {
        super.disConnected(bleDevice, isActiveDisConnected);
        batteryImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void connectionFailed(BleDevice bleDevice, String message) {
        super.connectionFailed(bleDevice, message);
        batteryImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void verified(BleDevice bleDevice) {
        // Once the device is verified, the connecting dialogs close and a rating can be submitted.
        hideProgressDialog();
        hideConnectingDialog();
        enterButton.setEnabled(true);
        ConnectionManager.getInstance().setSessionChecked(true);
    }

    @Override
    public void batteryLevel(int batLevel) {
        Utils.updateBatteryImage(batteryImage, batLevel);
    }

    @Override
    public void chargerStatusChanged(boolean isCharging) {
        super.chargerStatusChanged(isCharging);
        // The icon is updated inside runOnUiThread, so it is redrawn on the UI thread whichever
        // thread delivers this callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.updateBatteryImage(batteryImage, ConnectionManager.getInstance().getBatteryLevel());
            }
        });
    }

    @Override
    public void bluetoothStatusChanged(boolean isOn) {
        super.bluetoothStatusChanged(isOn);

        if (!isOn) {
            batteryImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void sessionEnded() {

        // The active flag is cleared even when there is no current usage data to save.
        SharedPreferencesManager.getInstance(this).saveBoolean("SESSEION_IS_ACTIVE_KEY", false);
        if (DatabaseManager.getInstance().getCurrentUsageData() == null) {
            return;
        }
        // Saves the session data and end date locally before asking the device for the first stage
        // of its session data.
        saveSessionData();
        saveSessionEndDate();
        ConnectionManager.getInstance().requestSessionDataStage1(DatabaseManager.getInstance().getCurrentUsageData());
    }
}
