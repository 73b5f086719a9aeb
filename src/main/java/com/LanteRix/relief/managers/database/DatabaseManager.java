/*
 * Keeps one shared gateway to the Firebase Realtime Database for accounts, onboarding surveys,
 * usage data, referrals, feedback and app settings, each reached through a child reference fixed
 * at construction. Writes run asynchronously and report back through Task listeners, which in turn
 * call the caller's listener objects: UserDatabaseListener for accounts, UpdatedSurveyListener for
 * surveys, MessageResult for feedback and DatabaseListener for the version check. Feedback takes a
 * second path: first a JSON POST through a lazily built Volley queue, and only after that a
 * Firebase record. The last usage record saved or set is held in memory for other code to read.
 */
package com.LanteRix.relief.managers.database;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.annotation.NonNull;

import com.LanteRix.relief.contactus.MessageResult;
import com.LanteRix.relief.listeners.DatabaseListener;
import com.LanteRix.relief.model.FeedBack;
import com.LanteRix.relief.model.OnBoardingSurvey;
import com.LanteRix.relief.model.Referrals;
import com.LanteRix.relief.model.SessionInterval;
import com.LanteRix.relief.model.UsageData;
import com.LanteRix.relief.model.UserAccount;
import com.LanteRix.relief.model.WhiteList;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DatabaseManager {

    /**
     * Created eagerly when the class is first initialised, so the constructor, and with it the
     * persistence setting, runs once per process before any reference is handed out.
     */
    private static final DatabaseManager ourInstance = new DatabaseManager();

    public static DatabaseManager getInstance() {
        return ourInstance;
    }

    /**
     * Fixed top-level nodes; every method here reads or writes below one of these, never at the
     * database root.
     */
    private DatabaseReference mAccountsDatabaseReference, mSurveyDatabaseReference, mUsageDataDatabaseReference, mReferralsDatabaseReference, mFeedbackDatabaseReference,mSettingDatabaseReference;

    /**
     * Last usage record passed to saveUsageToFirebase or setCurrentUsageData; null until one of
     * them runs.
     */
    private UsageData currentUsageData;
    /**
     * Created on the first sendMessage call and reused by every later one.
     */
    private RequestQueue requestQueue;

    private DatabaseManager() {
        // Firebase only accepts setPersistenceEnabled before the database instance is used in any
        // other way, so this call must stay ahead of the getReference calls below.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        this.mAccountsDatabaseReference = FirebaseDatabase.getInstance().getReference().child("accounts");
        this.mSurveyDatabaseReference = FirebaseDatabase.getInstance().getReference().child("surveys");
        this.mUsageDataDatabaseReference = FirebaseDatabase.getInstance().getReference().child("usageData");
        this.mReferralsDatabaseReference = FirebaseDatabase.getInstance().getReference().child("referrals");
        this.mFeedbackDatabaseReference = FirebaseDatabase.getInstance().getReference().child("feedback");
        this.mSettingDatabaseReference = FirebaseDatabase.getInstance().getReference().child("settings");
    }

    public UsageData getCurrentUsageData() {
        return currentUsageData;
    }

    public void setCurrentUsageData(UsageData currentUsageData) {
        this.currentUsageData = currentUsageData;
    }



    /**
     * updateChildren merges: only the keys in toMap() are replaced under accounts/<key>, and other
     * children of the account stay as they are.
     */
    public void updateUser(final UserAccount userAccount, final UserDatabaseListener listener) {
        mAccountsDatabaseReference.child(userAccount.getKey())
                .updateChildren(userAccount.toMap()).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // onComplete also fires for a failed write, so the isSuccessful check keeps a
                // failure from being reported here as well as through the failure listener below;
                // a null listener is allowed.
                if (listener != null && task.isSuccessful()) {
                    listener.onAuthenticationSucceed(userAccount);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onAuthenticationFailed(e.getMessage());
                }
            }
        });

    }

    /**
     * setValue replaces whatever is stored at accounts/<key>/<child>, nested data included; the
     * overloads differ only in the value type Firebase serialises.
     */
    public void updateUserChild(final UserAccount userAccount, final String child, final String value, UserDatabaseListener listener) {

        mAccountsDatabaseReference.child(userAccount.getKey()).child(child).setValue(value);
    }
    public void updateUserChild(final UserAccount userAccount, final String child, final int value, UserDatabaseListener listener) {

        mAccountsDatabaseReference.child(userAccount.getKey()).child(child).setValue(value);
    }
    public void updateUserChild(final UserAccount userAccount, final String child, final WhiteList value, UserDatabaseListener listener) {

        mAccountsDatabaseReference.child(userAccount.getKey()).child(child).setValue(value);
    }
    /**
     * Firebase stores the list as children keyed by index 0, 1, 2 and so on.
     */
    public void updateUserChild(final UserAccount userAccount, final String child, final List<SessionInterval> value, UserDatabaseListener listener) {
        mAccountsDatabaseReference.child(userAccount.getKey()).child(child).setValue(value);
    }

    /**
     * Reads accounts/<key> once and then detaches; a missing node is reported as a failure with
     * the message User not found, and a read error with the database's own message. listener must
     * not be null.
     */
    public void getUser(String key, final UserDatabaseListener listener) {
        mAccountsDatabaseReference.child(key)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        Log.d("DatabaseManager", "User DataSnapshot >>>>>>> " + String.valueOf(snapshot.getValue()));
                        if (snapshot.exists()) {
                            // Firebase maps the snapshot's children onto UserAccount fields by
                            // name.
                            UserAccount userAccount = snapshot.getValue(UserAccount.class);
                            listener.onAuthenticationSucceed(userAccount);
                        } else {
                            listener.onAuthenticationFailed("User not found");
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        listener.onAuthenticationFailed(error.getMessage());
                    }
                });
    }

    /**
     * push() creates a new unique key on the client, so each call adds a separate survey record
     * rather than replacing one; the outcome is only logged.
     */
    public void saveSurveyToFirebase(OnBoardingSurvey survey) {
        DatabaseReference newChildRef = mSurveyDatabaseReference.push();
        Log.d("pushed_key", "saveSurveyToFirebase: " + newChildRef.getKey());
        newChildRef.setValue(survey.toMap()).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Log.d("survey", "onComplete: ");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d("survey", "onFail: ");
            }
        });
    }

    /**
     * Sets only accounts/<key>/surveyIsDone to true, leaving the rest of the account alone.
     * listener is called without a null check, so callers must pass one.
     */
    public void updateSurveyIsDoneValue(final UserAccount userAccount, final UserDatabaseListener listener) {
        Log.d("key", "updateSurveyIsDoneValue: " + userAccount.getKey());
        mAccountsDatabaseReference.child(userAccount.getKey()).child("surveyIsDone").setValue(true)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // A failed write reaches the caller only through onAuthenticationFailed
                        // below, not here.
                        if (task.isSuccessful()) {
                            listener.onAuthenticationSucceed(userAccount);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                listener.onAuthenticationFailed(e.getMessage());
            }
        });
    }

    /**
     * Same push-and-write as the overload above, but it reports the result: onSuccessSave receives
     * the survey that was passed in, and onFailSave receives the exception message.
     */
    public void saveSurveyToFirebase(OnBoardingSurvey survey, final UpdatedSurveyListener updatedDataListner) {
        DatabaseReference newChildRef = mSurveyDatabaseReference.push();
        Log.d("pushed_key", "saveSurveyToFirebase: " + newChildRef.getKey());
        newChildRef.setValue(survey.toMap()).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    Log.d("success", "onComplete: success added survey");
                    updatedDataListner.onSuccessSave(survey);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d("fail", "onComplete: fail added survey");
                updatedDataListner.onFailSave(e.getMessage());
            }
        });
    }

    private String getPostDataString(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");
            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        return result.toString();
    }

    /**
     * Posts the feedback as JSON, then stores it under "feedback". The record is stored only after
     * the POST succeeds. One RequestQueue serves every call.
     */
    public void sendMessage(final String key, final MessageResult messageResult, Context context, final String message, final String email) {
        // The application context is used so the queue, which outlives this call, holds no
        // reference to an activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // The endpoint can be replaced through the notify.url system property; otherwise the
        // built-in default is used.
        String url = System.getProperty("notify.url", "https://api.example/api/v1/notify");
        final StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("success", "onResponse: " + response);
                        // The timestamp is taken when the server answers, not when the message was
                        // sent, in the device's local time on a 24-hour clock.
                        String timestamp = String.valueOf(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()));
                        // The caller hears success before the Firebase record is written, and the
                        // outcome of that write is not reported to anyone.
                        messageResult.onAuthenticationSucceed("success");
                        DatabaseReference newChildRef = mFeedbackDatabaseReference.push();
                        // getKey() on a pushed reference is available at once, so the record can
                        // store its own key inside itself before it is written.
                        String messagePushedKey = newChildRef.getKey();
                        Log.d("message_pushed_key", "onResponse: " + messagePushedKey);
                        FeedBack feedBack = new FeedBack();
                        feedBack.setUserKey(key);
                        feedBack.setFeedbackText(message);
                        feedBack.setKey(messagePushedKey);
                        feedBack.setTimeStamp(timestamp);
                        newChildRef.setValue(feedBack);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("response", "onErrorResponse: " + error.getMessage());
                        messageResult.onAuthenticationFailed(error.getMessage());

                    }
                }
        ) {
            // Replaces Volley's form-encoded body with a JSON object of four string fields;
            // stars_count is always sent as an empty string. getBytes uses the platform charset,
            // which is UTF-8 on Android.
            @Override
            public byte[] getBody() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("feedback_text", message);
                        params.put("user_key", key);
                        params.put("username", email);
                        params.put("stars_count", "");
                return  new JSONObject(params).toString().getBytes();
            }

            // Must agree with getBody; without this override Volley labels the body as
            // form-encoded.
            @Override
            public String getBodyContentType() {
                return "application/json";
            }

        };
        requestQueue.add(postRequest);
    }

    /**
     * Generates a fresh unique key without writing anything; the caller can set it on a UsageData
     * before calling saveUsageToFirebase, which writes under usageData.getKey().
     */
    public String getUsageDataKey() {
        return mUsageDataDatabaseReference.push().getKey();
    }

    public void saveUsageToFirebase(final UsageData usageData) {
        // Stored before the write starts, so getCurrentUsageData returns this record even if the
        // write later fails.
        currentUsageData = usageData;
        // updateChildren merges, so saving again with the same key updates the one record rather
        // than adding another.
        mUsageDataDatabaseReference.child(usageData.getKey()).updateChildren(usageData.toMap()).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Log.d("usage_key", "onComplete: " + usageData.getKey());

                Log.d(DatabaseManager.class.getName(), "Complete");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                e.printStackTrace();
                Log.d("failed_usage_data", "onFailure: " + e.getMessage());
                Log.d(DatabaseManager.class.getName(), e.getLocalizedMessage());
            }
        });
    }
    /**
     * Same merge write as updateUser, but with no listener, so the result is only logged; while
     * the device is offline Firebase queues the write locally.
     */
    public void syncData(final UserAccount userAccount) {
        mAccountsDatabaseReference.child(userAccount.getKey()).updateChildren(userAccount.toMap()).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Log.d("offline", "onComplete: "+userAccount.getKey());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                e.printStackTrace();
                Log.d("offline", "onFailure: ");
            }
        });
    }

    /**
     * Each call pushes a new record under referrals; the outcome is only logged.
     */
    public void saveReferralsToFirebase(Referrals referrals) {
        DatabaseReference newChildRef = mReferralsDatabaseReference.push();
        Log.d("pushed_key", "saveSurveyToFirebase: " + newChildRef.getKey());
        newChildRef.setValue(referrals.toMap()).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                Log.d("survey", "onComplete: ");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d("survey", "onFail: ");
            }
        });
    }

    /**
     * addValueEventListener stays attached. databaseListener.getValue runs now and again on every
     * later change to minimumAndroidVersion while it is set. The value is passed on as its
     * toString() form.
     */
    public void checkAppVersion(final DatabaseListener databaseListener) {
        mSettingDatabaseReference.child("minimumAndroidVersion")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull  DataSnapshot dataSnapshot) {
                        // While the node is missing, databaseListener is not called at all,
                        // neither now nor until the node appears.
                        if (dataSnapshot != null && dataSnapshot.exists()){
                            String val = dataSnapshot.getValue().toString();
                            Log.d("val", "onDataChange: "+val);
                            databaseListener.getValue(val);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }
}
