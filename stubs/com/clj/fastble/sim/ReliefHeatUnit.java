// Stand-in for a ReliefHeat unit (no unit and no vendor firmware exist here): advertises as
// "ReliefHeat", offers a UART-style service (write 6e400002, notify 6e400003) and the standard
// Battery Service, and answers the app's writes [0, cmd, len, payload...] with notifications
// [0, cmd, len, payload...]. It runs its heat session on its own clock (the main looper's
// SystemClock, so Robolectric's idleFor moves it) and ends it by itself when the duration has run.
package com.clj.fastble.sim;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ReliefHeatUnit extends SimDevice {
    public static final String SERVICE = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String WRITE = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String NOTIFY = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String BATTERY_SERVICE = "0000180f-0000-1000-8000-00805f9b34fb";
    public static final String BATTERY_LEVEL = "00002a19-0000-1000-8000-00805f9b34fb";

    static final int VERIFY = 0x77, CHARGE_STATUS = 0xA1, SESSION_START = 0x2F, SESSION_END = 0x3F,
            SESSION_ACTIVE = 0x1F, SESSION_DATA = 0x0F, SESSION_CAN_BE_DELETED = 0x4F, RESET = 0x15;
    static final int UNLIMITED = 20000, REASON_TIME = 0x01, REASON_APP_COMMAND = 0x02, NOT_FOUND = 0xF0;

    /** A session the unit ran or runs, kept until the app says it can be deleted. */
    static class Session {
        int id, duration, temperature, pulse, pulsePeriod, duty, secondaryTemperature;
        int batteryAtStart, batteryAtEnd, reason, elapsed;
        long startMs;
        boolean active = true;
    }

    private final Handler clock = new Handler(Looper.getMainLooper());
    private final Map<Integer, Session> sessions = new HashMap<>();
    private Session running;
    private int battery = 80;
    private boolean onCharger;
    private final Runnable durationRun = new Runnable() {
        @Override
        public void run() {
            finish(REASON_TIME);
            answer(SESSION_END);
        }
    };

    public ReliefHeatUnit(String mac) {
        super("ReliefHeat", mac);
    }

    public void setBattery(int percent) {
        battery = percent;
    }

    /** Put on or taken off the charger: the unit tells a connected app at once. */
    public void setOnCharger(boolean onCharger) {
        this.onCharger = onCharger;
        answer(chargeStatus());
    }

    /** Id of the running session, or -1. */
    public int runningSessionId() {
        return running == null ? -1 : running.id;
    }

    public boolean holdsSession(int id) {
        return sessions.containsKey(id);
    }

    /** [adapter, state]: off the charger 0,0; on it 2 (adapter) and 1 pre / 2 fast / 3 done. */
    private int[] chargeStatus() {
        if (!onCharger) {
            return new int[]{CHARGE_STATUS, 0, 0};
        }
        return new int[]{CHARGE_STATUS, 2, battery < 10 ? 1 : battery < 100 ? 2 : 3};
    }

    @Override
    protected byte[] manufacturerData() {
        int[] status = chargeStatus();
        return new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) status[1], (byte) status[2]};
    }

    @Override
    public boolean supports(String service, String characteristic, char op) {
        String key = (service + "/" + characteristic + "/" + op).toLowerCase(Locale.US);
        return key.equals(SERVICE + "/" + WRITE + "/w") || key.equals(SERVICE + "/" + NOTIFY + "/n")
                || key.equals(BATTERY_SERVICE + "/" + BATTERY_LEVEL + "/r");
    }

    @Override
    public byte[] read(String service, String characteristic) {
        return new byte[]{(byte) battery};
    }

    @Override
    public void write(String service, String characteristic, byte[] data) {
        if (data.length < 3 || data[0] != 0) {
            return;
        }
        int end = Math.min(data.length, 3 + (data[2] & 0xFF));
        int id = end >= 5 ? ((data[3] & 0xFF) << 8) | (data[4] & 0xFF) : -1;
        switch (data[1] & 0xFF) {
            case VERIFY:
                answer(VERIFY, 1);
                break;
            case CHARGE_STATUS:
                answer(chargeStatus());
                break;
            case SESSION_START:
                if (end >= 13) {
                    start(id, data);
                    answer(SESSION_START);
                }
                break;
            case SESSION_END:
                finish(REASON_APP_COMMAND);
                answer(SESSION_END);
                break;
            case SESSION_ACTIVE:
                if (running == null) {
                    answer(SESSION_ACTIVE);
                } else {
                    answer(SESSION_ACTIVE, running.id >> 8, running.id & 0xFF);
                }
                break;
            case SESSION_DATA:
                sessionData(id, data, end);
                break;
            case SESSION_CAN_BE_DELETED:
                Session session = sessions.get(id);
                if (session != null && !session.active) {
                    sessions.remove(id);
                }
                answer(SESSION_CAN_BE_DELETED);
                break;
            case RESET:
                answer(RESET);
                break;
            default:
                break;
        }
    }

    /** Starts the session with this id, or updates it when it is the one running. */
    private void start(int id, byte[] data) {
        if (running != null && running.id != id) {
            finish(REASON_APP_COMMAND);
        }
        if (running == null) {
            running = new Session();
            running.id = id;
            running.startMs = SystemClock.uptimeMillis();
            running.batteryAtStart = battery;
            sessions.put(id, running);
        }
        running.duration = ((data[5] & 0xFF) << 8) | (data[6] & 0xFF);
        running.temperature = data[7] & 0xFF;
        running.pulse = data[8] & 0xFF;
        running.pulsePeriod = ((data[9] & 0xFF) << 8) | (data[10] & 0xFF);
        running.duty = data[11] & 0xFF;
        running.secondaryTemperature = data[12] & 0xFF;
        clock.removeCallbacks(durationRun);
        if (running.duration != UNLIMITED) {
            long left = running.startMs + running.duration * 1000L - SystemClock.uptimeMillis();
            clock.postDelayed(durationRun, Math.max(0, left));
        }
    }

    private void finish(int reason) {
        clock.removeCallbacks(durationRun);
        if (running == null) {
            return;
        }
        running.elapsed = elapsed(running);
        running.active = false;
        running.reason = reason;
        running.batteryAtEnd = battery;
        running = null;
    }

    private int elapsed(Session session) {
        if (!session.active) {
            return session.elapsed;
        }
        int seconds = (int) ((SystemClock.uptimeMillis() - session.startMs) / 1000);
        return session.duration == UNLIMITED ? seconds : Math.min(seconds, session.duration);
    }

    /** One notification per parameter asked: [0, 0x0F, n, idH, idL, parameter, value...]. */
    private void sessionData(int id, byte[] data, int end) {
        Session session = sessions.get(id);
        if (session == null) {
            answer(SESSION_DATA, id >> 8, id & 0xFF, NOT_FOUND, 0);
            return;
        }
        for (int i = 5; i < end; i++) {
            int parameter = data[i] & 0xFF;
            int[] value = value(session, parameter);
            if (value == null) {
                continue;
            }
            int[] payload = new int[4 + value.length];
            payload[0] = SESSION_DATA;
            payload[1] = id >> 8;
            payload[2] = id & 0xFF;
            payload[3] = parameter;
            System.arraycopy(value, 0, payload, 4, value.length);
            answer(payload);
        }
    }

    /** Seconds and counters as 2 bytes big-endian, the start time (unit clock, ms) as 4, the rest 1. */
    private int[] value(Session s, int parameter) {
        switch (parameter) {
            case 0xA0: return two(s.duration);
            case 0xA1: return new int[]{s.temperature};
            case 0xA2: return new int[]{s.pulse};
            case 0xA3: return two(s.pulsePeriod);
            case 0xA4: return new int[]{s.duty};
            case 0xA5:
                int ms = (int) (s.startMs & 0x7FFFFFFF);
                return new int[]{ms >>> 24, (ms >> 16) & 0xFF, (ms >> 8) & 0xFF, ms & 0xFF};
            case 0xA6: return two(elapsed(s));
            case 0xA7: return new int[]{s.batteryAtStart};
            case 0xA8: return new int[]{s.active ? battery : s.batteryAtEnd};
            case 0xA9: return new int[]{0};
            case 0xAA: return new int[]{s.active ? 1 : 0};
            case 0xAB: return new int[]{s.active ? 0 : s.reason};
            case 0xAC: return two(0);
            case 0xAD: case 0xAE: return new int[]{s.temperature};
            case 0xAF: case 0xB0: case 0xB1: case 0xB2: case 0xB3: case 0xB4: return two(0);
            case 0xB5: return new int[]{s.secondaryTemperature};
            default: return null;
        }
    }

    private static int[] two(int value) {
        return new int[]{(value >> 8) & 0xFF, value & 0xFF};
    }

    /** Notifies [0, cmd, len, payload...] on the notify characteristic when the app is connected. */
    private void answer(int... commandAndPayload) {
        if (link == null) {
            return;
        }
        byte[] bytes = new byte[commandAndPayload.length + 2];
        bytes[1] = (byte) commandAndPayload[0];
        bytes[2] = (byte) (commandAndPayload.length - 1);
        for (int i = 1; i < commandAndPayload.length; i++) {
            bytes[i + 2] = (byte) commandAndPayload[i];
        }
        link.notify(SERVICE, NOTIFY, bytes);
    }

    @Override
    protected void shutDown() {
        super.shutDown();
        clock.removeCallbacks(durationRun);
    }
}
