/*
 * Provides the login screen, which binds an activity-scoped AuthenticationViewModel and reacts to
 * its state. Progress changes show or hide the spinner from the base activity. Messages become
 * toasts or a reset confirmation, but connectivity is checked first. A published user sets a
 * preference and routes either to the main screen or to onboarding, depending on whether the
 * survey is done. The sign-up and forget-password signals open the other screen or the dialog.
 */
package com.LanteRix.relief.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.LanteRix.relief.R;
import com.LanteRix.relief.activities.MainActivity;
import com.LanteRix.relief.base.BaseAppCompatActivity;
import com.LanteRix.relief.databinding.ActivityLoginBinding;
import com.LanteRix.relief.model.UserAccount;
import com.LanteRix.relief.onboarding.OnBoardingActivity;
import com.LanteRix.relief.utils.SharedPreferencesManager;

public class LoginActivity extends BaseAppCompatActivity {

    private AuthenticationViewModel mViewModel;
    private ActivityLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);

        // This instance is tied to the activity, so its form state survives configuration changes.
        // It is separate from the one the forget-password dialog creates for itself.
        mViewModel = ViewModelProviders.of(this).get(AuthenticationViewModel.class);

        binding.setViewmodel(mViewModel);
        initObservers();

    }


    private void initObservers() {
        mViewModel.progressDialog.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                Log.d("", loading.toString());
                if (loading) {
                    showProgressDialog();
                } else {
                    hideProgressDialog();
                }
            }
        });
        mViewModel.emailVaildation.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean valid) {
                Log.d("", valid.toString());
            }
        });

        mViewModel.passwordVaildation.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean valid) {
                Log.d("", valid.toString());
            }
        });
        mViewModel.message.observe(this, new Observer<String>() {
            @Override
            public void onChanged(final String message) {
                // When there is no connection, the no-internet toast replaces whatever message
                // arrived, including the "Done" confirmation.
                if (!isConnectedToInternet())
                    showToastMessage(getString(R.string.no_internet));
                else if (message.equals("Done")) {
                    // This means that the email has been sent and we should show the message to our user
                    showDialogMessage(getString(R.string.reset_message));
                } else {
                    Log.d("", message);
                    showToastMessage(message);
                }
            }
        });
        mViewModel.user.observe(this, new Observer<UserAccount>() {
            @Override
            public void onChanged(UserAccount userAccount) {
                Log.d("", userAccount.getEmail());
                SharedPreferencesManager.getInstance(LoginActivity.this).saveBoolean("DEFAULT_PULS_KEY", true);
                // A user who has finished the survey goes to MainActivity, and anyone else goes to
                // onboarding.
                if (userAccount.isSurveyIsDone()) {
                    // Here we will launch the main activity
                    Intent mainActivityIntent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(mainActivityIntent);
                } else {
                    // Here we will start the survey
                    Intent startIntent = new Intent(LoginActivity.this, OnBoardingActivity.class);
                    startActivity(startIntent);
                }
                // finishAffinity closes this activity and the ones below it in the task, so Back
                // cannot return to the login flow.
                finishAffinity();
            }
        });
        // Any change to signUpPageBtn leaves for sign-up. The login activity is finished, so the
        // two screens do not stack.
        mViewModel.signUpPageBtn.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
                startActivity(intent);
                finish();
            }
        });
        mViewModel.forgetPasswordBtn.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // The value is checked because forgetPasswordFromLoginActivity first sets it to
                // false, which also fires this callback.
                if (mViewModel.forgetPasswordBtn.get()) {
                    ForgetPasswordDialogFragment forgetPasswordDialogFragment = new ForgetPasswordDialogFragment();
                    forgetPasswordDialogFragment.show(getSupportFragmentManager(), "MyCustomDialog");
                }
            }
        });
    }
}
