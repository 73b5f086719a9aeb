/*
 * Provides the sign-up screen, which combines data binding with an activity-scoped
 * AuthenticationViewModel and ButterKnife-bound views for the terms link, the login link and a
 * sign-up button. The view model observers show progress, toast messages unless offline, and on a
 * published user set a preference and move to onboarding. Tapping outside a focused text field
 * clears its focus and hides the keyboard.
 */
package com.LanteRix.relief.authentication;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.LanteRix.relief.R;
import com.LanteRix.relief.base.BaseAppCompatActivity;
import com.LanteRix.relief.databinding.ActivitySignUpBinding;
import com.LanteRix.relief.model.UserAccount;
import com.LanteRix.relief.onboarding.OnBoardingActivity;
import com.LanteRix.relief.utils.SharedPreferencesManager;

public class SignUpActivity extends BaseAppCompatActivity {
    private AuthenticationViewModel mViewModel;
    private ActivitySignUpBinding binding;


    @BindView(R.id.terms_and_policy)
    TextView hyperLink;

    @BindView(R.id.login_txt)
    TextView login;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sign_up);
        mViewModel = ViewModelProviders.of(this).get(AuthenticationViewModel.class);

        binding.setViewmodel(mViewModel);
        // ButterKnife finds its views in the layout that DataBindingUtil has just set, so binding
        // must come after setContentView.
        ButterKnife.bind(this);
        initObservers();
        initElements();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial touch-down is checked, so drags and lifts do not clear focus.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // When the press falls outside the focused field's visible rectangle, the field
                // loses focus and the keyboard is hidden.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tap still reaches the view under it after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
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
                // Offline, the no-internet toast is shown instead of the incoming message.
                if (!isConnectedToInternet())
                    showToastMessage(getString(R.string.no_internet));
                else {
                    Log.d("", message);
                    showToastMessage(message);
                }
            }
        });
        // After sign-up the user always goes to onboarding, with no survey check as in
        // LoginActivity. Only this activity is finished.
        mViewModel.user.observe(this, new Observer<UserAccount>() {
            @Override
            public void onChanged(UserAccount userAccount) {
                Log.d("", userAccount.getEmail());
                SharedPreferencesManager.getInstance(SignUpActivity.this).saveBoolean("DEFAULT_PULS_KEY", true);
                Intent startIntent = new Intent(SignUpActivity.this, OnBoardingActivity.class);
                startActivity(startIntent);
                finish();
            }
        });
        // Any change to loginPageBtn switches to the login screen and finishes this one.
        mViewModel.loginPageBtn.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                Intent intent = new Intent(SignUpActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void initElements() {
        // LinkMovementMethod makes the link spans in these texts respond to taps.
        hyperLink.setMovementMethod(LinkMovementMethod.getInstance());
        login.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * This handler opens onboarding directly. It does not call the view model's register or wait
     * for a user to be published.
     */
    @OnClick(R.id.enter_sign_up)
    public void signUp(View view) {
        Intent startIntent = new Intent(SignUpActivity.this, OnBoardingActivity.class);
        startActivity(startIntent);
        finish();
    }

}
