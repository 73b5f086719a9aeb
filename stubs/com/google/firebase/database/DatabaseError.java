/*
 * Stand-in for com.google.firebase.database.DatabaseError (the Realtime Database is not served by
 * any registry). The in-memory database has no access rules, so no read is ever cancelled and
 * nothing makes one; the app only reads its message.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
