/*
 * Wraps the app's default SharedPreferences behind one lazily created shared instance and offers
 * typed save and read pairs. Objects and lists are turned into JSON text with Gson on save and
 * parsed back on read. Booleans, ints, strings and string sets are stored directly. A read of an
 * absent key falls back to a fixed default that differs by type.
 */
package com.LanteRix.relief.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.LanteRix.relief.model.ReliefDevice;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This Class is responsible for handling any data that has to be stored in shared preferences.
 */
public class SharedPreferencesManager {

    public static final String DEVICE_TOKEN = "device_token";
    /**
     * Created on the first getInstance call and then reused; the Context passed on later calls is
     * ignored.
     */
    private static SharedPreferencesManager ourInstance;
    private SharedPreferences sharedPreferences;


    public static SharedPreferencesManager getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new SharedPreferencesManager(context);
        }
        return ourInstance;
    }

    private SharedPreferencesManager(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void saveObject(String key, Object object) {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(object);
        prefsEditor.putString(key, json);
        prefsEditor.apply();
    }

    public <T> T getObject(String key, Class<T> classType) {

        Gson gson = new Gson();
        // A missing key yields the empty string, which Gson parses to null. Callers therefore get
        // null both for absent data and for malformed data.
        String json = sharedPreferences.getString(key, "");
        T modelObject = null;
        try {
            modelObject = gson.fromJson(json, classType);
        } catch (JsonSyntaxException e) {
            // malformed stored JSON yields null
        }
        return modelObject;
    }


    public void saveStringList(String key, Set<String> list) {
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        // The removal is applied on its own first. The same editor then puts the new set and
        // applies again.
        prefsEditor.remove(key).apply();
        prefsEditor.putStringSet(key, list);
        prefsEditor.apply();
    }

    public Set<String> getStringList(String key) {
        return sharedPreferences.getStringSet(key, new HashSet<>());
    }

    public void saveBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public void saveInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        // Absent keys read as 1, not 0, so a stored 1 cannot be told apart from a missing key.
        return sharedPreferences.getInt(key, 1);
    }

    public void saveString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void clear() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // commit writes synchronously, unlike the apply used elsewhere, so the cleared state is
        // saved by the time the method returns.
        editor.clear();
        editor.commit();
    }
    public void removeKey(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    /**
     * Pairs with getMatchList when the key is Constants.MATCH_LIST_OBJECT and the elements are
     * ReliefDevice.
     */
    public <T> void setList(String key, List<T> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);

        sharedPreferences.edit().putString(key, json).apply();
    }
    public List<ReliefDevice> getMatchList() {
        Gson gson = new Gson();
        String json = sharedPreferences.getString(Constants.MATCH_LIST_OBJECT, "");
        // The TypeToken keeps the List<ReliefDevice> element type that erasure would lose, so Gson
        // builds ReliefDevice objects. Unlike getObject, an absent key gives null and malformed
        // JSON is not caught here.
        Type type = new TypeToken<List<ReliefDevice>>() {}.getType();
        return gson.fromJson(json, type);
    }
}
