package com.LanteRix.relief.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.LanteRix.relief.model.ReliefDevice;
import com.LanteRix.relief.model.SessionInterval;
import com.LanteRix.relief.model.UserAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferencesManagerTest {
    private SharedPreferencesManager prefs;

    @Before
    public void setUp() {
        prefs = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.clear();
    }

    private static ReliefDevice device(String serial) {
        ReliefDevice device = new ReliefDevice();
        device.setSerialNumber(serial);
        return device;
    }

    @Test
    public void keepsTheAccountWithItsIntervalsAndWhitelist() {
        UserAccount account = new UserAccount();
        account.setKey("uid1");
        SessionInterval interval = new SessionInterval();
        interval.setSessionID("s1");
        interval.setPrePainRating(7);
        account.getSessions_intervals().add(interval);
        account.getWhitelist().getAll().add(device("c47f51000001"));
        account.getWhitelist().setLastConnectedDevice(device("c47f51000001"));
        prefs.saveObject(Constants.USER_ACCOUNT_OBJECT, account);

        UserAccount stored = prefs.getObject(Constants.USER_ACCOUNT_OBJECT, UserAccount.class);
        assertEquals("uid1", stored.getKey());
        assertEquals("s1", stored.getSessions_intervals().get(0).getSessionID());
        assertEquals(7, stored.getSessions_intervals().get(0).getPrePainRating());
        assertEquals(-1, stored.getSessions_intervals().get(0).getPostPainRating());
        assertEquals("c47f51000001", stored.getWhitelist().getAll().get(0).getSerialNumber());
        assertEquals("c47f51000001", stored.getWhitelist().getLastConnectedDevice().getSerialNumber());
    }

    @Test
    public void missingAndMalformedValues() {
        assertNull(prefs.getObject(Constants.USER_ACCOUNT_OBJECT, UserAccount.class));
        assertNull(prefs.getMatchList());
        assertEquals(1, prefs.getInt("never_saved"));
        prefs.saveString(Constants.USER_ACCOUNT_OBJECT, "{not json");
        assertNull(prefs.getObject(Constants.USER_ACCOUNT_OBJECT, UserAccount.class));
    }

    @Test
    public void matchListKeepsTheDevicesInOrder() {
        prefs.setList(Constants.MATCH_LIST_OBJECT, Arrays.asList(device("c47f51000002"), device("c47f51000001")));
        List<ReliefDevice> list = prefs.getMatchList();
        assertEquals(2, list.size());
        assertEquals("c47f51000002", list.get(0).getSerialNumber());
        assertEquals("c47f51000001", list.get(1).getSerialNumber());
    }
}
