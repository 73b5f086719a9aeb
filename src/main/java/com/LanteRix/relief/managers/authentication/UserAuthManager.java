/*
 * Wraps FirebaseAuth registration, sign-in and password reset, reporting their results to the
 * AuthView given at construction. Each Firebase call completes asynchronously. Registration writes
 * a new user record and sign-in reads the stored record through DatabaseManager, and only that
 * database result reaches the view. If the database step fails, the Firebase session is signed out
 * before onAuthenticationFailed is sent. Password reset goes straight from Firebase to the view.
 */
package com.LanteRix.relief.managers.authentication;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.annotation.NonNull;

import com.LanteRix.relief.managers.database.DatabaseManager;
import com.LanteRix.relief.managers.database.UserDatabaseListener;
import com.LanteRix.relief.model.UserAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Calendar;

public class UserAuthManager {
    private Context context;
    /**
     * The class's full name serves as the log tag.
     */
    private static String TAG  = UserAuthManager.class.getName();
    private FirebaseAuth mAuth;
    private final AuthView authView;
    /**
     * Within this class only getUserAccount's success callback assigns this, so it stays null
     * until that callback has run.
     */
    public UserAccount mUserAccount;
    public UserAuthManager(AuthView authView, Context context) {
        this.authView = authView;
        this.context = context;
        // getInstance returns the shared FirebaseAuth for the default app, so getCurrentUser here
        // reflects the app-wide session.
        mAuth = FirebaseAuth.getInstance();
    }

    public void registerUser(String email, final String password) {
        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Account created, store the new user's record
                            String timeStampForBeginningOfTest = DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance().getTime()).toString();
                            Log.d(TAG, "createUserWithEmail:success");
                            // A successful createUserWithEmailAndPassword leaves the new account
                            // signed in, so getCurrentUser is that account.
                            FirebaseUser user = mAuth.getCurrentUser();
                            UserAccount newUser = new UserAccount();
                            newUser.setEmail(user.getEmail());
                            // The record's key is the Firebase uid, which links the stored account
                            // to the auth account. New accounts start with isDeveloper 0.
                            newUser.setKey(user.getUid());
                            newUser.setIsDeveloper(0);
                            newUser.setTest_start_date(timeStampForBeginningOfTest);
                            newUser.setTimeStampForAcceptedTOS(timeStampForBeginningOfTest);
                            // The view hears of success only after the record has been saved, and
                            // it receives the UserAccount the database listener returns.
                            updateUserAccount(newUser);
                        } else {
                            // If registration fails, display a message to the user.
                            Log.w(TAG, "createUserWithEmail:failure", task.getException());
                            // The view gets the exception's message from the failed task.
                            authView.onAuthenticationFailed(task.getException().getMessage());
                        }
                    }
                });
    }

    public void loginUser(String email, final String password) {
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, load the signed-in user's record
                            DatabaseManager.getInstance().getUser(mAuth.getCurrentUser().getUid(),
                                    new UserDatabaseListener() {
                                        @Override
                                        public void onAuthenticationFailed(String message) {
                                            // Signs out first, so a failed record lookup leaves no
                                            // signed-in session behind.
                                            mAuth.signOut();
                                            authView.onAuthenticationFailed(message);
                                        }
                                        @Override
                                        public void onAuthenticationSucceed(UserAccount user) {
                                            authView.onAuthenticationSucceed(user);
                                        }
                                    });
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "createUserWithEmail:failure", task.getException());
                            authView.onAuthenticationFailed(task.getException().getMessage());
                        }
                    }
                });
    }

    /**
     * Saves the record and reports through the view. On failure it signs out before calling
     * onAuthenticationFailed, as loginUser does.
     */
    private void updateUserAccount(UserAccount user) {
        DatabaseManager.getInstance().updateUser(user, new UserDatabaseListener() {
            @Override
            public void onAuthenticationFailed(String message) {
                mAuth.signOut();
                authView.onAuthenticationFailed(message);
            }
            @Override
            public void onAuthenticationSucceed(UserAccount user) {
                authView.onAuthenticationSucceed(user);
            }
        });
    }

    public void resetPassword(final String email) {
        // The success and failure listeners map the reset request's outcome onto the two
        // password-reset callbacks.
        mAuth.sendPasswordResetEmail(email)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        authView.onPasswordResetEmailSucceed();
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                authView.onPasswordResetEmailFailed(e.getMessage());
            }
        });
    }

    private void getUserAccount() {
        // Requires a signed-in user, since it reads the uid of getCurrentUser.
        String userId = mAuth.getCurrentUser().getUid();
        DatabaseManager.getInstance().getUser(userId, new UserDatabaseListener()
        {
            @Override
            public void onAuthenticationSucceed(UserAccount user) {
                mUserAccount = user;
                Log.d("email", "onAuthenticationSucceed: " + mUserAccount.getEmail());
            }
            @Override
            public void onAuthenticationFailed(String message) {
            }
        });
    }
}
