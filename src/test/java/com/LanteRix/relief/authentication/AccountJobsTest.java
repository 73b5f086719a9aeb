/*
 * Drives the sign-up, log-in and password-reset screens through their data bindings under
 * Robolectric, then checks the Firebase user, the accounts record, stored preferences, toasts,
 * dialogs and the next activity started. The static helpers open a screen, find its binding, type
 * and click, and read back the next started activity or the latest dialog's message. Each click is
 * followed by TestApp.idle before any result is read. Every test builds its own accounts, with
 * TestApp.signedIn or FirebaseAuth, after the reset in setUp.
 */
package com.LanteRix.relief.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import com.LanteRix.relief.R;
import com.LanteRix.relief.TestApp;
import com.LanteRix.relief.activities.MainActivity;
import com.LanteRix.relief.databinding.ActivityLoginBinding;
import com.LanteRix.relief.databinding.ActivitySignUpBinding;
import com.LanteRix.relief.databinding.CustomDialogFragmentBinding;
import com.LanteRix.relief.model.UserAccount;
import com.LanteRix.relief.onboarding.OnBoardingActivity;
import com.LanteRix.relief.utils.SharedPreferencesManager;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Sign up, log in and reset password, driven through the three data-bound screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    private static <A extends Activity> A open(Class<A> type) {
        // setup() takes the activity through create, start and resume so its views and binding
        // exist, and the idle before returning means callers need not idle after opening.
        A activity = Robolectric.buildActivity(type).setup().get();
        TestApp.idle();
        return activity;
    }

    private static <B extends ViewDataBinding> B binding(Activity activity) {
        // All three screens have a view with id textInputLayout. findBinding looks up from that
        // view to the binding of its layout, and the caller's variable type picks the binding
        // class unchecked.
        return DataBindingUtil.findBinding(activity.findViewById(R.id.textInputLayout));
    }

    private static String next(Activity activity) {
        // Throws a NullPointerException when nothing was started, so checks that expect no new
        // screen call getNextStartedActivity directly and use assertNull.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static LoginActivity logIn(String email, String password) {
        LoginActivity login = open(LoginActivity.class);
        ActivityLoginBinding b = binding(login);
        b.emailEditText.setText(email);
        b.passwordEditText.getEditText().setText(password);
        b.enterLogIn.performClick();
        TestApp.idle();
        return login;
    }

    @Test
    public void signUpMakesTheAccountAndOpensOnboarding() {
        SignUpActivity signUp = open(SignUpActivity.class);
        ActivitySignUpBinding b = binding(signUp);
        b.passwordEditText.getEditText().setText("secret1");
        b.checked.performClick();
        b.enterSignUp.performClick();
        TestApp.idle();
        // With the terms ticked but no email typed, the view model marks the email invalid, and no
        // user or toast results.
        assertFalse(b.getViewmodel().emailVaildation.getValue());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The terms box is still ticked from the first attempt, so only the email is added before
        // clicking again.
        b.emailEditText.setText("ann@relief.test");
        b.enterSignUp.performClick();
        TestApp.idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The single-element array lets the anonymous listener hand the record back; it is filled
        // only after the idle below.
        final Map<?, ?>[] record = new Map<?, ?>[1];
        FirebaseDatabase.getInstance().getReference().child("accounts").child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) { record[0] = (Map<?, ?>) snapshot.getValue(); }
            public void onCancelled(DatabaseError error) { }
        });
        TestApp.idle();
        assertEquals("ann@relief.test", record[0].get("email"));
        assertEquals(uid, record[0].get("key"));
        // The start date is stored as text in yyyy-MM-dd HH:mm:ss shape.
        assertTrue(((String) record[0].get("test_start_date")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(signUp);
        assertEquals(uid, prefs.getObject("user_account", UserAccount.class).getKey());
        assertTrue(prefs.getBoolean("DEFAULT_PULS_KEY"));
        assertEquals(OnBoardingActivity.class.getName(), next(signUp));

        SignUpActivity again = open(SignUpActivity.class);
        b = binding(again);
        // The same address in upper case is still refused below, so the duplicate check does not
        // depend on letter case.
        b.emailEditText.setText("ANN@relief.test");
        b.passwordEditText.getEditText().setText("other12");
        b.checked.performClick();
        b.enterSignUp.performClick();
        TestApp.idle();
        assertEquals("This email address is already used by another account.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
        b.loginTxt.performClick();
        assertEquals(LoginActivity.class.getName(), next(again));
    }

    /** A short password or unticked terms send no sign-up request. */
    @Test
    public void signUpSendsNothingForAShortPasswordOrUntickedTerms() {
        ActivitySignUpBinding b = binding(open(SignUpActivity.class));
        b.emailEditText.setText("ann@relief.test");
        b.passwordEditText.getEditText().setText("abc12");
        b.checked.performClick();
        b.enterSignUp.performClick();
        // The five-character password fails validation.
        assertFalse(b.getViewmodel().passwordVaildation.getValue());
        b.passwordEditText.getEditText().setText("abc123");
        // This second click unticks the terms, so the button is disabled even though the password
        // now has six characters.
        b.checked.performClick();
        TestApp.idle();
        assertFalse(b.enterSignUp.isEnabled());
        // Clicking the disabled button must still send nothing: no user is signed in and no toast
        // is shown.
        b.enterSignUp.performClick();
        TestApp.idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logInRoutesBySurveyAndRefusesBadAccounts() {
        // The second argument decides the routing asserted below: true leads to MainActivity,
        // false to onboarding.
        TestApp.signedIn("done@relief.test", true);
        TestApp.signedIn("new@relief.test", false);
        // An auth user with no accounts record, signed out again so that every login below starts
        // signed out.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("norecord@relief.test", "secret1");
        FirebaseAuth.getInstance().signOut();

        assertEquals(MainActivity.class.getName(), next(logIn("done@relief.test", "secret1")));
        assertEquals(OnBoardingActivity.class.getName(), next(logIn("new@relief.test", "secret1")));

        LoginActivity wrong = logIn("done@relief.test", "wrong12");
        assertEquals("The password is wrong.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        // A wrong password keeps the login screen open rather than finishing it.
        assertFalse(wrong.isFinishing());

        LoginActivity orphan = logIn("norecord@relief.test", "secret1");
        assertEquals("User not found", ShadowToast.getTextOfLatestToast());
        // Logging in as a user with no record signs straight back out as well as showing the
        // toast.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(orphan).getNextStartedActivity());

        ActivityLoginBinding b = binding(orphan);
        b.signUpTxtLoginScreen.performClick();
        assertEquals(SignUpActivity.class.getName(), next(orphan));
    }

    @Test
    public void resetPasswordFromTheScreenOrTheDialog() {
        TestApp.signedIn("ann@relief.test", false);
        LoginActivity login = open(LoginActivity.class);
        ActivityLoginBinding b = binding(login);
        // With an email already typed, the forget link sends the reset at once and shows
        // reset_message, without opening the form.
        b.emailEditText.setText("ann@relief.test");
        b.forgetPasswordTxtLoginScreen.performClick();
        TestApp.idle();
        assertEquals(login.getString(R.string.reset_message), dialogText());

        // A fresh screen has no email, so the same link opens the MyCustomDialog fragment instead.
        login = open(LoginActivity.class);
        b = binding(login);
        b.forgetPasswordTxtLoginScreen.performClick();
        TestApp.idle();
        DialogFragment forget = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("MyCustomDialog");
        CustomDialogFragmentBinding d = DataBindingUtil.getBinding(forget.requireView());
        d.editTextDialog.setText("nobody@relief.test");
        d.okButton.performClick();
        TestApp.idle();
        assertEquals("There is no account with this email address.", dialogText());
        // An unknown address leaves the form open for another try.
        assertTrue(forget.getDialog().isShowing());

        d.editTextDialog.setText("ann@relief.test");
        d.okButton.performClick();
        TestApp.idle();
        assertEquals(login.getString(R.string.confirm_reset_email), dialogText());
        // After a successful reset the fragment may no longer hold a dialog, so a null dialog
        // counts as closed.
        assertFalse(forget.getDialog() != null && forget.getDialog().isShowing());

        b.forgetPasswordTxtLoginScreen.performClick();
        TestApp.idle();
        forget = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("MyCustomDialog");
        // Kept before cancelling because getDialog may no longer return it afterwards.
        Dialog shown = forget.getDialog();
        ((CustomDialogFragmentBinding) DataBindingUtil.getBinding(forget.requireView())).cancelButton.performClick();
        TestApp.idle();
        assertFalse(shown.isShowing());
    }
}
