// Stand-in for FastBle's com.clj.fastble.utils.HexUtil: bytes as lower-case hex for the app's logs.
package com.clj.fastble.utils;

public class HexUtil {
    public static String formatHexString(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
