/*
 * Walks OnBoardingActivity through its survey fragments and the device-matching step by clicking
 * views of whichever fragment is in fragment_container. It then checks what was written to the
 * Firebase database and SharedPreferences and which activity opened next. The helpers step, view
 * and tap act on the current fragment and idle around each click; offered, pick and answer drive
 * the match dialog and the confirmation dialog against the simulated units. Each test signs in an
 * account whose survey is not done and builds a fresh activity through signUp. read fetches one
 * database path by idling after attaching a one-shot listener.
 */
package com.LanteRix.relief.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.LanteRix.relief.R;
import com.LanteRix.relief.TestApp;
import com.LanteRix.relief.activities.MainActivity;
import com.LanteRix.relief.model.ReliefDevice;
import com.LanteRix.relief.model.UserAccount;
import com.LanteRix.relief.model.WhiteList;
import com.LanteRix.relief.utils.SharedPreferencesManager;
import com.clj.fastble.sim.SimDevice;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zyyoona7.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The survey steps and matching a unit on step Eight, driven through the screens. */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {
    private OnBoardingActivity activity;
    private SharedPreferencesManager prefs;

    @Before
    public void setUp() {
        prefs = SharedPreferencesManager.getInstance(TestApp.reset());
    }

    @Test
    public void surveyStepsStoreEachAnswerAndOpenMain() {
        // A first pass under another account, dropped when signUp below signs in ann and builds a
        // new activity.
        TestApp.signedIn("bob@relief.test", false);
        activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        tap(R.id.next_btn_fragment_one);
        view(R.id.radio_btn_one_fragment_two).performClick();
        tap(R.id.next_btn_fragment_two);
        UserAccount account = signUp();
        tap(R.id.next_btn_fragment_one);
        view(R.id.radio_btn_two_fragment_two).performClick();
        // Going back and forward again must keep the radio choice made before going back.
        tap(R.id.back_btn);
        assertTrue(step() instanceof OnBoardingFragmentOne);
        tap(R.id.next_btn_fragment_one);
        assertTrue(((RadioButton) view(R.id.radio_btn_two_fragment_two)).isChecked());
        tap(R.id.next_btn_fragment_two);
        ((SeekBar) view(R.id.seek_bar)).setProgress(7);
        tap(R.id.next_btn_fragment_three);
        view(R.id.radio_btn_three_fragment_four).performClick();
        tap(R.id.next_btn_fragment_four);
        ((WheelView) view(R.id.wheel_view)).setSelectedItemPosition(20);
        tap(R.id.next_btn_fragment_five);
        ((WheelView) view(R.id.wheel_view)).setSelectedItemPosition(1);
        tap(R.id.next_btn_fragment_six);
        // Step eight matches the first offered unit and confirms it before step nine.
        tap(R.id.match_btn);
        pick(offered(), 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        ((SeekBar) view(R.id.seek_bar)).setProgress(10);
        tap(R.id.next_btn_fragment_nine);
        tap(R.id.up_arrow);
        tap(R.id.next_btn_fragment_ten);

        assertOpenedMain(account);
        // The survey's push key is not known to the test, so the first child under surveys is
        // taken.
        Map<?, ?> survey = (Map<?, ?>) ((Map<?, ?>) read("surveys").getValue()).values().iterator().next();
        assertEquals(account.getKey(), survey.get("userKey"));
        List<String> answers = new ArrayList<>();
        for (Object qa : (List<?>) survey.get("questionAnswers"))
            answers.add(((Map<?, ?>) qa).get("questionText") + "=" + ((Map<?, ?>) qa).get("answerText"));
        // Exactly five answers are stored, in this order. The first two questions come from string
        // resources and the rest are literal text.
        assertEquals(Arrays.asList(activity.getString(R.string.how_many_days_per_n_week_does_your_n_back_hurt) + "=[3-4]",
                activity.getString(R.string.what_is_the_worst_n_your_back_pain_gets) + "=[7]",
                "How long have you had back pain?=[More than 12 months]", "How old are you?=[30]",
                "What is your gender?=[Male]"), answers);
        // The cached survey JSON is marked as saved.
        assertTrue(prefs.getString("user_survey").contains("\"saved\":true"));
    }

    @Test
    public void skipOnStepEightEndsTheSurveyAndBackOnTheFirstStepFinishes() {
        UserAccount account = signUp();
        // Back on the first step finishes the activity instead of moving to an earlier step.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        // Jumps straight to step eight on a new activity; skip there still ends the survey and
        // opens main.
        activity.startNewFragment(new OnBoardingFragmnetEight(), null);
        tap(R.id.skip_btn);
        assertOpenedMain(account);
        assertTrue(read("surveys").exists());
    }

    @Test
    public void matchOffersUnmatchedReliefHeatUnitsAndStoresTheVerifiedOne() {
        UserAccount account = signUp();
        activity.startNewFragment(new OnBoardingFragmnetEight(), null);
        tap(R.id.match_btn);
        RecyclerView offered = offered();
        // Both simulated units are offered while neither has been matched to the account.
        assertEquals(Arrays.asList("ReliefHeat (0001)", "ReliefHeat (0002)"), rows(offered));
        pick(offered, 0);
        // Picking a row connects to that unit before the question is asked, and the negative
        // answer disconnects it again.
        assertTrue(SimDevice.unit(0).isConnected());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(SimDevice.unit(0).isConnected());
        pick(offered(), 1);
        answer(DialogInterface.BUTTON_POSITIVE);

        assertTrue(step() instanceof OnBoardingFragmentNine);
        // The confirmed unit's serial must appear in four places: the account's whitelist in the
        // database, the cached account, the match list and the last-connected device.
        String serial = "c47f51000002";
        assertEquals(serial, read("accounts/" + account.getKey() + "/whitelist").getValue(WhiteList.class).getAll().get(0).getSerialNumber());
        assertEquals(serial, prefs.getObject("user_account", UserAccount.class).getWhitelist().getAll().get(0).getSerialNumber());
        assertEquals(serial, prefs.getMatchList().get(0).getSerialNumber());
        assertEquals(serial, prefs.getObject("LAST_CONNECTED_OBJECT", ReliefDevice.class).getSerialNumber());

        activity.onBackPressed();
        tap(R.id.match_btn);
        // The unit just matched is no longer offered.
        assertEquals(Arrays.asList("ReliefHeat (0001)"), rows(offered()));
    }

    @Test
    public void withNoUnitInRangeTheNoDevicesDialogOffersAnotherTry() {
        signUp();
        activity.startNewFragment(new OnBoardingFragmnetEight(), null);
        SimDevice.unit(0).setInRange(false);
        SimDevice.unit(1).setInRange(false);
        tap(R.id.match_btn);
        TestApp.idleFor(6);
        AlertDialog noDevices = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.no_devices_message),
                ((TextView) noDevices.findViewById(android.R.id.message)).getText().toString());
        SimDevice.unit(1).setInRange(true);
        // Unit 1 is back in range, so the retry from the negative button offers only that unit.
        noDevices.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(Arrays.asList("ReliefHeat (0002)"), rows(offered()));
    }

    private UserAccount signUp() {
        UserAccount account = TestApp.signedIn("ann@relief.test", false);
        activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        return account;
    }

    private void assertOpenedMain(UserAccount account) {
        // Throws if nothing was started.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(prefs.getObject("user_account", UserAccount.class).isSurveyIsDone());
        // Checked in the database as well as in the cached account.
        assertEquals(true, read("accounts/" + account.getKey() + "/surveyIsDone").getValue());
    }

    private Fragment step() {
        // Idles first so that a fragment transaction started by the last click has taken effect.
        TestApp.idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private View view(int id) {
        return step().getView().findViewById(id);
    }

    private void tap(int id) {
        view(id).performClick();
        TestApp.idle();
    }

    /** The match dialog once the scan has run. */
    private RecyclerView offered() {
        // Waits for the scan to report before reading the list; the dialog belongs to the child
        // fragment manager of the current step.
        TestApp.idleFor(6);
        DialogFragment dialog = (DialogFragment) step().getChildFragmentManager().findFragmentByTag("MatchDialogFragment");
        return dialog.getDialog().findViewById(R.id.recycler);
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        return rows;
    }

    private static void pick(RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        TestApp.idleFor(1);
    }

    /** Answers the "light blue?" question. */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestApp.idleFor(2);
    }

    private static DataSnapshot read(String path) {
        final DataSnapshot[] out = new DataSnapshot[1];
        // The array carries the snapshot out of the listener. It stays null if the read has not
        // completed by the idle below or is cancelled.
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) { out[0] = snapshot; }
            public void onCancelled(DatabaseError error) { }
        });
        TestApp.idle();
        return out[0];
    }
}
