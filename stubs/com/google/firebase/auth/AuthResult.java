/*
 * Stand-in for com.google.firebase.auth.AuthResult (Firebase Auth is not served by any registry).
 * The result of a sign-up or sign-in Task. The app reads nothing from it: it asks
 * FirebaseAuth.getCurrentUser() for the user instead.
 */
package com.google.firebase.auth;

public interface AuthResult {
}
