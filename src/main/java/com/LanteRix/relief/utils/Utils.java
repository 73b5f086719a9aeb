/*
 * Collects stateless helpers for email checks, time and temperature conversion, byte packing,
 * device lookups in lists and the battery and session widgets. The widget helpers read charging,
 * connection and session state from the ConnectionManager singleton. updateBatteryImage can also
 * end a running session through ConnectionManager when the level is critically low. The list
 * checks match devices by serial number, and checkMacIsExist first converts each serial to colon
 * form with getMacFromDevice.
 */
package com.LanteRix.relief.utils;

import android.bluetooth.BluetoothAdapter;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;

import com.LanteRix.relief.R;
import com.LanteRix.relief.managers.connection.ConnectionManager;
import com.LanteRix.relief.managers.database.DatabaseManager;
import com.LanteRix.relief.model.ReliefDevice;
import com.LanteRix.relief.model.UsageData;

import java.util.List;
import java.util.Locale;

public class Utils {

    public static final boolean isValidEmail(String target) {
        if (target == null) {
            return false;
        } else {
            // matches() requires the whole string to fit the email pattern, not just part of it.
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static String hexEncode(int value) {
        // Negative numbers print as 32-bit two's complement; for example, 255 gives 0xFF and -1
        // gives 0xFFFFFFFF. A fixed locale keeps the upper-casing the same on every device.
        return "0x" + Integer.toHexString(value).toUpperCase(Locale.US);
    }


    public static void updateBatteryImage(ImageView imgBattery,  int  batteryLevel) {

        // Charging is tested first, so the charging icon wins at any level. Otherwise a negative
        // level hides the icon, 0 to 24 shows empty, 25 to 49 one bar, 50 to 74 two and 75 to 100
        // three; for example, 60 picks twob. Above 100 no image is set, so the previous image
        // stays and is made visible.
        if (ConnectionManager.getInstance().isCharging()) {
            imgBattery.setImageResource(R.drawable.chargable);
            imgBattery.setVisibility(View.VISIBLE);
        } else if (batteryLevel < 0) {
            imgBattery.setVisibility(View.INVISIBLE);
            return;
        } else if (batteryLevel <= 24) {
                imgBattery.setImageResource(R.drawable.empty);
                // End an active session when the battery is critically low
                if (batteryLevel <= Constants.LOWEST_BATTERY_LEVEL && ConnectionManager.getInstance().isConnected()) {
                    // A session is ended only when usage data exists and reports it active; the
                    // icon is then shown and the method returns early.
                    UsageData data = DatabaseManager.getInstance().getCurrentUsageData();
                    if (data != null && data.isSessionActive()) {
                        ConnectionManager.getInstance().endSessionCommand();
                        imgBattery.setVisibility(View.VISIBLE);
                        return;
                    }

                }

        } else if (batteryLevel <= 49) {
            imgBattery.setImageResource(R.drawable.oneb);
        } else if (batteryLevel <= 74) {
            imgBattery.setImageResource(R.drawable.twob);

        } else if (batteryLevel <= 100) {
            imgBattery.setImageResource(R.drawable.threeb);
        }

        imgBattery.setVisibility(View.VISIBLE);
    }


    public static void updateMainButtons(ImageView imgSessionOn, ImageView imgSessionOff) {
        // The on button shows only when the device is not charging and a session is checked;
        // otherwise the off button takes its place.
        if (ConnectionManager.getInstance().isCharging() || !ConnectionManager.getInstance().isSessionChecked()) {
            imgSessionOn.setVisibility(View.GONE);
            imgSessionOff.setVisibility(View.VISIBLE);
        } else {
            imgSessionOn.setVisibility(View.VISIBLE);
            imgSessionOff.setVisibility(View.GONE);
        }
    }

    public static boolean checkIsExist(ReliefDevice device, List<ReliefDevice> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }

        for (ReliefDevice reliefDevice : list) {
            // Devices count as equal by serial number alone, as in checkDeviceIsExist.
            if (reliefDevice.getSerialNumber().equals(device.getSerialNumber())) {
                return true;

            }
        }
        return false;
    }

    public static boolean checkMacIsExist(String mac, List<ReliefDevice> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        for (ReliefDevice reliefDevice : list) {
            // mac must be in the upper-case, colon-separated form from getMacFromDevice, because
            // equals is case-sensitive.
            String deviceMac = getMacFromDevice(reliefDevice.getSerialNumber());
            if (deviceMac.equals(mac)) {
                return true;
            }
        }
        return false;
    }


    public static boolean checkDeviceIsExist(ReliefDevice device, List<ReliefDevice> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }

        for (ReliefDevice reliefDevice : list) {
            if (reliefDevice.getSerialNumber().equals(device.getSerialNumber())) {
                return true;

            }
        }
        return false;
    }

