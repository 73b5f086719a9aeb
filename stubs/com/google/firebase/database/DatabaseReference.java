/*
 * Stand-in for com.google.firebase.database.DatabaseReference (the Realtime Database is not served
 * by any registry): a path in FirebaseDatabase's in-memory tree. Writes apply at once and return a
 * completed Task; listeners hear on the main thread (see FirebaseDatabase).
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = Collections.unmodifiableList(path);
    }

    /** A path below this one; "a/b" goes two levels down. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                childPath.add(segment);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /** A child under a new unique, time-ordered key. */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Replaces the value here; null removes it. */
    public Task<Void> setValue(Object value) {
        database.write(Collections.singletonMap(path, database.toJson(value)));
        return Tasks.forResult(null);
    }

    /** Sets each given child (a key may be a path), leaving the other children as they are. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, JsonElement> changes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            changes.put(child(entry.getKey()).path, database.toJson(entry.getValue()));
        }
        database.write(changes);
        return Tasks.forResult(null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(path, listener, true);
    }

    /** The listener hears the value now and again after every write that changes it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener, false);
        return listener;
    }
}
