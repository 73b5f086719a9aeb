/*
 * Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth is not served by any registry),
 * written from the app's callers (UserAuthManager, SurveyManager). Email and password accounts live
 * in memory: sign-up gives a new email a new uid and signs it in, sign-in checks the password,
 * a password reset is accepted for a known email only, and signOut forgets the signed-in user.
 * Results are real play-services Tasks, whose listeners run on the main thread.
 * Not in the real library: resetForTests(), which forgets every account and signs out.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    /** Accounts by email (compared without case); each holds its user and password. */
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String id = id(email);
        if (id.isEmpty() || password == null || password.length() < 6) {
            return Tasks.forException(new Exception("An email and a password of at least 6 characters are needed."));
        }
        if (users.containsKey(id)) {
            return Tasks.forException(new Exception("This email address is already used by another account."));
        }
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), id);
        users.put(id, user);
        passwords.put(id, password);
        currentUser = user;
        return Tasks.forResult(new AuthResult() { });
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String id = id(email);
        if (!users.containsKey(id)) {
            return Tasks.forException(new Exception("There is no account with this email address."));
        }
        if (!passwords.get(id).equals(password)) {
            return Tasks.forException(new Exception("The password is wrong."));
        }
        currentUser = users.get(id);
        return Tasks.forResult(new AuthResult() { });
    }

    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (!users.containsKey(id(email))) {
            return Tasks.forException(new Exception("There is no account with this email address."));
        }
        return Tasks.forResult(null);
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public synchronized void resetForTests() {
        users.clear();
        passwords.clear();
        currentUser = null;
    }

    private static String id(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }
}
