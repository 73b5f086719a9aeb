/*
 * Settings screen that shows and toggles the heat pulse preference, shows the Bluetooth connection
 * state, and opens the usage stats, help and matching screens. onCreateView binds the views and
 * restores the switch from the "DEFAULT_PULS_KEY" preference, while onResume, connected and
 * disConnected all relabel the connection view through setConnectionState. Navigation goes through
 * the inherited callback, but the connection tap needs the host activity to be
 * MainActivitySettings. Toggling the switch saves the preference and, when an active usage session
 * exists, changes its pulse duty cycle and pushes the update.
 */
package com.LanteRix.relief.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.LanteRix.relief.R;
import com.LanteRix.relief.activities.MainActivitySettings;
import com.LanteRix.relief.managers.connection.ConnectionManager;
import com.LanteRix.relief.managers.database.DatabaseManager;
import com.LanteRix.relief.model.UsageData;
import com.LanteRix.relief.utils.Constants;
import com.LanteRix.relief.utils.SharedPreferencesManager;
import com.clj.fastble.data.BleDevice;

public class SettingFragment extends BaseSettingFragment {

    @BindView(R.id.switch_heat)
    SwitchCompat switchHeat;
    /**
     * Bound to the switch_bluetooth id but used as a text label; it is enabled only while
     * disconnected, so a tap can start a connection only then.
     */
    @BindView(R.id.switch_bluetooth)
    TextView connectionTextView;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Binding has already attached the checked-change listener, so if the stored value differs
        // from the switch's initial state this call runs checkSwitchHeat once, resaving the
        // preference and possibly updating an active session.
        switchHeat.setChecked(getSharedPreferencesManager().getBoolean("DEFAULT_PULS_KEY"));
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private SharedPreferencesManager getSharedPreferencesManager(){
        return SharedPreferencesManager.getInstance(getActivity());
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!ConnectionManager.getInstance().isConnected()) {
            setConnectionState(R.string.not_connected, "#BEFF09", true);
        } else {
            setConnectionState(R.string.connected, "#ffffff", false);
        }
    }

    /**
     * Sets label, color and clickability together so they never disagree; the color string must be
     * one Color.parseColor accepts or it throws.
     */
    private void setConnectionState(int stringResourceId, String textColor, boolean isEnabled) {
        connectionTextView.setText(stringResourceId);
        connectionTextView.setTextColor(Color.parseColor(textColor));
        connectionTextView.setEnabled(isEnabled);
    }

    /**
     * Throws ClassCastException if the host activity is not MainActivitySettings.
     */
    @OnClick(R.id.switch_bluetooth)
    public void connection(View view) {
        ((MainActivitySettings) getActivity()).checkMatchDevice();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this connectionTextView is null, so connected and disConnected must not be called
        // until the view is created again.
        unbinder.unbind();
    }


    @OnClick(R.id.usage_state)
    public void showUsageStateFragment(View view){
        callback.startNewFragment(new UsageStatsFragment(),"state_fragment");
    }

    @OnClick(R.id.help_btn)
    public void showHelpFragment(View view){
        callback.startNewFragment(new HelpFragment(), "help_fragment");

    }


    @OnClick(R.id.match_Relief_heat_view)
    public void showMatchReliefFragment(View view){
        callback.startNewActivity();
    }

    @OnCheckedChanged(R.id.switch_heat)
    public void checkSwitchHeat(CompoundButton button, boolean checked){
        // The preference is saved even with no active session, so onCreateView restores the choice
        // next time.
        getSharedPreferencesManager().saveBoolean("DEFAULT_PULS_KEY", checked);
        UsageData usageData =  DatabaseManager.getInstance().getCurrentUsageData();
        if(usageData == null || ! usageData.isSessionActive()){
            return;
        }
        if(checked){
            usageData.setPulseDutyCyclePercentage(Constants.LOW_DUTY_VALUE);

        }else{
            usageData.setPulseDutyCyclePercentage(Constants.HIGH_DUTY_VALUE);
        }
        // The changed session is stored locally under its own key first, then handed to
        // DatabaseManager, and only then is ConnectionManager asked to create the update session.
        SharedPreferencesManager.getInstance(getActivity()).saveObject(usageData.getKey(), usageData);
        DatabaseManager.getInstance().saveUsageToFirebase(usageData);
        ConnectionManager.getInstance().createUpdateSession();
    }

    public void disConnected(BleDevice bleDevice){
        setConnectionState(R.string.not_connected, "#BEFF09", true);

    }

    public void connected(BleDevice bleDevice){
        setConnectionState(R.string.connected, "#ffffff", false);

    }
}
