/*
 * Holds a flat record of readings and settings: pain ratings, start and end times, heater
 * temperatures and settings, battery levels, pulse settings, acceleration time counters, phone
 * type and app version. Unset values carry sentinels, mostly -1 for numbers and "--" for strings,
 * so a reader can tell a field that was never filled from a real reading. Values enter one at a
 * time through setters, and toMap copies every field into a new map whose keys repeat the field
 * names letter for letter. The map is a snapshot, so later setter calls do not change a map
 * already returned.
 */
package com.LanteRix.relief.model;

import com.jaredrummler.android.device.DeviceName;

import java.util.HashMap;
import java.util.Map;

public class UsageData {

    /**
     * key and userKey start as empty strings rather than "--", so for these two an empty value,
     * not the dash placeholder, means nothing has been assigned.
     */
    private String key = "";
    private String userKey = "";
    /**
     * From here down, numeric fields mostly start at -1 and string fields at "--". Anything
     * reading the map must check for these markers before treating a number or text as a real
     * value.
     */
    private int prePainRating = -1;
    private int postPainRating = -1;
    private String sessionStartTime = "--";
    private String sessionEndTime = "--";
    private String sessionDuration = "--";
    /**
     * This field is a float, not an int, so toMap stores a boxed Float here while the other
     * numeric fields become Integer, and code casting the map values has to match.
     */
    private float averageHeaterTemp = -1;
    private int maxHeaaterTemp = -1;
    private int heaterZon = -1;
    private String heatType = "--";
    private String heatFreq = "--";
    private int preSessionBattryLevel = -1;
    private int postSessionBattryLevel = -1;
    /**
     * Kept as text starting at "0". With no increment method here, any change means parsing the
     * text, updating it and setting it back through the setter.
     */
    private String instanceOfInvoluntarilyLossOfBTConnection = "0";
    /**
     * Defaults to a single space, neither empty nor "--", and is a String rather than a boolean,
     * so checks against it must compare that exact text.
     */
    private String isCompleted = " ";
    /**
     * elapsedTime has no explicit default and starts at 0, while elapsedTimeFormatted starts null,
     * so toMap puts a null value under elapsedTimeFormatted until its setter runs.
     */
    private int elapsedTime;
    private String elapsedTimeFormatted;
    /**
     * Starts at 0, not -1, so an unset shorterID cannot be told apart from a real 0 by value
     * alone.
     */
    private int shorterID = 0;
    private String deviceSerialNumber = "";
    private int primaryTemperatureSetting = -1;
    private String errorStatusForSession = "--";
    /**
     * The getter is isSessionActive() and the setter setSessionActive(), while the map key stays
     * "isSessionActive".
     */
    private boolean isSessionActive = false;
    private String terminationReason = "--";
    private int sessionStepCount = -1;
    private String mostRecentTemperatureOfBothHeaters = "--";
    /**
     * The pulse defaults are enabled, a period of 60 and 0 percent, so unless the setters change
     * them the map reports pulsing on alongside a zero duty cycle.
     */
    private boolean pulsEnabled = true;
    private int pulsePeriodInSeconds = 60;
    private int pulseDutyCyclePercentage = 0;
    /**
     * The secondary setting starts at 0 while the primary starts at -1, so the two use different
     * unset markers.
     */
    private int seconaryTemperatureSetting = 0;
    /**
     * The six acceleration counters start at 0 and have no combined setter; each one is updated
     * through its own setter and exported under its own key.
     */
    private int session_time_spent_with_max_acceleration_in_positive_x_axis = 0;
    private int session_time_spent_with_max_acceleration_in_negative_x_axis = 0;
    private int session_time_spent_with_max_acceleration_in_positive_y_axis = 0;
    private int session_time_spent_with_max_acceleration_in_negative_y_axis = 0;
    private int session_time_spent_with_max_acceleration_in_positive_z_axis = 0;
    private int session_time_spent_with_max_acceleration_in_negative_z_axis = 0;
    /**
     * Filled once, when the object is built, by asking the device-name library for the current
     * phone's name. There is no setter, so the value cannot be replaced afterwards.
     */
    private String phoneType = DeviceName.getDeviceName();
    /**
     * Fixed text with a getter only, so every instance reports this same literal in toMap, and
     * reporting a different version means editing this line.
     */
    private String appVersion = "1.12";

