/*
 * Connects the login screen's views to an AuthenticationViewModel in both directions: the view
 * model's e-mail and password text is pushed into the two input fields, and typing is written back
 * into the view model's observable fields. Three text views forward clicks to login,
 * forgot-password and sign-up actions. Any change (a new view model, an observable field change,
 * or invalidateAll) sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes a
 * snapshot of those bits and refreshes only the views tied to the set bits. Instances come from
 * the static inflate or bind methods, which all end in the constructor.
 */
package com.LanteRix.relief.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.LanteRix.relief.R;
import com.LanteRix.relief.authentication.AuthenticationViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements the click-callback listener so that every clickable view routes through
 * _internalCallbackOnClick with its own callback id.
 */
public class ActivityLoginBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Always null, so mapBindings finds no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 6 to 9 for views found by id rather than by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Guideline bottomGuideline;
    @NonNull
    public final TextInputEditText emailEditText;
    @NonNull
    public final TextView enterLogIn;
    @NonNull
    public final TextView forgetPasswordTxtLoginScreen;
    @NonNull
    public final TextView loginAccountTitle;
    @NonNull
    public final TextInputLayout passwordEditText;
    @NonNull
    public final TextView signUpTxtLoginScreen;
    @NonNull
    public final TextInputLayout textInputLayout;
    /**
     * The root layout, held at slot 0.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * The password input, held at slot 2 and bound two-way to viewmodel.password.
     */
    @NonNull
    private final TextInputEditText mboundView2;
    /**
     * Callback ids 3, 1 and 2 are set in the constructor and switched on in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * May be null; every read of it below checks for null before use.
     */
    @Nullable
    private AuthenticationViewModel mViewmodel;
    // Writes the edited e-mail text back into viewmodel.email
    private InverseBindingListener emailEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The current field text is read first and then stored in the view model; nothing is
            // stored while no view model or email field is set.
            String emailEditTextTextString = TextViewBindingAdapter.getTextString(emailEditText);
            // localize variables for thread safety
            AuthenticationViewModel viewmodel = mViewmodel;
            ObservableField<String> viewmodelEmail = null;
            boolean viewmodelJavaLangObjectNull = false;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodelEmail = viewmodel.email;
                if (viewmodelEmail != null) {
                    viewmodelEmail.set(emailEditTextTextString);
                }
            }
        }
    };
    // Writes the edited password text back into viewmodel.password
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same flow as the e-mail listener, but the text goes into viewmodel.password.
            String mboundView2TextString = TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            AuthenticationViewModel viewmodel = mViewmodel;
            boolean viewmodelJavaLangObjectNull = false;
            ObservableField<String> viewmodelPassword = null;

            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodelPassword = viewmodel.password;
                if (viewmodelPassword != null) {
                    viewmodelPassword.set(mboundView2TextString);
                }
            }
        }
    };
    /**
     * Cached wrappers are reused across rebinds; setValue only swaps the view model they forward
     * to.
     */
    private ActivityLoginBinding.OnTextChangedImpl mViewmodelOnEmailChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private ActivityLoginBinding.OnTextChangedImpl1 mViewmodelOnPasswordChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Bits: 0x1 email field changed, 0x2 password field changed, 0x4 view model replaced, 0x8 full
     * rebind; the constructor's invalidateAll overwrites the initial -1 with 0x8.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 0 to 5 are located through binding tags, and only the ids listed here are located
        // by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loginAccountTitle, 6);
        sViewsWithIds.put(R.id.textInputLayout, 7);
        sViewsWithIds.put(R.id.passwordEditText, 8);
        sViewsWithIds.put(R.id.bottom_guideline, 9);
    }

    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two observed-field slots: 0 for viewmodel.email and 1 for
        // viewmodel.password.
        super(bindingComponent, root, 2);

        // Collects the 10 bound views into an array indexed by slot, and the constructor casts
        // each slot to its view type.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);

        bottomGuideline = ((Guideline) (bindings[9]));
        emailEditText = ((TextInputEditText) (bindings[1]));
        // The binding tag is cleared once the view is captured; views found by id have no tag to
        // clear.
        emailEditText.setTag(null);
        enterLogIn = ((TextView) (bindings[5]));
        enterLogIn.setTag(null);
        forgetPasswordTxtLoginScreen = ((TextView) (bindings[3]));
        forgetPasswordTxtLoginScreen.setTag(null);
        loginAccountTitle = ((TextView) (bindings[6]));
        mboundView0 = ((ConstraintLayout) (bindings[0]));
        mboundView0.setTag(null);
        mboundView2 = ((TextInputEditText) (bindings[2]));
        mboundView2.setTag(null);
        passwordEditText = ((TextInputLayout) (bindings[8]));
        signUpTxtLoginScreen = ((TextView) (bindings[4]));
        signUpTxtLoginScreen.setTag(null);
        textInputLayout = ((TextInputLayout) (bindings[7]));
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 3);
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Guarantees the first executeBindings sets text, text watchers and click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets rather than ORs, because 0x8 already covers every mask tested in
            // executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that executeBindings uses to clear the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the view model variable; any other id is reported as not handled.
        if (1 == variableId) {
            setViewmodel(((AuthenticationViewModel) (variable)));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewmodel(@Nullable AuthenticationViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized (this) {
            // With only 0x4 set, executeBindings refreshes both texts and the text watchers but
            // not the click listeners, since 0x4 & 0x8 is 0.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public AuthenticationViewModel getViewmodel() {
        return mViewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the updateRegistration slots in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeViewmodelEmail(((ObservableField<String>) (object)), fieldId);
            case 1:
                return onChangeViewmodelPassword(((ObservableField<String>) (object)), fieldId);
        }
        return false;
    }

    private boolean onChangeViewmodelEmail(ObservableField<String> ViewmodelEmail, int fieldId) {
        // Only a change reported with fieldId 0 marks the e-mail text dirty and returns true; any
        // other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelPassword(ObservableField<String> ViewmodelPassword, int fieldId) {
        // Same rule as the e-mail handler, but it sets bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared together under the lock, so changes made while
            // binding runs are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelEmailJavaLangObjectNullViewmodelEmailGet = null;
        java.lang.String viewmodelPasswordGet = null;
        ActivityLoginBinding.OnTextChangedImpl viewmodelOnEmailChanged = null;
        ActivityLoginBinding.OnTextChangedImpl1 viewmodelOnPasswordChanged = null;
        com.LanteRix.relief.authentication.AuthenticationViewModel viewmodel = mViewmodel;

        // Mask 0xf is every bit, so this skips all reads when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xc is a new view model or a full rebind. With a null view model both listener
            // locals stay null, and null watchers are installed below.
            if ((dirtyFlags & 0xcL) != 0 && viewmodel != null) {
                // viewmodel::onEmailChanged
                if (mViewmodelOnEmailChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                    mViewmodelOnEmailChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl();
                }
                viewmodelOnEmailChanged = mViewmodelOnEmailChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(viewmodel);
                // viewmodel::onPasswordChanged
                if (mViewmodelOnPasswordChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                    mViewmodelOnPasswordChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1();
                }
                viewmodelOnPasswordChanged = mViewmodelOnPasswordChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(viewmodel);
            }
            // Mask 0xd is an e-mail change, a new view model or a full rebind.
            if ((dirtyFlags & 0xdL) != 0) {
                // read viewmodel.email
                ObservableField<String> viewmodelEmail = null;
                if (viewmodel != null) {
                    viewmodelEmail = viewmodel.email;
                }
                // Re-points observed slot 0 at the current e-mail field, or clears it when the
                // field is null, so later set() calls reach onFieldChange.
                updateRegistration(0, viewmodelEmail);

                // read viewmodel.email.get()
                if (viewmodelEmail != null) {
                    viewmodelEmailJavaLangObjectNullViewmodelEmailGet = viewmodelEmail.get();
                }
            }
            // Mask 0xe is a password change, a new view model or a full rebind.
            if ((dirtyFlags & 0xeL) != 0) {
                // read viewmodel.password
                ObservableField<String> viewmodelPassword = null;
                if (viewmodel != null) {
                    viewmodelPassword = viewmodel.password;
                }
                // Same as slot 0, for the password field in slot 1.
                updateRegistration(1, viewmodelPassword);

                // read viewmodel.password.get()
                if (viewmodelPassword != null) {
                    viewmodelPasswordGet = viewmodelPassword.get();
                }
            }
        }
        // A null text value is passed through when the view model or field is absent.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.emailEditText, viewmodelEmailJavaLangObjectNullViewmodelEmailGet);
        }
        // Each watcher both forwards onTextChanged to the view model and fires the inverse
        // listener, which writes the text back.
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.emailEditText, (TextViewBindingAdapter.BeforeTextChanged) null, viewmodelOnEmailChanged, (TextViewBindingAdapter.AfterTextChanged) null
                    , emailEditTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged) null, viewmodelOnPasswordChanged, (TextViewBindingAdapter.AfterTextChanged) null
                    , mboundView2androidTextAttrChanged);
        }
        // Only a full rebind sets 0x8, and the click listeners never change, so they are attached
        // only then.
        if ((dirtyFlags & 0x8L) != 0) {
            this.enterLogIn.setOnClickListener(mCallback3);
            this.forgetPasswordTxtLoginScreen.setOnClickListener(mCallback1);
            this.signUpTxtLoginScreen.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Runs after the other updates, so the password field is refreshed last.
            TextViewBindingAdapter.setText(this.mboundView2, viewmodelPasswordGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {

        // Ids match those given to the callbacks in the constructor: 3 is enterLogIn, 1 is
        // forgetPasswordTxtLoginScreen and 2 is signUpTxtLoginScreen.
        switch (sourceId) {
            case 3: {
                // localize variables for thread safety
                AuthenticationViewModel viewmodel = mViewmodel;
                boolean viewmodelJavaLangObjectNull = false;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    // A click made while no view model is set does nothing.
                    viewmodel.login();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                AuthenticationViewModel viewmodel = mViewmodel;
                boolean viewmodelJavaLangObjectNull = false;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.forgetPasswordFromLoginActivity();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                AuthenticationViewModel viewmodel = mViewmodel;
                boolean viewmodelJavaLangObjectNull = false;

                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {

                    viewmodel.startSignUpPage();
                }
                break;
            }
        }
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set through DataBindingUtil.
        return ActivityLoginBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ((ActivityLoginBinding) (DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent)));
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityLoginBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then binds, so the root's tag is checked by bind.
        return ActivityLoginBinding.bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return ActivityLoginBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the layout's binding tag; a view from any other layout causes a
        // RuntimeException here.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }

    /**
     * Adapts the view model's onEmailChanged method to the text-change callback used by the e-mail
     * field's watcher.
     */
    public static class OnTextChangedImpl implements TextViewBindingAdapter.OnTextChanged {

        private AuthenticationViewModel value;

        public OnTextChangedImpl setValue(AuthenticationViewModel value) {
            this.value = value;
            // Returns null for a null view model so that no watcher callback is installed.
            // executeBindings only calls this with a non-null view model.
            return ((value) == (null)) ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Assumes setValue has already been given a non-null view model.
            this.value.onEmailChanged(s, start, before, count);

        }
    }

    /**
     * Same adapter as OnTextChangedImpl, but it forwards to onPasswordChanged for the password
     * field.
     */
    public static class OnTextChangedImpl1 implements TextViewBindingAdapter.OnTextChanged {

        private AuthenticationViewModel value;

        public OnTextChangedImpl1 setValue(AuthenticationViewModel value) {
            this.value = value;
            return ((value) == (null)) ? null : this;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            this.value.onPasswordChanged(s, start, before, count);

        }
    }

}
