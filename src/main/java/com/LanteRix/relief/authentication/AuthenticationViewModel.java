/*
 * Holds the login, sign-up and password-reset form state that the activities and dialog bind to,
 * and also receives the results from UserAuthManager. Typing only records validity in
 * emailVaildation and passwordVaildation. The action methods check that state and start the
 * UserAuthManager call. Results come back through the AuthView callbacks, which clear
 * progressDialog and publish either user or message for observers. The boolean ObservableFields
 * act as one-shot UI signals. Some of them are reset to false before being set to true, because
 * ObservableField.set only notifies when the value changes.
 */
package com.LanteRix.relief.authentication;

import android.app.Application;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.LanteRix.relief.managers.authentication.AuthView;
import com.LanteRix.relief.managers.authentication.UserAuthManager;
import com.LanteRix.relief.model.UserAccount;
import com.LanteRix.relief.utils.SharedPreferencesManager;
import com.LanteRix.relief.utils.Utils;

public class AuthenticationViewModel extends AndroidViewModel implements AuthView {

    public ObservableField<String> email = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");
    public ObservableField<Boolean> termsChecked = new ObservableField<>(false);
    public ObservableField<Boolean> loginPageBtn = new ObservableField<>(false);
    public ObservableField<Boolean> okDialogBtn = new ObservableField<>(false);
    public ObservableField<Boolean> signUpPageBtn = new ObservableField<>(false);
    public ObservableField<Boolean> cancelBtn = new ObservableField<>(false);

    public MutableLiveData<Boolean> progressDialog = new MutableLiveData<>();
    public MutableLiveData<UserAccount> user = new MutableLiveData<>();
    /**
     * A null value in either validation field means the user has not typed in that field yet. The
     * action methods treat null differently from false.
     */
    public MutableLiveData<Boolean> emailVaildation = new MutableLiveData<>();
    public MutableLiveData<Boolean> passwordVaildation = new MutableLiveData<>();
    public MutableLiveData<String> message = new MutableLiveData<>();

    public ObservableField<Boolean> forgetPasswordBtn = new ObservableField<>(false);

    public AuthenticationViewModel(@NonNull Application application) {
        super(application);
    }


    public void onEmailChanged(CharSequence s, int start, int before, int count) {
        // Validate the email
        emailVaildation.setValue(Utils.isValidEmail(s.toString()));
    }

    /**
     * For example, "abc12" (5 characters) gives false and "abc123" (6 characters) gives true. No
     * other rule is applied to the password.
     */
    public void onPasswordChanged(CharSequence s, int start, int before, int count) {
        // A password of at least 6 characters is valid
        passwordVaildation.setValue(s.length() >= 6);
    }

    public void onTermsCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        termsChecked.set(isChecked);
    }


    @Override
    public void onAuthenticationFailed(String message) {
        progressDialog.setValue(false);
        this.message.setValue(message);
    }

    @Override
    public void onAuthenticationSucceed(UserAccount userAccount) {
        // The account is stored in preferences before user is published, so it is saved by the
        // time observers navigate away.
        SharedPreferencesManager.getInstance(getApplication()).saveObject("user_account",userAccount);
        progressDialog.setValue(false);
        user.setValue(userAccount);
    }

    @Override
    public void onPasswordResetEmailSucceed() {
        progressDialog.setValue(false);
        // "Done" is a marker string that the message observers turn into a localized confirmation,
        // not text shown as it is.
        message.setValue("Done");
        okDialogBtn.set(true);
        // Setting this back to false lets a later set(true) fire the property callback again.
        forgetPasswordBtn.set(false);
    }

    @Override
    public void onPasswordResetEmailFailed(String message) {
        progressDialog.setValue(false);
        this.message.setValue(message);
        forgetPasswordBtn.set(false);
    }

    /**
     * Each tap fixes at most one untouched field. If both fields are untouched, the first tap sets
     * only emailVaildation to false and a second tap sets passwordVaildation. Registration starts
     * only when both fields are valid and terms are checked.
     */
    public void register() {
        if (emailVaildation.getValue() == null) {
            emailVaildation.setValue(false);
        } else if (passwordVaildation.getValue() == null) {
            passwordVaildation.setValue(false);
        } else if (emailVaildation.getValue() && passwordVaildation.getValue() && termsChecked.get()) {
            progressDialog.setValue(true);
            new UserAuthManager(this, getApplication()).registerUser(email.get(), password.get());
        }
    }

    public void login() {
        if (emailVaildation.getValue() == null) {
            emailVaildation.setValue(false);
        } else if (passwordVaildation.getValue() == null) {
            passwordVaildation.setValue(false);
        } else if (emailVaildation.getValue() && passwordVaildation.getValue()) {
            progressDialog.setValue(true);
            new UserAuthManager(this, getApplication()).loginUser(email.get(), password.get());
        }
    }

    public void forgetPasswordFromLoginActivity() {
        // This is reset first so that set(true) below always notifies, even if the previous value
        // was already true.
        forgetPasswordBtn.set(false);
        // Trace of the cases: if the email is valid and the password is untouched, a reset email
        // is sent straight away. If the password field has been typed in, nothing happens. If the
        // email is invalid or untouched and the password is untouched, the forget-password dialog
        // is requested.
        if ((emailVaildation.getValue() != null && emailVaildation.getValue()) || passwordVaildation.getValue() != null) {
            if (Boolean.TRUE.equals(emailVaildation.getValue()) && passwordVaildation.getValue() == null) {
                progressDialog.setValue(true);
                new UserAuthManager(this, getApplication()).resetPassword(email.get());
            }
        } else {
            forgetPasswordBtn.set(true);
        }
    }

    public void handleForgetPasswordDialog() {
        // Unlike forgetPasswordFromLoginActivity, this path never sets progressDialog to true. It
        // only waits for the result callback to set it to false.
        if (emailVaildation.getValue() == null) {
            emailVaildation.setValue(false);
            message.setValue("Please Enter your email");
        } else if (emailVaildation.getValue()) {
            // okDialogBtn is cleared before the request so that the true value set in
            // onPasswordResetEmailSucceed is a change and dismisses the dialog.
            okDialogBtn.set(false);
            new UserAuthManager(this, getApplication()).resetPassword(email.get());
        }
    }

    public void clickOnCancelBtn() {
        cancelBtn.set(true);
    }

    public void startLoginPage() {
        loginPageBtn.set(true);
    }

    public void startSignUpPage() {
        signUpPageBtn.set(true);
    }

}
