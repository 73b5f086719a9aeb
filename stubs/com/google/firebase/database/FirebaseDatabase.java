/*
 * Stand-in for com.google.firebase.database.FirebaseDatabase (the Firebase Realtime Database is not
 * served by any registry), written from the app's callers (DatabaseManager): one in-memory JSON
 * tree, started from seed.json beside this file (found on the class path). Values go in through
 * Gson, so models are stored by their fields; null values and empty maps or lists are not stored,
 * and a node left empty disappears. push() keys are unique, time-ordered and 20 characters long.
 * Listeners are called on the main thread through new Handler(Looper.getMainLooper()).
 * Not in the real library: resetForTests(), which drops every listener and restores the seed.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    /** In ASCII order, so keys sort as they were made. */
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";

    private final Gson gson = new Gson();
    private final Random random = new SecureRandom();
    private final int[] lastRandom = new int[12];
    private long lastPushTime;
    private JsonObject root;
    private final List<Watch> watches = new ArrayList<>();

    private static class Watch {
        final List<String> path;
        final ValueEventListener listener;
        JsonElement last;

        Watch(List<String> path, ValueEventListener listener, JsonElement last) {
            this.path = path;
            this.listener = listener;
            this.last = last;
        }
    }

    private FirebaseDatabase() {
        resetForTests();
    }

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /** The tree lives in memory only, so there is nothing to persist. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    public synchronized void resetForTests() {
        watches.clear();
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path");
            }
            root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    JsonElement toJson(Object value) {
        return gson.toJsonTree(value);
    }

    synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        if (now > lastPushTime) {
            lastPushTime = now;
            for (int i = 0; i < lastRandom.length; i++) {
                lastRandom[i] = random.nextInt(64);
            }
        } else {
            // Same millisecond: count the random part up by one, so the keys stay in order.
            int i = lastRandom.length - 1;
            while (i >= 0 && lastRandom[i] == 63) {
                lastRandom[i--] = 0;
            }
            if (i >= 0) {
                lastRandom[i]++;
            }
        }
        char[] key = new char[20];
        long time = lastPushTime;
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        for (int i = 0; i < 12; i++) {
            key[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        }
        return new String(key);
    }

    synchronized void write(Map<List<String>, JsonElement> changes) {
        for (Map.Entry<List<String>, JsonElement> change : changes.entrySet()) {
            List<String> path = change.getKey();
            if (path.isEmpty()) {
                JsonElement value = prune(change.getValue());
                root = value instanceof JsonObject ? (JsonObject) value : new JsonObject();
                continue;
            }
            JsonObject node = root;
            for (String segment : path.subList(0, path.size() - 1)) {
                if (!(node.get(segment) instanceof JsonObject)) {
                    node.add(segment, new JsonObject());
                }
                node = node.getAsJsonObject(segment);
            }
            node.add(path.get(path.size() - 1), change.getValue());
            JsonElement pruned = prune(root);
            root = pruned == null ? new JsonObject() : (JsonObject) pruned;
        }
        for (Watch watch : watches) {
            JsonElement now = read(watch.path);
            if (!Objects.equals(now, watch.last)) {
                watch.last = now;
                deliver(watch.listener, now);
            }
        }
    }

    synchronized void listen(List<String> path, ValueEventListener listener, boolean once) {
        JsonElement now = read(path);
        if (!once) {
            watches.add(new Watch(path, listener, now));
        }
        deliver(listener, now);
    }

    private JsonElement read(List<String> path) {
        JsonElement node = root;
        for (String segment : path) {
            if (!(node instanceof JsonObject)) {
                return null;
            }
            node = ((JsonObject) node).get(segment);
        }
        return node == null ? null : node.deepCopy();
    }

    private void deliver(final ValueEventListener listener, JsonElement value) {
        final DataSnapshot snapshot = new DataSnapshot(value);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    /** A copy without nulls and empty maps or lists; null when nothing is left. */
    private static JsonElement prune(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> child : e.getAsJsonObject().entrySet()) {
                JsonElement value = prune(child.getValue());
                if (value != null) {
                    copy.add(child.getKey(), value);
                }
            }
            return copy.size() == 0 ? null : copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            boolean any = false;
            for (JsonElement item : e.getAsJsonArray()) {
                JsonElement value = prune(item);
                any |= value != null;
                copy.add(value == null ? JsonNull.INSTANCE : value);
            }
            return any ? copy : null;
        }
        return e;
    }
}
