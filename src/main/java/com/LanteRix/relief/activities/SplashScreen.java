/*
 * Shows a splash layout for three seconds, then routes to one of three screens based on the stored
 * user account, and sets up the shared BLE manager along the way. onCreate schedules the delayed
 * routing on a handler. When the runnable fires, it reads the account and starts the next
 * activity, and each route finishes the splash so it leaves the back stack.
 */
package com.LanteRix.relief.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.LanteRix.relief.R;
import com.LanteRix.relief.authentication.SignUpActivity;
import com.LanteRix.relief.model.UserAccount;
import com.LanteRix.relief.onboarding.OnBoardingActivity;
import com.LanteRix.relief.utils.SharedPreferencesManager;
import com.clj.fastble.BleManager;

public class SplashScreen extends AppCompatActivity {

    /**
     * The handler is created on the main thread, so the delayed runnable runs there too.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        splashScreenTimer();
        // Initialisation finishes long before the 3000 ms routing fires, so the next screen finds
        // the BLE manager ready. Three reconnect attempts are configured.
        BleManager.getInstance().init(getApplication());
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(3)
                .setConnectOverTime(2000000)
                .setOperateTimeout(2000000);
    }

    private void splashScreenTimer () {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initActivity();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving with Back before the three seconds cancels the routing.
        handler.removeCallbacksAndMessages(null);
    }

    private void initActivity() {
        UserAccount userAccount = SharedPreferencesManager.getInstance(this).getObject("user_account", UserAccount.class);
        // No stored account means sign-up. An account with the survey finished goes to the main
        // screen, and any other account goes to onboarding.
        if (userAccount != null) {
            if (userAccount.isSurveyIsDone()) {
                startMainScreen();
            } else {
                startOnBoardingScreen();
            }
        } else {
            startSignUpScreen();
        }
    }

    private void startOnBoardingScreen() {
        startActivity(new Intent(this, OnBoardingActivity.class));
        finish();
    }

    private void startSignUpScreen() {
        startActivity(new Intent(this, SignUpActivity.class));
        finish();
    }

    private void startMainScreen(){
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
