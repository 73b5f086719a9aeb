/*
 * Checks MainActivitySettings and the screens it leads to: connecting a matched simulated unit,
 * and the pulse switch with and without an active session. It also covers the usage-stats and help
 * lists, community stats, the QuestionActivity slider label and the row types SettingAdapter
 * creates. The list helpers lay a RecyclerView out at a fixed size and flatten each row's
 * TextViews into one string, so tests compare whole rows as text. unitDuty reads private fields of
 * the simulated unit by reflection to see the duty cycle it is actually running. setUp also clears
 * the current usage data held by the DatabaseManager singleton so that one test's session cannot
 * affect the next.
 */
package com.LanteRix.relief.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LanteRix.relief.R;
import com.LanteRix.relief.TestApp;
import com.LanteRix.relief.activities.MainActivitySettings;
import com.LanteRix.relief.activities.QuestionActivity;
import com.LanteRix.relief.adapters.SettingAdapter;
import com.LanteRix.relief.contactus.ContactUsActivity;
import com.LanteRix.relief.managers.connection.ConnectionManager;
import com.LanteRix.relief.managers.database.DatabaseManager;
import com.LanteRix.relief.model.ReliefDevice;
import com.LanteRix.relief.model.SessionInterval;
import com.LanteRix.relief.model.UsageData;
import com.LanteRix.relief.model.UserAccount;
import com.LanteRix.relief.utils.SharedPreferencesManager;
import com.clj.fastble.sim.ReliefHeatUnit;
import com.clj.fastble.sim.SimDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Settings, usage stats, help, community stats, the question screen and the settings rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    private MainActivitySettings settings;

    @Before
    public void setUp() {
        app = TestApp.reset();
        DatabaseManager.getInstance().setCurrentUsageData(null);
    }

    private MainActivitySettings open() {
        settings = Robolectric.buildActivity(MainActivitySettings.class).setup().get();
        TestApp.idle();
        return settings;
    }

    private void tap(int id) {
        settings.findViewById(id).performClick();
        TestApp.idle();
    }

    private RecyclerView shownList(int id) {
        // Searches only inside fragment_container, so the list found is the one in the fragment
        // currently shown.
        return settings.findViewById(R.id.fragment_container).findViewById(id);
    }

    /** Lays the list out and gives each row's texts, joined. */
    private static List<String> rows(RecyclerView list) {
        // The exact measure and layout make the RecyclerView create its row views; without them
        // getChildCount could be zero. A height of 4000 pixels leaves room for every row of these
        // lists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(text(list.getChildAt(i)).trim());
        return rows;
    }

    private static String text(View view) {
        // Each TextView adds its text and a trailing space, and rows trims the last one, so a row
        // holding the texts B and Connected reads "B Connected".
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        StringBuilder out = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup adds nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static int unitDuty() throws ReflectiveOperationException {
        // Reads the private running field of unit 0 and then that object's duty field. This needs
        // a running session, because a null running would make the next getClass call throw.
        Field running = ReliefHeatUnit.class.getDeclaredField("running");
        running.setAccessible(true);
        Object session = running.get(SimDevice.unit(0));
        Field duty = session.getClass().getDeclaredField("duty");
        duty.setAccessible(true);
        return duty.getInt(session);
    }

    @Test
    public void settingsConnectStoreThePulseAndOpenTheirScreens() throws Exception {
        TestApp.signedIn("set@relief.test", true);
        ReliefDevice matched = new ReliefDevice();
        matched.setSerialNumber("c47f51000001");
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(app);
        // Gives the account one matched unit so that the bluetooth row has something to connect
        // to.
        prefs.setList("MATCH_LIST_OBJECT", Arrays.asList(matched));
        prefs.saveBoolean("DEFAULT_PULS_KEY", true);
        open();
        SwitchCompat pulse = settings.findViewById(R.id.switch_heat);
        assertTrue(pulse.isChecked());
        // With no session running, the click only flips the stored flag.
        pulse.performClick();
        assertFalse(prefs.getBoolean("DEFAULT_PULS_KEY"));
        TextView connection = settings.findViewById(R.id.switch_bluetooth);
        assertEquals("Not connected", connection.getText().toString());
        tap(R.id.switch_bluetooth);
        TestApp.idleFor(6);
        assertEquals("Connected", connection.getText().toString());
        assertTrue(ConnectionManager.getInstance().isConnected());

        UsageData usage = new UsageData();
        // A session already active at a 95 percent duty cycle.
        usage.setKey("-Nsettings000000001");
        usage.setShorterID(0x0101);
        usage.setSessionDuration("00:30:00");
        usage.setPulseDutyCyclePercentage(95);
        usage.setSessionActive(true);
        DatabaseManager.getInstance().setCurrentUsageData(usage);
        // Starts that session on the connected unit so that the pulse switch below acts on it.
        ConnectionManager.getInstance().createUpdateSession();
        TestApp.idleFor(1);
        pulse.performClick();
        TestApp.idleFor(1);
        assertTrue(prefs.getBoolean("DEFAULT_PULS_KEY"));
        // With the pulse on, both the unit and the stored session run at 60, and switching it off
        // brings the unit back to the session's own 95.
        assertEquals(60, unitDuty());
        assertEquals(60, prefs.getObject(usage.getKey(), UsageData.class).getPulseDutyCyclePercentage());
        pulse.performClick();
        TestApp.idleFor(1);
        assertFalse(prefs.getBoolean("DEFAULT_PULS_KEY"));
        assertEquals(95, unitDuty());

        tap(R.id.usage_state);
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof UsageStatsFragment);
        settings.onBackPressed();
        TestApp.idle();
        tap(R.id.help_btn);
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HelpFragment);
        tap(R.id.close);
        tap(R.id.match_Relief_heat_view);
        // Matching opens a separate activity while settings stays open; close below finishes
        // settings.
        assertEquals(MatchReliefHeatActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(settings.isFinishing());
        tap(R.id.close);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void usageStatsSumTheAccountsIntervals() {
        UserAccount account = TestApp.signedIn("stats@relief.test", true);
        open();
        tap(R.id.usage_state);
        // With no sessions the list has no average pain relief row.
        assertEquals(Arrays.asList("Total Relief time: 0 hr", "Sessions: 0", "Avg Session time: 0 min", "Avg pre-pain: 0",
                "Avg post-pain: 0", "# of shares: 0"), rows(shownList(R.id.stats_recyclerView)));
        settings.onBackPressed();
        TestApp.idle();
        // Each triple is seconds, pre-pain and post-pain. The total is 9000 s, shown as 2 hr, and
        // 9000 / 4 = 2250 s, shown as 37 min. The pain averages leave out the session rated -1:
        // pre is (6+8+7)/3 = 7, post is (2+3+1)/3 = 2, and relief is (7-2)/7 ≈ 71 %.
        int[][] sessions = {{1800, 6, 2}, {3600, 8, 3}, {1800, 7, 1}, {1800, -1, -1}};
        for (int[] s : sessions) {
            SessionInterval interval = new SessionInterval();
            interval.setDurationInSeconds(s[0] + "");
            interval.setPrePainRating(s[1]);
            interval.setPostPainRating(s[2]);
            account.getSessions_intervals().add(interval);
        }
        // The shares row shows this referral counter.
        account.setReferral_counter("4");
        // Saved back to prefs before the stats screen is opened again, which then shows the new
        // sessions.
        SharedPreferencesManager.getInstance(app).saveObject("user_account", account);
        tap(R.id.usage_state);
        assertEquals(Arrays.asList("Avg pain relief: 71 %", "Total Relief time: 2 hr", "Sessions: 4",
                "Avg Session time: 37 min", "Avg pre-pain: 7", "Avg post-pain: 2", "# of shares: 4"),
                rows(shownList(R.id.stats_recyclerView)));
    }

    @Test
    public void helpRowsOpenTheirPages() {
        TestApp.signedIn("help@relief.test", true);
        open();
        tap(R.id.help_btn);
        RecyclerView list = shownList(R.id.help_recyclerView);
        assertEquals(Arrays.asList("Instructions", "FAQs", "Contact Us", "Privacy Policy", "Terms of Service",
                "FCC information"), rows(list));
        assertEquals("Version 1.12", ((TextView) settings.findViewById(R.id.version_label)).getText().toString());
        // Index 2 is Contact Us, which opens ContactUsActivity instead of a web page. Row 5, the
        // FCC row, is clicked separately below and shows a dialog.
        String[] pages = {"instructions", "faq", null, "privacy", "terms"};
        for (int i = 0; i < pages.length; i++) {
            list.getChildAt(i).performClick();
            Intent started = shadowOf(settings).getNextStartedActivity();
            if (pages[i] == null) {
                assertEquals(ContactUsActivity.class.getName(), started.getComponent().getClassName());
            } else {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals("http://www.device-maker.example/" + pages[i], started.getDataString());
            }
        }
        list.getChildAt(5).performClick();
        TestApp.idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("FCC ID: 2ATSC-R1001"));
    }

    @Test
    public void communityStatsQuestionLabelAndSettingRows() {
        TestApp.signedIn("share@relief.test", true);
        open().startNewFragment(new ShareStatsFragment(), "share_fragment");
        TestApp.idle();
        assertEquals(Arrays.asList("Your Relief community: 125", "Community sessions: 1269",
                "Community Relief time: 783 hrs"), rows(shownList(R.id.share_stats_recyclerView)));

        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        TextView label = question.findViewById(R.id.slider_counter);
        // The label follows the seek bar's progress and starts at 0.
        assertEquals("0", label.getText().toString());
        ((SeekBar) question.findViewById(R.id.seek_bar)).setProgress(7);
        assertEquals("7", label.getText().toString());

        RecyclerView list = new RecyclerView(question);
        list.setLayoutManager(new LinearLayoutManager(question));
        // Five items cover every view type: the second row adds a Connected text, and the fourth
        // and fifth both use ViewHolderFour.
        list.setAdapter(new SettingAdapter(question, new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E"))));
        List<String> kinds = rows(list);
        // Holder class names are appended after the row texts in the same list, so one assertion
        // checks both.
        for (int i = 0; i < list.getChildCount(); i++) {
            kinds.add(list.getChildViewHolder(list.getChildAt(i)).getClass().getSimpleName());
        }
        assertEquals(Arrays.asList("A", "B Connected", "C", "D", "E", "ViewHolderOne", "ViewHolderTwo",
                "ViewHolderThree", "ViewHolderFour", "ViewHolderFour"), kinds);
    }
}
