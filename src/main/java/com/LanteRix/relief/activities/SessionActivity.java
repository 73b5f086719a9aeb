/*
 * Runs the screen for an active session on a connected device: a seek bar sets the temperature in
 * Fahrenheit, the arrows change the remaining minutes in steps of 5, and a one-second Timer counts
 * the remaining time down while advancing the elapsed seconds. Every change goes into the current
 * UsageData from DatabaseManager and the "user_account" object cached in SharedPreferences.
 * Changes are saved locally, pushed with saveUsageToFirebase, and sent to the device with
 * createUpdateSession. Each control first checks ConnectionManager for a connection and a checked
 * session, and updateViews greys the screen when either is missing. The Timer captures the
 * remaining seconds when it is scheduled, so any change to the duration must call setCounterTime
 * again.
 */
package com.LanteRix.relief.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LanteRix.relief.R;
import com.LanteRix.relief.base.ConnectionBaseActivity;
import com.LanteRix.relief.managers.connection.ConnectionManager;
import com.LanteRix.relief.managers.connection.ExecutorManager;
import com.LanteRix.relief.managers.database.DatabaseManager;
import com.LanteRix.relief.model.SessionInterval;
import com.LanteRix.relief.model.UsageData;
import com.LanteRix.relief.model.UserAccount;
import com.LanteRix.relief.utils.Constants;
import com.LanteRix.relief.utils.SharedPreferencesManager;
import com.LanteRix.relief.utils.Utils;
import com.clj.fastble.data.BleDevice;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles the connection callbacks from ConnectionBaseActivity (battery, disconnect, session found
 * or ended, Bluetooth and charger changes) and the seek bar's touch events, which drive the
 * temperature setting.
 */
