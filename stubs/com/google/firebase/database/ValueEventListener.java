/*
 * Stand-in for com.google.firebase.database.ValueEventListener (the Realtime Database is not served
 * by any registry): hears the value at a path, on the main thread.
 */
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
