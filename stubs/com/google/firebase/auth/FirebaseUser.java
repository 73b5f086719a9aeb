/*
 * Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth is not served by any registry).
 * The signed-in account as the app reads it: its uid and its email.
 */
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;
    private final String email;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }
}