public class SessionActivity extends ConnectionBaseActivity implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.slider_counter)
    TextView seekBarIndicator;
    @BindView(R.id.degree)
    TextView degreeTextview;
    @BindView(R.id.min)
    TextView minTextview;
    @BindView(R.id.minutes_counter)
    TextView minutesCounterTxt;
    @BindView(R.id.down_arrow)
    ImageView downImg;
    @BindView(R.id.up_arrow)
    ImageView upImg;
    @BindView(R.id.battery_img)
    ImageView batteryImg;
    @BindView(R.id.share_btn)
    TextView shareBtn;
    @BindView(R.id.off_btn_session_activity)
    ImageView offBtn;

    private final static String TAG = SessionActivity.class.getName();


    /**
     * Only one countdown runs at a time. setCounterTime cancels the old Timer before it makes a
     * new one, and the Timer is also cancelled on the last tick, in sessionEnded and in onDestroy.
     */
    private Timer timer;
    /**
     * Total session seconds. It starts from the stored usage data in onCreate, is incremented on
     * the timer thread each tick, and is copied back into UsageData by updateEllapsedTime.
     */
    private int ellapsedTime = 0;
    /**
     * Ticks since the current countdown was scheduled. setCounterTime resets it, so the 10-tick
     * database push starts counting again after each change to the duration.
     */
    private int updateDBTimer = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session);
        ButterKnife.bind(this);

        // The seek bar progress is the Fahrenheit value minus 100. Progress 23 shows 123 °F when
        // no primary temperature is stored; otherwise the stored Celsius default is converted, so
        // a conversion result of 122 gives progress 22.
        UsageData usageData = DatabaseManager.getInstance().getCurrentUsageData();

        if (usageData.getPrimaryTemperatureSetting() == 0) {
            seekBar.setProgress(23);

        } else {
            int far = Utils.celsiusToFahrenheit(Float.parseFloat(SharedPreferencesManager.getInstance(this).getString("default_session_temprature")));
            seekBar.setProgress(far - 100);
        }
        // Taken from the stored usage data before setCounterTime runs, so the countdown and the
        // elapsed total continue from the saved progress and do not restart at zero.
        ellapsedTime = usageData.getElapsedTime();

        setSeekBarProperties();
        setDegreeTextView();

        // The device session is created or updated and the active flag is stored before the
        // countdown starts.
        ConnectionManager.getInstance().createUpdateSession();
        SharedPreferencesManager.getInstance(this).saveBoolean("SESSEION_IS_ACTIVE_KEY", true);
        setCounterTime();


    }

    @Override
    protected void onResume() {
        super.onResume();
        ExecutorManager.getInstance().setRetriesCount(30);
        if (ConnectionManager.getInstance().isConnected())
            Utils.updateBatteryImage(batteryImg, ConnectionManager.getInstance().getBatteryLevel());
        else batteryImg.setVisibility(View.INVISIBLE);
        // Recolors the controls for the current connection state each time the screen returns,
        // because the state may have changed while the screen was hidden.
        updateViews();
        checkSessionEnded();


    }

    /**
     * Remaining seconds are the session duration converted to seconds minus the elapsed seconds.
     * For example, 1800 − 600 = 1200, which first shows 20 minutes. This first display rounds
     * down, but the tick at delay 0 right after it recomputes the minutes by rounding up.
     */
    private void setCounterTime() {

        if (timer != null) timer.cancel();

        final UsageData usageData = DatabaseManager.getInstance().getCurrentUsageData();
        final int finalSeconds = Utils.getSeconds(usageData.getSessionDuration()) - usageData.getElapsedTime();

        // No time is left, so no Timer is created. If the device is not connected, the session
        // data is saved locally instead.
        if (finalSeconds <= 0) {
            if (!ConnectionManager.getInstance().isConnected())
                saveSessionData();

            return;
        }


        int min = finalSeconds / 60;
        Log.d(TAG, "Session mins >>>> " + min);
        updateTimeUI(min);
        Log.d(TAG, "Session key >>>> " + usageData.getKey());


        updateDBTimer = 0;


        timer = new Timer();
        // Period 1000 ms with no initial delay, so the first tick fires at once. Ticks run on the
        // Timer's background thread, so every view change inside them goes through runOnUiThread.
        timer.scheduleAtFixedRate(new TimerTask() {
            // Counts ticks of this schedule only. ellapsedTime keeps growing across every
            // reschedule, while value starts again from 0 each time.
            int value = 0;

            @Override
            public void run() {


                value++;
                ellapsedTime++;
                // On the last tick the timer is cancelled, but whenTick below still runs once with
                // 0 seconds left, which shows 0 as whenFinish does.
                if (value == finalSeconds) {
                    timer.cancel();
                    whenFinish();
                }

                whenTick(finalSeconds - value, usageData);


            }
        }, 0, 1000);
    }

    /**
     * Called from the timer thread on the final tick. The text change is posted to the UI thread,
     * and the local save of session data and end date happens only when no device is connected.
     */
    private void whenFinish() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                minutesCounterTxt.setText("0");
            }
        });

        if (!ConnectionManager.getInstance().isConnected()) {
            saveSessionData();
            saveSessionEndDate();

        }

    }

    /**
     * sec is the number of seconds left in this schedule, and usageData is the object captured
     * when the schedule was made.
     */
    private void whenTick(final int sec, UsageData usageData) {

        updateDBTimer++;
        // Runs before the UI update and before the periodic push, so the database copy includes
        // this tick's elapsed seconds.
        updateEllapsedTime();
        // Rounds the minutes up so the display reaches 0 only at the end. For example, 59 s shows
        // 1, 300 s shows 6 and 0 s shows 0.
        final int min = sec == 0 ? 0 : (sec / 60) + 1;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Disables the down arrow once fewer than 6 whole minutes remain (sec below 360).
                // For example, 359 / 60 = 5, so it is disabled. In the shown code, only the up
                // arrow enables it again.
                if (sec / 60 <= 5)
                    downImg.setEnabled(false);


                updateTimeUI(min);

            }
        });

        // Sync to the database every 10 ticks
        if (updateDBTimer % 10 == 0) {
            Log.d(TAG, "Session Updated >>>> " + usageData.getKey());
            DatabaseManager.getInstance().saveUsageToFirebase(DatabaseManager.getInstance().getCurrentUsageData());

            // The account is read back from preferences because updateEllapsedTime rewrites its
            // session intervals each tick. The push sends those locally updated intervals.
            UserAccount userAccount = SharedPreferencesManager.getInstance(this).getObject("user_account", UserAccount.class);
            if (userAccount == null)
                return;
            Log.d(TAG, "Session userAccount sessions" + userAccount.getSessions_intervals());

            if (userAccount.getSessions_intervals() != null)
                DatabaseManager.getInstance().updateUserChild(userAccount, "sessions_intervals", userAccount.getSessions_intervals(), null);


        }

    }

    @Override
    public void sessionEnded() {
        // The base class handles the end of the session; here only the countdown is stopped so
        // that no more ticks write elapsed time.
        super.sessionEnded();

        if (timer != null)
            timer.cancel();
    }

    /**
     * More than 60 minutes shows the infinite text, hides the unit label and disables and greys
     * the up arrow. 5 or fewer greys and disables the down arrow. For example, 61 shows infinite,
     * 5 shows "5" with the down arrow greyed, and 30 shows "30" with the label visible.
     */
    private void updateTimeUI(int min) {

        if (min > 60) {
            minutesCounterTxt.setText(R.string.infinite);
            minTextview.setVisibility(View.INVISIBLE);
            upImg.setEnabled(false);

            upImg.setColorFilter(ContextCompat.getColor(this, R.color.DarkGray), PorterDuff.Mode.MULTIPLY);
        } else if (min <= 5) {
            downImg.setEnabled(false);

            downImg.setColorFilter(ContextCompat.getColor(this, R.color.DarkGray), PorterDuff.Mode.MULTIPLY);

            minutesCounterTxt.setText(min + "");
        } else {
            minutesCounterTxt.setText(min + "");
            minTextview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Acts only with a connection and a checked session. Otherwise it shows the matching dialog
     * and changes nothing.
     */
    @OnClick(R.id.up_arrow)
    public void pressUpBtn(View view) {

        if (!ConnectionManager.getInstance().isConnected()) {
            showConnectDialog();
            return;
        }
        if (!ConnectionManager.getInstance().isSessionChecked()) {
            showDialogMessage(getString(R.string.session_message));
            return;
        }

        downImg.setEnabled(true);
        downImg.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);


        String timeText = minutesCounterTxt.getText().toString();
        // Parsing needs a number in the counter. Whenever the infinite text is set, this button is
        // disabled, and the down arrow turns infinite back into 60 before enabling it. For
        // example, 55 + 5 = 60 shows "60", while 58 + 5 = 63 switches to infinite.
        int time = Integer.parseInt(timeText) + 5;

        if (time > 60) {
            minutesCounterTxt.setText(R.string.infinite);
            minTextview.setVisibility(View.INVISIBLE);
            upImg.setEnabled(false);

            upImg.setColorFilter(ContextCompat.getColor(this, R.color.DarkGray), PorterDuff.Mode.MULTIPLY);

        } else {
            minutesCounterTxt.setText(String.valueOf(time));
            minTextview.setVisibility(View.VISIBLE);
        }
        // Saves the new minutes as the session duration and restarts the countdown with them.
        updateSessionTime();

    }

    @OnClick(R.id.down_arrow)
    public void pressDownBtn(View view) {

        if (!ConnectionManager.getInstance().isConnected()) {
            showConnectDialog();
            return;
        }
        if (!ConnectionManager.getInstance().isSessionChecked()) {
            showDialogMessage(getString(R.string.session_message));
            return;
        }

        upImg.setEnabled(true);
        upImg.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);

        // Stepping down from infinite goes straight to 60 minutes, not 60 − 5.
        if (minutesCounterTxt.getText().toString().equals(getString(R.string.infinite))) {
            minutesCounterTxt.setText(R.string.min60);
            minTextview.setVisibility(View.VISIBLE);
            updateSessionTime();
            return;
        }

        String timeText = minutesCounterTxt.getText().toString();
        int time = Integer.parseInt(timeText);

        // The check uses the value before subtracting. From 5 the counter reaches 0 with the arrow
        // disabled. From 10 it reaches 5 here, and then updateSessionTime → setCounterTime →
        // updateTimeUI(5) disables it.
        if (time <= 5) {
            downImg.setEnabled(false);

            downImg.setColorFilter(ContextCompat.getColor(this, R.color.DarkGray), PorterDuff.Mode.MULTIPLY);
        }
        time = time - 5;
        minutesCounterTxt.setText(time + "");
        updateSessionTime();


    }

    /**
     * The new duration is the elapsed seconds plus the shown minutes, so the remaining time
     * matches the counter. For example, 600 s elapsed and 20 shown gives 1800 s. If the counter
     * reads 0, setCounterTime finds nothing left and the countdown stops.
     */
    private synchronized void updateSessionTime() {
        UsageData usageData = DatabaseManager.getInstance().getCurrentUsageData();

        int seconds = 0;

        // 20000 seconds stands for an unlimited session
        if (minutesCounterTxt.getText().toString().equals(getString(R.string.infinite)))
            seconds = Constants.UNLIMITED_SESSION_TIME;
        else {
            int minutes = Integer.parseInt(minutesCounterTxt.getText().toString());
            seconds = minutes * 60;
        }
        usageData.setSessionDuration(Utils.getFormattedTime(usageData.getElapsedTime() + seconds));

        // Saves the usage data locally under its own key before pushing it, so a later read gets
        // the new duration even if the push does not complete.
        SharedPreferencesManager.getInstance(this).saveObject(usageData.getKey(), usageData);

        Log.d(TAG, "Session updateSessionTime >>>>>>>>>> " + usageData.getElapsedTime());

        DatabaseManager.getInstance().saveUsageToFirebase(usageData);
        ConnectionManager.getInstance().createUpdateSession();
        // Reschedules the Timer, because the running task still holds the remaining seconds it
        // captured before this change.
        setCounterTime();


        UserAccount userAccount = SharedPreferencesManager.getInstance(this).getObject("user_account", UserAccount.class);

        if (userAccount == null) {
            Log.d(TAG, "Session userAccount updateSessionTime" + userAccount);
            return;
        }


        if (minutesCounterTxt.getText().toString().equals(getString(R.string.infinite)))
            userAccount.setDesired_session_duration(Constants.UNLIMITED_SESSION_TIME);

        else
            userAccount.setDesired_session_duration(seconds);

        // The desired duration is pushed as a single child field, and the whole account is then
        // saved locally.
        DatabaseManager.getInstance().updateUserChild(userAccount, "desired_session_duration", userAccount.getDesired_session_duration(), null);

        SharedPreferencesManager.getInstance(this).saveObject("user_account", userAccount);

    }

    /**
     * Runs every tick on the timer thread. It copies the elapsed seconds into the current usage
     * data and into the matching session interval of the cached account. Only the local copy is
     * written here; the database push happens every 10 ticks in whenTick. It holds the same lock
     * as the UI thread's account writes, so neither overwrites the other's change.
     */
    private synchronized void updateEllapsedTime() {

        Log.d(TAG, "Session ellapsed >>>>>>>>>> " + ellapsedTime);
        UsageData usageData = DatabaseManager.getInstance().getCurrentUsageData();
        usageData.setElapsedTimeFormatted(Utils.getFormattedTime(ellapsedTime));

        usageData.setElapsedTime(ellapsedTime);
        // Written on every tick, so the level recorded at the last tick is what remains as the
        // post-session battery level.
        usageData.setPostSessionBattryLevel(ConnectionManager.getInstance().getBatteryLevel());
        UserAccount userAccount = SharedPreferencesManager.getInstance(this).getObject("user_account", UserAccount.class);

        if (userAccount == null) {
            Log.d(TAG, "Session userAccount " + userAccount);
            return;
        }


        // The interval is matched on its session ID equal to the usage key, and only the first
        // match is updated. If no interval matches, the account is saved back unchanged.
        if (userAccount.getSessions_intervals() != null)
            for (SessionInterval sessionInterval : userAccount.getSessions_intervals())
                if (sessionInterval.getSessionID().equals(usageData.getKey())) {
                    sessionInterval.setDuration(Utils.getFormattedTime(ellapsedTime));
                    sessionInterval.setDurationInSeconds(ellapsedTime + "");
                    break;
                }
        SharedPreferencesManager.getInstance(this).saveObject("user_account", userAccount);


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they do not keep writing data and posting view updates after the
        // screen is gone.
        if (timer != null)
            timer.cancel();
    }

    private void setDegreeTextView() {
        degreeTextview.setText("°F");
    }

    private void setSeekBarProperties() {
        seekBar.setOnSeekBarChangeListener(this);
        // Shows progress + 100, the same Fahrenheit mapping used everywhere the progress is set.
        seekBarIndicator.setText(String.valueOf(seekBar.getProgress() + 100));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // While disconnected the thumb can move but the number stays put; onStopTrackingTouch then
        // moves the thumb back to the stored value.
        if (ConnectionManager.getInstance().isConnected())
            seekBarIndicator.setText(String.valueOf(progress + 100));
    }

    /**
     * On release, the Fahrenheit value is converted to Celsius and stored. The float goes into the
     * default preference string, and the truncated integer becomes the primary setting. The
     * integer is also added to a running total and count in preferences to give an average by
     * integer division: a total of 100 over 1 plus a new 50 gives 150 / 2 = 75.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        UsageData usageData = DatabaseManager.getInstance().getCurrentUsageData();

        if (ConnectionManager.getInstance().isConnected()) {

            if (!ConnectionManager.getInstance().isSessionChecked()) {
                showDialogMessage(getString(R.string.session_message));


                // Without a checked session the change is rejected, and the thumb goes back to the
                // stored setting using the same rule as onCreate.
                if (usageData.getPrimaryTemperatureSetting() == 0) {
                    seekBar.setProgress(23);

                } else {
                    int far = Utils.celsiusToFahrenheit(Float.parseFloat(SharedPreferencesManager.getInstance(this).getString("default_session_temprature")));
                    seekBar.setProgress(far - 100);
                }
                return;
            }


            float cel = Utils.fahrenheitToCelsiusnumber(seekBar.getProgress() + 100);
            int celInt = (int) cel;

            SharedPreferencesManager.getInstance(this).saveString("default_session_temprature", cel + "");
            usageData.setPrimaryTemperatureSetting(celInt);
            // The maximum only rises. A new value below the stored maximum leaves it as it was.
            usageData.setMaxHeaaterTemp(usageData.getMaxHeaaterTemp() > celInt ? usageData.getMaxHeaaterTemp() : celInt);

            int total_temprature = SharedPreferencesManager.getInstance(this).getInt("TOTAL_TEMPRATURE_KEY");
            total_temprature = total_temprature + celInt;
            SharedPreferencesManager.getInstance(this).saveInt("TOTAL_TEMPRATURE_KEY", total_temprature);


            int count = SharedPreferencesManager.getInstance(this).getInt("TEMPRATURE_COUNT_KEY");
            count++;

            SharedPreferencesManager.getInstance(this).saveInt("TEMPRATURE_COUNT_KEY", count);

            int avg = total_temprature / count;

            usageData.setAverageHeaterTemp(avg);


            SharedPreferencesManager.getInstance(this).saveObject(usageData.getKey(), usageData);

            // The usage data is saved locally, then pushed, then sent to the device.
            DatabaseManager.getInstance().saveUsageToFirebase(usageData);
            ConnectionManager.getInstance().createUpdateSession();


        } else {
            showConnectDialog();

            if (usageData.getPrimaryTemperatureSetting() == 0) {
                seekBar.setProgress(23);

            } else {
                int far = Utils.celsiusToFahrenheit(Float.parseFloat(SharedPreferencesManager.getInstance(this).getString("default_session_temprature")));
                seekBar.setProgress(far - 100);
            }

        }


    }


    @OnClick(R.id.off_btn_session_activity)
    public void clickOnOffBtn(View view) {
        // Ending the session needs a connection and a checked session. Then the device gets the
        // end command, the pain screen opens with false, and this screen finishes. Otherwise a
        // dialog explains which condition is missing.
        if (ConnectionManager.getInstance().isConnected() && ConnectionManager.getInstance().isSessionChecked()) {
            ConnectionManager.getInstance().endSessionCommand();
            PainActivity.startSessionPain(this, false);
            finish();
            return;
        }
        if (!ConnectionManager.getInstance().isConnected())
            showConnectDialog();
        else
            showDialogMessage(getString(R.string.session_message));


    }

    @OnClick(R.id.settings_img)
    public void clickOnSettingBtn(View view) {
        // Sets the base-class flag before the settings screen opens.
        checkConnection = false;
        startActivity(new Intent(SessionActivity.this, MainActivitySettings.class));
    }

    /**
     * Back presses are ignored. In the shown code, this screen finishes only through the off
     * button.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void batteryLevel(int level) {
        // Battery callback from the base class; the image is updated directly with the reported
        // level.
        Utils.updateBatteryImage(batteryImg, level);
    }

    @Override
    public void disConnected(BleDevice bleDevice, boolean isActiveDisConnected) {
        super.disConnected(bleDevice, isActiveDisConnected);
        // After a disconnect or a failed connection, the controls are greyed through updateViews.
        updateViews();


    }

    @Override
    public void connectionFailed(BleDevice bleDevice, String reason) {
        super.connectionFailed(bleDevice, reason);

        updateViews();

    }

    /**
     * Changes colors and images only: white when connected with a checked session, dark grey
     * otherwise. The enabled state is left alone, and each handler checks the connection itself.
     * The battery image is hidden when disconnected.
     */
    private void updateViews() {

        seekBar.refreshDrawableState();


        if (ConnectionManager.getInstance().isConnected() && ConnectionManager.getInstance().isSessionChecked()) {
            seekBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
            seekBar.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
            degreeTextview.setTextColor(ContextCompat.getColor(this, R.color.white));
            seekBarIndicator.setTextColor(ContextCompat.getColor(this, R.color.white));
            minutesCounterTxt.setTextColor(ContextCompat.getColor(this, R.color.white));
            minTextview.setTextColor(ContextCompat.getColor(this, R.color.white));
            upImg.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
            downImg.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.MULTIPLY);
            offBtn.setImageResource(R.drawable.off);
        } else {
            seekBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.DarkGray), PorterDuff.Mode.SRC_IN);
            seekBar.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.DarkGray), PorterDuff.Mode.MULTIPLY);
            degreeTextview.setTextColor(ContextCompat.getColor(this, R.color.DarkGray));
            seekBarIndicator.setTextColor(ContextCompat.getColor(this, R.color.DarkGray));
            minutesCounterTxt.setTextColor(ContextCompat.getColor(this, R.color.DarkGray));
            minTextview.setTextColor(ContextCompat.getColor(this, R.color.DarkGray));
            upImg.setColorFilter(ContextCompat.getColor(this, R.color.DarkGray), PorterDuff.Mode.MULTIPLY);
            downImg.setColorFilter(ContextCompat.getColor(this, R.color.DarkGray), PorterDuff.Mode.MULTIPLY);
            offBtn.setImageResource(R.drawable.off_grey);


        }

        if (!ConnectionManager.getInstance().isConnected())
            batteryImg.setVisibility(View.INVISIBLE);
        else Utils.updateBatteryImage(batteryImg, ConnectionManager.getInstance().getBatteryLevel());


    }

    @Override
    protected void startScanService() {


        // Reconnects to the last device instead of starting a scan.
        connectToLastConnectedDevice();
    }


    @Override
    public void sessionFound() {


        // The callback can arrive off the UI thread. It marks the session active, recolors the
        // controls and moves the seek bar to the stored Celsius default in Fahrenheit.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "sessionFound");
                updateViews();
                SharedPreferencesManager.getInstance(SessionActivity.this).saveBoolean("SESSEION_IS_ACTIVE_KEY", true);

                int far = Utils.celsiusToFahrenheit(Float.parseFloat(SharedPreferencesManager.getInstance(SessionActivity.this).getString("default_session_temprature")));
                seekBar.setProgress(far - 100);

                DatabaseManager.getInstance().getCurrentUsageData().isSessionActive();

            }
        });
    }

    @Override
    public void chargerStatusChanged(boolean isCharging) {
        super.chargerStatusChanged(isCharging);

        // Redraws the battery image on the UI thread with the current level when charging starts
        // or stops.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.updateBatteryImage(batteryImg, ConnectionManager.getInstance().getBatteryLevel());
            }
        });
    }

    @OnClick(R.id.share_btn)
    public void share(View view) {
        // The button stays disabled for one second around the base share() call so that a double
        // tap does not share twice.
        shareBtn.setEnabled(false);
        share();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shareBtn.setEnabled(true);
            }
        }, 1000);


    }



    @Override
    public void bluetoothStatusChanged(boolean isOn) {
        super.bluetoothStatusChanged(isOn);
        // Only turning Bluetooth off greys the controls here.
        if (!isOn)
            updateViews();
    }
    @Override
    protected void showConnectingDialog() {
        super.showConnectingDialog();
        // The battery image stays hidden while connecting. updateViews or a battery callback shows
        // it again.
        batteryImg.setVisibility(View.INVISIBLE);
    }






}