    public static boolean checkStringIsExist(String data, List<String> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }

        for (String item : list) {
            if (item.equals(data)) {
                return true;

            }
        }
        return false;
    }

    /**
     * This method will get a time in seconds and will return the formatted time in the form `00:00:00`,
     * `HH:MM:SS` format.
     * @param secondsLeft time in seconds
     * @return the formatted time, e.g. `06:17:49`.
     */
    public static String getFormattedTime(int secondsLeft) {
        // Get the hours
        int hours = secondsLeft / 3600;

        // Get the mins - '% 3600' (would give the secs as remainders) and divide by 60 (this will give mins)
        int minutes = (secondsLeft % 3600) / 60;

        // Get the remaining secs - mod 60 (will get remaining secs as remainders when diviede by 60) to get final formatting
        int seconds = secondsLeft % 60;

        // Return the formatted time in string
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    public static int getSeconds(String time) {
        String parts[] = time.split(":");
        int hours = Integer.parseInt(parts[0]);
        int mins = Integer.parseInt(parts[1]);
        int secs = Integer.parseInt(parts[2]);
        // Reverses getFormattedTime; for example, "01:02:05" gives 3600 + 120 + 5 = 3725. The
        // input needs at least three colon-separated integer parts.
        return hours * 3600 + mins * 60 + secs;
    }

    public static byte convertIntToByte(int value) {
        // Keeps only the low 8 bits, so values above 127 wrap; for example, 200 becomes -56.
        return (byte) value;
    }


    public static boolean isBluetoothOn() {
        //check bluetooth status
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on hardware without Bluetooth, which counts as off.
        if (mBluetoothAdapter == null) {
            return false;
        }

        if (!mBluetoothAdapter.isEnabled()) {
            return false;
        }
        return true;
    }

    public static String getMacFromDevice(String serialNumber) {
        if (serialNumber == null || serialNumber.isEmpty()) {
            return "";
        }
        // Needs at least 12 characters and drops any beyond them; for example, "a1b2c3d4e5f6"
        // becomes "A1:B2:C3:D4:E5:F6".
        String mac = serialNumber.toUpperCase();
        mac = mac.substring(0, 2) + ":" + mac.substring(2, 4)
                + ":" + mac.substring(4, 6) + ":" + mac.substring(6, 8)
                + ":" + mac.substring(8, 10) + ":" + mac.substring(10, 12);
        return mac;
    }

    public static int celsiusToFahrenheit(float tempInCelsius) {
        // The cast truncates toward zero; for example, 37.5 gives 99.5 and returns 99.
        double temp = (tempInCelsius * 1.8)  + 32;
        return (int)temp;
    }


    public static float fahrenheitToCelsiusnumber(int fahrenheit) {
        // 0.5555556 approximates 5/9; for example, 99 gives 67 * 0.5555556, about 37.22.
        return (fahrenheit - 32) * 0.5555556F;
    }

    public static byte getLSB(int value) {
        return (byte) (value & 0x00FF);
    }

    public static byte getMSB(int value) {
        // Only bits 8 to 15 are kept; for example, 0x1234 gives 0x12.
        return (byte) ((value & 0xFF00) >> 8);
    }

    public static short getValueFromLSBAndMSB(byte LSB, byte MSB) {
        // Masking stops a negative LSB byte from sign-extending. The MSB is not masked, so its top
        // bit makes the result negative; for example, (0xFF, 0x80) gives -32768 + 255 = -32513,
        // which is 0x80FF.
        short shortLSB = (short) (LSB & 0xFF);
        // For example, (0x34, 0x12) gives 0x1234.
        return (short) (shortLSB + (MSB << 8));
    }
}