    public String getAppVersion() {
        return appVersion;
    }


    /**
     * Builds a new HashMap on each call and puts every field under a key spelled exactly like the
     * field, misspellings included, such as maxHeaaterTemp and seconaryTemperatureSetting.
     * Primitives are boxed, so the map holds Integer, Float and Boolean objects, and a string
     * field set to null is stored as a null value. Renaming a key here changes what callers
     * receive without any compile error, so keys and fields must be kept in step by hand.
     */
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("key", key);
        result.put("userKey", userKey);
        result.put("prePainRating", prePainRating);
        result.put("postPainRating", postPainRating);
        result.put("sessionStartTime", sessionStartTime);
        result.put("sessionEndTime", sessionEndTime);
        result.put("sessionDuration", sessionDuration);
        result.put("averageHeaterTemp", averageHeaterTemp);
        // This key keeps the double "a" of the field name; correcting the spelling here alone
        // would produce a different key from the one in maps built before the change.
        result.put("maxHeaaterTemp", maxHeaaterTemp);
        result.put("heaterZon", heaterZon);
        result.put("heatType", heatType);
        result.put("heatFreq", heatFreq);
        result.put("preSessionBattryLevel", preSessionBattryLevel);
        result.put("postSessionBattryLevel", postSessionBattryLevel);
        result.put("instanceOfInvoluntarilyLossOfBTConnection", instanceOfInvoluntarilyLossOfBTConnection);
        result.put("isCompleted", isCompleted);
        result.put("elapsedTime", elapsedTime);
        result.put("elapsedTimeFormatted", elapsedTimeFormatted);
        result.put("shorterID", shorterID);
        result.put("deviceSerialNumber", deviceSerialNumber);
        result.put("primaryTemperatureSetting", primaryTemperatureSetting );
        result.put("errorStatusForSession", errorStatusForSession);
        result.put("isSessionActive", isSessionActive);
        result.put("terminationReason", terminationReason);
        result.put("sessionStepCount", sessionStepCount);
        result.put("mostRecentTemperatureOfBothHeaters", mostRecentTemperatureOfBothHeaters);
        result.put("pulsEnabled", pulsEnabled);
        result.put("pulsePeriodInSeconds", pulsePeriodInSeconds);
        result.put("pulseDutyCyclePercentage", pulseDutyCyclePercentage);
        result.put("seconaryTemperatureSetting", seconaryTemperatureSetting);
        result.put("session_time_spent_with_max_acceleration_in_positive_x_axis", session_time_spent_with_max_acceleration_in_positive_x_axis);
        result.put("session_time_spent_with_max_acceleration_in_negative_x_axis", session_time_spent_with_max_acceleration_in_negative_x_axis);
        result.put("session_time_spent_with_max_acceleration_in_positive_y_axis", session_time_spent_with_max_acceleration_in_positive_y_axis);
        result.put("session_time_spent_with_max_acceleration_in_negative_y_axis", session_time_spent_with_max_acceleration_in_negative_y_axis);
        result.put("session_time_spent_with_max_acceleration_in_positive_z_axis", session_time_spent_with_max_acceleration_in_positive_z_axis);
        result.put("session_time_spent_with_max_acceleration_in_negative_z_axis", session_time_spent_with_max_acceleration_in_negative_z_axis);
        // phoneType and appVersion are the only entries with no setter, so their values here come
        // straight from construction.
        result.put("phoneType", phoneType);
        result.put("appVersion", appVersion);


