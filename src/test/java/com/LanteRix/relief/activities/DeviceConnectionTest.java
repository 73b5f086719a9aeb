/*
 * Drives MainActivity and MatchReliefHeatActivity against simulated ReliefHeat units under
 * Robolectric, advancing the main looper clock with TestApp.idleFor and checking the connected
 * MAC, the screen's views and the message of the latest dialog. Each test starts from
 * TestApp.reset with a signed-in account whose survey is done; matched writes units into the
 * stored state, and the helpers read dialogs, press their buttons and pull rows out of lists.
 */
package com.LanteRix.relief.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.LanteRix.relief.R;
import com.LanteRix.relief.TestApp;
import com.LanteRix.relief.managers.connection.ConnectionManager;
import com.LanteRix.relief.managers.database.DatabaseManager;
import com.LanteRix.relief.model.ReliefDevice;
import com.LanteRix.relief.model.UsageData;
import com.LanteRix.relief.model.UserAccount;
import com.LanteRix.relief.setting.MatchReliefHeatActivity;
import com.LanteRix.relief.utils.SharedPreferencesManager;
import com.clj.fastble.sim.ReliefHeatUnit;
import com.clj.fastble.sim.SimDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Matched units connected from the main screen, managed in their list, and the Bluetooth broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectionTest {
    /**
     * Serial numbers are these MACs lower-cased without colons, so UNIT_1 is stored as
     * "c47f51000001", the serial the usage record later names.
     */
    private static final String UNIT_1 = "C4:7F:51:00:00:01", UNIT_2 = "C4:7F:51:00:00:02", UNIT_3 = "C4:7F:51:00:00:04";
    /**
     * Read once per test object; TestApp.renew keeps the same instance and only swaps its fields,
     * so this reference stays valid after reset.
     */
    private final ConnectionManager manager = ConnectionManager.getInstance();
    private Application app;
    private SharedPreferencesManager prefs;

    @Before
    public void setUp() {
        app = TestApp.reset();
        TestApp.signedIn("unit@relief.test", true);
        prefs = SharedPreferencesManager.getInstance(app);
    }

    /** What matching on onboarding step Eight leaves: the units in the account whitelist and the match list, the last one as last connected. */
    private void matched(String... macs) {
        UserAccount account = prefs.getObject("user_account", UserAccount.class);
        List<ReliefDevice> devices = new ArrayList<>();
        for (String mac : macs) {
            ReliefDevice device = new ReliefDevice();
            device.setSerialNumber(mac.toLowerCase().replace(":", ""));
            devices.add(device);
        }
        // The whitelist goes to both the database and the stored account, and the same devices to
        // the match list, so with matched(UNIT_1, UNIT_2) the tests expect UNIT_2 to be the unit
        // connected.
        account.getWhitelist().setAll(devices);
        DatabaseManager.getInstance().updateUserChild(account, "whitelist", account.getWhitelist(), null);
        prefs.saveObject("user_account", account);
        prefs.setList("MATCH_LIST_OBJECT", devices);
        prefs.saveObject("LAST_CONNECTED_OBJECT", devices.get(devices.size() - 1));
    }

    /** The message of the dialog on top, or null when none shows. */
    private static String shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was shown and then dismissed stays the latest, so isShowing is checked to
        // report null for it.
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestApp.idle();
    }

    private String connectedMac() {
        // Null when no link is up, so one assert covers both the MAC and the disconnected case.
        return manager.isConnected() ? manager.getCurrentBleDevice().getMac() : null;
    }

    @Test
    public void mainConnectsTheLastMatchedUnitAndReconnectsWhenItIsLost() {
        matched(UNIT_1, UNIT_2);
        // The asserts below expect unit(1) to be the connected UNIT_2: its battery of 60 is
        // expected to show the twob image, and its leaving range to break the link.
        SimDevice.unit(1).setBattery(60);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // Eight seconds is the span each test allows for a connection to be made and checked.
        TestApp.idleFor(8);
        assertEquals(UNIT_2, connectedMac());
        assertTrue(manager.isSessionChecked());
        assertFalse(manager.isCharging());
        ImageView battery = main.findViewById(R.id.battery_img);
        assertEquals(R.drawable.twob, shadowOf(battery.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, main.findViewById(R.id.on_btn_main_activity).getVisibility());

        SimDevice.unit(1).setInRange(false);
        // After eleven seconds out of range the connection error must be up; once the unit is
        // back, the error stays for the first three seconds and the link returns within five more.
        TestApp.idleFor(11);
        assertEquals(app.getString(R.string.connection_error), shown());
        SimDevice.unit(1).setInRange(true);
        TestApp.idleFor(3);
        assertEquals(app.getString(R.string.connection_error), shown());
        assertNull(connectedMac());
        TestApp.idleFor(5);
        assertEquals(UNIT_2, connectedMac());
        assertEquals(View.VISIBLE, battery.getVisibility());

        SimDevice.unit(1).setInRange(false);
        TestApp.idleFor(11);
        assertEquals(app.getString(R.string.connection_error), shown());
        SimDevice.unit(1).setInRange(true);
        // With the unit back in range but the screen destroyed, no reconnection may happen within
        // eight seconds.
        screen.pause().stop().destroy();
        TestApp.idleFor(8);
        assertNull(connectedMac());
    }

    @Test
    public void mainAsksToMatchOrForBluetooth() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.idle();
        // With no matched unit the screen asks to match; the negative button is the one that opens
        // MatchReliefHeatActivity.
        assertEquals(app.getString(R.string.match_msg), shown());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(MatchReliefHeatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        matched(UNIT_1);
        // A matched unit with Bluetooth off must give the Bluetooth message and no connection,
        // even after eight seconds.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.idleFor(8);
        assertEquals(app.getString(R.string.open_bluetooth_message), shown());
        assertNull(connectedMac());
    }

    @Test
    public void mainFollowsTheAdapterAndBondBroadcasts() {
        matched(UNIT_1, UNIT_2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.idleFor(8);
        assertEquals(UNIT_2, connectedMac());

        // The adapter is switched off on the shadow and the state broadcast is sent by hand, so
        // the screen's receiver and any isEnabled check see the same state.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        TestApp.idleFor(2);
        assertEquals(app.getString(R.string.open_bluetooth_message), shown());
        assertNull(connectedMac());
        // With Bluetooth off, the battery and the bright on button are hidden and the dark on
        // button is shown.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.battery_img).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.on_btn_main_activity).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.on_btn_main_activity_dark).getVisibility());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        TestApp.idleFor(8);
        assertEquals(UNIT_2, connectedMac());

        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(UNIT_2);
        // A bond state of BOND_NONE for the connected UNIT_2 must drop the link and keep it
        // dropped.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE));
        TestApp.idleFor(8);
        assertNull(connectedMac());
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates no row views until measured and laid out; 0 is an unspecified
        // measure spec, and the 1000 by 2000 layout gives room for every row these tests read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.label_match_relief_cell_item)).getText().toString();
    }

    private static RecyclerView offered(MatchReliefHeatActivity screen) {
        // The offer is the dialog fragment added under the tag "MatchDialogFragment"; its list
        // lives in the fragment's dialog, not in the activity's view tree.
        DialogFragment offer = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("MatchDialogFragment");
        return offer.getDialog().findViewById(R.id.recycler);
    }

    @Test
    public void matchedUnitsAreListedMatchedSwitchedAndRemoved() {
        matched(UNIT_1);
        ActivityController<MatchReliefHeatActivity> controller = Robolectric.buildActivity(MatchReliefHeatActivity.class).setup();
        MatchReliefHeatActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.relief_heat_recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        // The label's number follows the row's place and the part in brackets is the last four MAC
        // digits, as the later "ReliefHeat 1 (0002)" shows once UNIT_1 is removed.
        assertEquals("ReliefHeat 1 (0001)", rowText(list, 0));

        SimDevice.all().add(new ReliefHeatUnit(UNIT_3));
        screen.findViewById(R.id.match_relief_heat_btn).performClick();
        TestApp.idleFor(6);
        RecyclerView offered = offered(screen);
        // Two units are offered and the 0004 unit added above is the second row; offered rows are
        // cast straight to TextView.
        assertEquals(2, offered.getAdapter().getItemCount());
        assertEquals("ReliefHeat (0004)", ((TextView) row(offered, 1)).getText().toString());
        row(offered, 1).performClick();
        TestApp.idleFor(1);
        assertEquals(app.getString(R.string.device_connected_message), shown());
        // Answering with the negative button leaves the 0004 unit out of the next offer, which
        // then holds only the 0002 unit.
        press(DialogInterface.BUTTON_NEGATIVE);
        TestApp.idleFor(6);
        offered = offered(screen);
        assertEquals(1, offered.getAdapter().getItemCount());
        assertEquals("ReliefHeat (0002)", ((TextView) row(offered, 0)).getText().toString());
        row(offered, 0).performClick();
        TestApp.idleFor(1);
        assertEquals(app.getString(R.string.device_connected_message), shown());
        // The positive answer connects UNIT_2 and adds it as the second matched row and the second
        // match list entry.
        press(DialogInterface.BUTTON_POSITIVE);
        TestApp.idleFor(5);
        assertEquals(UNIT_2, connectedMac());
        assertEquals("ReliefHeat 2 (0002)", rowText(list, 1));
        assertEquals(2, prefs.getMatchList().size());

        row(list, 0).performClick();
        TestApp.idle();
        assertEquals(app.getString(R.string.switch_Device), shown());
        press(DialogInterface.BUTTON_POSITIVE);
        TestApp.idleFor(8);
        assertEquals(UNIT_1, connectedMac());
        // Tapping the unit already connected gives a notice instead of a switch prompt, and the
        // assert needs no idle before reading it.
        row(list, 0).performClick();
        assertEquals(app.getString(R.string.ReliefHeat_is_already_conected), shown());

        UsageData usage = new UsageData();
        usage.setSessionActive(true);
        usage.setDeviceSerialNumber("c47f51000001");
        // An active session on c47f51000001, UNIT_1's serial, must block removing UNIT_1: the
        // close button then only shows the terminate message with the unit's label.
        DatabaseManager.getInstance().setCurrentUsageData(usage);
        row(list, 0).findViewById(R.id.close_match_relief_cell_item).performClick();
        assertEquals(app.getString(R.string.terminate_message) + "ReliefHeat 1 (0001)", shown());
        usage.setSessionActive(false);
        row(list, 0).findViewById(R.id.close_match_relief_cell_item).performClick();
        // Once the session is inactive, the close button opens a confirm dialog; confirming
        // removes UNIT_1, drops the link and clears the last connected unit.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button_square_dialog).performClick();
        TestApp.idleFor(8);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("ReliefHeat 1 (0002)", rowText(list, 0));
        assertNull(connectedMac());
        assertNull(prefs.getObject("LAST_CONNECTED_OBJECT", ReliefDevice.class));

        screen.findViewById(R.id.match_relief_heat_btn).performClick();
        TestApp.idleFor(6);
        assertEquals(1, offered(screen).getAdapter().getItemCount());
        // Recreating the activity must not bring back the open match offer.
        screen = controller.recreate().get();
        TestApp.idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("MatchDialogFragment"));
    }
}