        return result;
    }



    public String getKey() {
        return key;
    }

    /**
     * Setters store whatever they are given, with no range or null checks, and this holds for
     * every setter in the class.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    /**
     * Pre and post ratings are separate fields. Nothing here compares them or limits their range,
     * so -1 or any other int passes through.
     */
    public int getPrePainRating() {
        return prePainRating;
    }

    public void setPrePainRating(int prePainRating) {
        this.prePainRating = prePainRating;
    }

    public int getPostPainRating() {
        return postPainRating;
    }

    public void setPostPainRating(int postPainRating) {
        this.postPainRating = postPainRating;
    }

    /**
     * Times and durations are plain strings. No format is checked or parsed here, so the caller
     * chooses the text layout.
     */
    public String getSessionStartTime() {
        return sessionStartTime;
    }

    public void setSessionStartTime(String sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public String getSessionEndTime() {
        return sessionEndTime;
    }

    public void setSessionEndTime(String sessionEndTime) {
        this.sessionEndTime = sessionEndTime;
    }

    public String getSessionDuration() {
        return sessionDuration;
    }

    public void setSessionDuration(String sessionDuration) {
        this.sessionDuration = sessionDuration;
    }

    public float getAverageHeaterTemp() {
        return averageHeaterTemp;
    }

    public void setAverageHeaterTemp(float averageHeaterTemp) {
        this.averageHeaterTemp = averageHeaterTemp;
    }

    public int getMaxHeaaterTemp() {
        return maxHeaaterTemp;
    }

    public void setMaxHeaaterTemp(int maxHeaaterTemp) {
        this.maxHeaaterTemp = maxHeaaterTemp;
    }

    public int getHeaterZon() {
        return heaterZon;
    }

    public void setHeaterZon(int heaterZon) {
        this.heaterZon = heaterZon;
    }

    public String getHeatType() {
        return heatType;
    }

    public void setHeatType(String heatType) {
        this.heatType = heatType;
    }

    public String getHeatFreq() {
        return heatFreq;
    }

    public void setHeatFreq(String heatFreq) {
        this.heatFreq = heatFreq;
    }

    /**
     * Battery levels default to -1, and pre and post are independent; nothing here computes the
     * difference between them.
     */
    public int getPreSessionBattryLevel() {
        return preSessionBattryLevel;
    }

    public void setPreSessionBattryLevel(int preSessionBattryLevel) {
        this.preSessionBattryLevel = preSessionBattryLevel;
    }

    public int getPostSessionBattryLevel() {
        return postSessionBattryLevel;
    }

    public void setPostSessionBattryLevel(int postSessionBattryLevel) {
        this.postSessionBattryLevel = postSessionBattryLevel;
    }

    public String getInstanceOfInvoluntarilyLossOfBTConnection() {
        return instanceOfInvoluntarilyLossOfBTConnection;
    }

    public void setInstanceOfInvoluntarilyLossOfBTConnection(String instanceOfInvoluntarilyLossOfBTConnection) {
        this.instanceOfInvoluntarilyLossOfBTConnection = instanceOfInvoluntarilyLossOfBTConnection;
    }

    public String getIsCompleted() {
        return isCompleted;
    }

    public void setIsCompleted(String isCompleted) {
        this.isCompleted = isCompleted;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(int elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public String getElapsedTimeFormatted() {
        return elapsedTimeFormatted;
    }

    public void setElapsedTimeFormatted(String elapsedTimeFormatted) {
        this.elapsedTimeFormatted = elapsedTimeFormatted;
    }

    public int getShorterID() {
        return shorterID;
    }

    public void setShorterID(int shorterID) {
        this.shorterID = shorterID;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public int getPrimaryTemperatureSetting() {
        return primaryTemperatureSetting;
    }

    public void setPrimaryTemperatureSetting(int primaryTemperatureSetting) {
        this.primaryTemperatureSetting = primaryTemperatureSetting;
    }

    public String getErrorStatusForSession() {
        return errorStatusForSession;
    }

    public void setErrorStatusForSession(String errorStatusForSession) {
        this.errorStatusForSession = errorStatusForSession;
    }

    public boolean isSessionActive() {
        return isSessionActive;
    }

    public void setSessionActive(boolean sessionActive) {
        isSessionActive = sessionActive;
    }

    public String getTerminationReason() {
        return terminationReason;
    }

    public void setTerminationReason(String terminationReason) {
        this.terminationReason = terminationReason;
    }

    public int getSessionStepCount() {
        return sessionStepCount;
    }

    public void setSessionStepCount(int sessionStepCount) {
        this.sessionStepCount = sessionStepCount;
    }

    public String getMostRecentTemperatureOfBothHeaters() {
        return mostRecentTemperatureOfBothHeaters;
    }

    public void setMostRecentTemperatureOfBothHeaters(String mostRecentTemperatureOfBothHeaters) {
        this.mostRecentTemperatureOfBothHeaters = mostRecentTemperatureOfBothHeaters;
    }

    public boolean isPulsEnabled() {
        return pulsEnabled;
    }

    public void setPulsEnabled(boolean pulsEnabled) {
        this.pulsEnabled = pulsEnabled;
    }

    public int getPulsePeriodInSeconds() {
        return pulsePeriodInSeconds;
    }

    /**
     * Any int, including 0 or a negative number, is accepted as the period.
     */
    public void setPulsePeriodInSeconds(int pulsePeriodInSeconds) {
        this.pulsePeriodInSeconds = pulsePeriodInSeconds;
    }

    public int getPulseDutyCyclePercentage() {
        return pulseDutyCyclePercentage;
    }

    /**
     * No check keeps the percentage within 0 to 100, so any int is stored.
     */
    public void setPulseDutyCyclePercentage(int pulseDutyCyclePercentage) {
        this.pulseDutyCyclePercentage = pulseDutyCyclePercentage;
    }

    public int getSeconaryTemperatureSetting() {
        return seconaryTemperatureSetting;
    }

    public void setSeconaryTemperatureSetting(int seconaryTemperatureSetting) {
        this.seconaryTemperatureSetting = seconaryTemperatureSetting;
    }

    public int getSession_time_spent_with_max_acceleration_in_positive_x_axis() {
        return session_time_spent_with_max_acceleration_in_positive_x_axis;
    }

    public void setSession_time_spent_with_max_acceleration_in_positive_x_axis(int session_time_spent_with_max_acceleration_in_positive_x_axis) {
        this.session_time_spent_with_max_acceleration_in_positive_x_axis = session_time_spent_with_max_acceleration_in_positive_x_axis;
    }

    public int getSession_time_spent_with_max_acceleration_in_negative_x_axis() {
        return session_time_spent_with_max_acceleration_in_negative_x_axis;
    }

    public void setSession_time_spent_with_max_acceleration_in_negative_x_axis(int session_time_spent_with_max_acceleration_in_negative_x_axis) {
        this.session_time_spent_with_max_acceleration_in_negative_x_axis = session_time_spent_with_max_acceleration_in_negative_x_axis;
    }

    public int getSession_time_spent_with_max_acceleration_in_positive_y_axis() {
        return session_time_spent_with_max_acceleration_in_positive_y_axis;
    }

    public void setSession_time_spent_with_max_acceleration_in_positive_y_axis(int session_time_spent_with_max_acceleration_in_positive_y_axis) {
        this.session_time_spent_with_max_acceleration_in_positive_y_axis = session_time_spent_with_max_acceleration_in_positive_y_axis;
    }

    public int getSession_time_spent_with_max_acceleration_in_negative_y_axis() {
        return session_time_spent_with_max_acceleration_in_negative_y_axis;
    }

    public void setSession_time_spent_with_max_acceleration_in_negative_y_axis(int session_time_spent_with_max_acceleration_in_negative_y_axis) {
        this.session_time_spent_with_max_acceleration_in_negative_y_axis = session_time_spent_with_max_acceleration_in_negative_y_axis;
    }

    public int getSession_time_spent_with_max_acceleration_in_positive_z_axis() {
        return session_time_spent_with_max_acceleration_in_positive_z_axis;
    }

    public void setSession_time_spent_with_max_acceleration_in_positive_z_axis(int session_time_spent_with_max_acceleration_in_positive_z_axis) {
        this.session_time_spent_with_max_acceleration_in_positive_z_axis = session_time_spent_with_max_acceleration_in_positive_z_axis;
    }

    public int getSession_time_spent_with_max_acceleration_in_negative_z_axis() {
        return session_time_spent_with_max_acceleration_in_negative_z_axis;
    }

    public void setSession_time_spent_with_max_acceleration_in_negative_z_axis(int session_time_spent_with_max_acceleration_in_negative_z_axis) {
        this.session_time_spent_with_max_acceleration_in_negative_z_axis = session_time_spent_with_max_acceleration_in_negative_z_axis;
    }
}
