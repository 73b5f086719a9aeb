/*
 * Connects the sign-up screen's views to an AuthenticationViewModel in both directions, using a
 * bit mask of pending changes. Setting the view model or changing its email, password or
 * termsChecked fields sets bits in mDirtyFlags and asks for a rebind. executeBindings later
 * snapshots those bits and refreshes only the views that depend on them. Text typed into the two
 * edit fields is written back into the view model by inverse listeners. Clicks on the login and
 * sign-up texts, text edits and checkbox toggles are forwarded to view model methods through small
 * stub classes and _internalCallbackOnClick.
 */
package com.LanteRix.relief.databinding;

import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.LanteRix.relief.R;
import com.LanteRix.relief.authentication.AuthenticationViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ActivitySignUpBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.createAccountTitle, 6);
        sViewsWithIds.put(R.id.textInputLayout, 7);
        sViewsWithIds.put(R.id.passwordEditText, 8);
        sViewsWithIds.put(R.id.terms_and_policy, 9);
        sViewsWithIds.put(R.id.bottom_guideline, 10);
    }

    @NonNull
    public final Guideline bottomGuideline;
    @NonNull
    public final CheckBox checked;
    @NonNull
    public final TextView createAccountTitle;
    @NonNull
    public final TextInputEditText emailEditText;
    @NonNull
    public final TextView enterSignUp;
    @NonNull
    public final TextView loginTxt;
    @NonNull
    public final TextInputLayout passwordEditText;
    @NonNull
    public final TextView termsAndPolicy;
    @NonNull
    public final TextInputLayout textInputLayout;
    /**
     * Root of the layout, kept only so its mapping tag can be cleared.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Inner text field that is bound to viewmodel.password, as opposed to the public
     * passwordEditText, which is the surrounding TextInputLayout in slot 8.
     */
    @NonNull
    private final TextInputEditText mboundView2;
    /**
     * Both click callbacks are built once in the constructor and attached during the first full
     * rebind; their ids 1 and 2 pick the branch in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private AuthenticationViewModel mViewmodel;
    /**
     * Fires whenever the email field's text changes and pushes it into viewmodel.email. The
     * resulting field change marks bit 0x1 and rebinds. TextViewBindingAdapter.setText leaves the
     * view alone when the text is unchanged, so the edit does not loop back into the field.
     */
    private InverseBindingListener emailEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the typed text back into viewmodel.email
            String callbackArg_0 = TextViewBindingAdapter.getTextString(emailEditText);
            // viewmodel
            AuthenticationViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.email
            ObservableField<String> viewmodelEmail = null;
            // viewmodel != null
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            // With no view model, or a view model whose email field is null, the typed text is
            // dropped without error.
            if (viewmodelJavaLangObjectNull) {


                // viewmodel.email != null
                boolean viewmodelEmailJavaLangObjectNull = false;
                viewmodelEmail = viewmodel.email;

                viewmodelEmailJavaLangObjectNull = (viewmodelEmail) != (null);
                if (viewmodelEmailJavaLangObjectNull) {




                    viewmodelEmail.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as for email, but for the password field and viewmodel.password, whose
     * changes mark bit 0x2.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the typed text back into viewmodel.password
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView2);
            // viewmodel
            AuthenticationViewModel viewmodel = mViewmodel;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.password
            ObservableField<String> viewmodelPassword = null;
            // viewmodel != null
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                // viewmodel.password != null
                boolean viewmodelPasswordJavaLangObjectNull = false;
                viewmodelPassword = viewmodel.password;

                viewmodelPasswordJavaLangObjectNull = (viewmodelPassword) != (null);
                if (viewmodelPasswordJavaLangObjectNull) {




                    viewmodelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Cached listener stubs, reused on each rebind so that a new view model only swaps the target
     * inside the existing objects.
     */
    private OnTextChangedImpl mViewmodelOnEmailChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl1 mViewmodelOnPasswordChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnCheckedChangeListenerImpl mViewmodelOnTermsCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener;
    /**
     * Bits: 0x1 email, 0x2 password, 0x4 termsChecked, 0x8 view model replaced, 0x10 full refresh.
     * The starting value of all ones is overwritten by invalidateAll at the end of the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    public ActivitySignUpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 reserves listener slots 0, 1 and 2, which updateRegistration uses for the email,
        // password and termsChecked fields and onFieldChange receives as localFieldId.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.bottomGuideline = (Guideline) bindings[10];
        this.checked = (CheckBox) bindings[3];
        // Tags that marked views for mapBindings are cleared once each view has been picked up;
        // slots 6 to 10 were found by id and have no tag to clear.
        this.checked.setTag(null);
        this.createAccountTitle = (TextView) bindings[6];
        this.emailEditText = (TextInputEditText) bindings[1];
        this.emailEditText.setTag(null);
        this.enterSignUp = (TextView) bindings[5];
        this.enterSignUp.setTag(null);
        this.loginTxt = (TextView) bindings[4];
        this.loginTxt.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.passwordEditText = (TextInputLayout) bindings[8];
        this.termsAndPolicy = (TextView) bindings[9];
        this.textInputLayout = (TextInputLayout) bindings[7];
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 1);
        mCallback9 = new OnClickListener(this, 2);
        // Requests the first full rebind, which also attaches the click listeners.
        invalidateAll();
    }

    /**
     * Replaces every pending bit with 0x10. That bit falls inside every mask tested in
     * executeBindings, so all views are refreshed.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the view model; any other id is reported as not handled by returning
        // false.
        if (1 == variableId) {
            setViewmodel((AuthenticationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks bit 0x8 so that the next executeBindings rereads every field of the new view model and
     * re-registers on its observables. A null view model is accepted: the views are then cleared
     * and the listeners are removed.
     */
    public void setViewmodel(@Nullable AuthenticationViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public AuthenticationViewModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * localFieldId is the slot given to updateRegistration, so 0 is email, 1 is password and 2 is
     * termsChecked; returning true tells the base class a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelEmail((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewmodelPassword((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewmodelTermsChecked((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewmodelEmail(ObservableField<String> ViewmodelEmail, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableField.set reports; any other id is
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelPassword(ObservableField<String> ViewmodelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewmodelTermsChecked(ObservableField<Boolean> ViewmodelTermsChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives while the views
        // are being updated sets fresh bits and is handled in the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> viewmodelEmail = null;
        String viewmodelEmailGet = null;
        ObservableField<Boolean> viewmodelTermsChecked = null;
        boolean viewmodelTermsCheckedGet = false;
        String viewmodelPasswordGet = null;
        AuthenticationViewModel viewmodel = mViewmodel;
        ObservableField<String> viewmodelPassword = null;
        OnTextChangedImpl viewmodelOnEmailChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedAndroidWidgetTextViewAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedAndroidWidgetTextViewAfterTextChangedAndroidWidgetTextViewAndroidTextAttrChanged = null;
        OnCheckedChangeListenerImpl viewmodelOnTermsCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = null;
        int enterSignUpTextColor = 0;
        OnTextChangedImpl1 viewmodelOnPasswordChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedAndroidWidgetTextViewAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedAndroidWidgetTextViewAfterTextChangedAndroidWidgetTextViewAndroidTextAttrChanged = null;

        // 0x1f is the union of all five change bits; no bit set means nothing to read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // The listener stubs depend only on the view model itself, so only a new view model
            // (0x8) or a full refresh (0x10) rebuilds them. setValue returns null for a null view
            // model, so listeners are removed rather than left pointing at nothing.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel::onEmailChanged
                        viewmodelOnEmailChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedAndroidWidgetTextViewAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedAndroidWidgetTextViewAfterTextChangedAndroidWidgetTextViewAndroidTextAttrChanged = (((mViewmodelOnEmailChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewmodelOnEmailChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mViewmodelOnEmailChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(viewmodel));
                    // read viewmodel::onPasswordChanged
                    viewmodelOnPasswordChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedAndroidWidgetTextViewAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedAndroidWidgetTextViewAfterTextChangedAndroidWidgetTextViewAndroidTextAttrChanged = (((mViewmodelOnPasswordChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewmodelOnPasswordChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1()) : mViewmodelOnPasswordChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(viewmodel));
                    // read viewmodel::onTermsCheckedChanged
                    viewmodelOnTermsCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = (((mViewmodelOnTermsCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mViewmodelOnTermsCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mViewmodelOnTermsCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue(viewmodel));
                    }
            }
            // 0x19 covers an email change, a new view model or a full refresh. For example, after
            // setViewmodel the bits are 0x8, 0x8 & 0x19 is nonzero, and email is reread.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.email
                    viewmodelEmail = viewmodel.email;
                }
                // Moves the watch on slot 0 to the current email field; with a null field, nothing
                // is watched on that slot.
                updateRegistration(0, viewmodelEmail);


                if (viewmodelEmail != null) {
                    // read viewmodel.email.get()
                    viewmodelEmailGet = viewmodelEmail.get();
                }
            }
            // 0x1a covers a password change, a new view model or a full refresh.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.password
                    viewmodelPassword = viewmodel.password;
                }
                updateRegistration(1, viewmodelPassword);


                if (viewmodelPassword != null) {
                    // read viewmodel.password.get()
                    viewmodelPasswordGet = viewmodelPassword.get();
                }
            }
            // 0x1c covers a termsChecked change, a new view model or a full refresh.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewmodel != null) {
                    // read viewmodel.termsChecked
                    viewmodelTermsChecked = viewmodel.termsChecked;
                }
                updateRegistration(2, viewmodelTermsChecked);


                // read viewmodel.termsChecked.get(), a missing value counts as false
                viewmodelTermsCheckedGet = ViewDataBinding.safeUnbox(viewmodelTermsChecked != null ? viewmodelTermsChecked.get() : null);
                if(viewmodelTermsCheckedGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }


                // read viewmodel.termsChecked.get() ? @color/lightGreen : @color/darkGreen
                enterSignUpTextColor = getColorFromResource(enterSignUp, viewmodelTermsCheckedGet ? R.color.lightGreen : R.color.darkGreen);
            }
        }

        // The checkbox state, the sign-up text's enabled flag and its colour all follow
        // termsChecked together, so sign-up can only be clicked while the terms are checked. A
        // null field counts as unchecked.
        if ((dirtyFlags & 0x1cL) != 0) {

                CompoundButtonBindingAdapter.setChecked(this.checked, viewmodelTermsCheckedGet);
                this.enterSignUp.setEnabled(viewmodelTermsCheckedGet);
                this.enterSignUp.setTextColor(enterSignUpTextColor);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // No inverse listener is passed, so toggling the checkbox does not write termsChecked
            // directly; only the view model's onTermsCheckedChanged sees the toggle.
            CompoundButtonBindingAdapter.setListeners(this.checked, (CompoundButton.OnCheckedChangeListener)viewmodelOnTermsCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, (androidx.databinding.InverseBindingListener)null);
            // Installs both the view model's onEmailChanged callback and the write-back listener
            // on the email field; a null callback leaves only the write-back listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)viewmodelOnEmailChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedAndroidWidgetTextViewAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedAndroidWidgetTextViewAfterTextChangedAndroidWidgetTextViewAndroidTextAttrChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)emailEditTextandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)viewmodelOnPasswordChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedAndroidWidgetTextViewAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChangedAndroidWidgetTextViewAfterTextChangedAndroidWidgetTextViewAndroidTextAttrChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)mboundView2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEditText, viewmodelEmailGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewmodelPasswordGet);
        }
        // The click callbacks never change, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {

            this.enterSignUp.setOnClickListener(mCallback9);
            this.loginTxt.setOnClickListener(mCallback8);
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private AuthenticationViewModel value;
        public OnTextChangedImpl setValue(AuthenticationViewModel value) {
            this.value = value;
            // Returning null for a null view model keeps the listener from being installed,
            // because onTextChanged would dereference value without a check.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count){
            this.value.onEmailChanged(s, start, before, count);
        }
    }
    /**
     * Forwards edits of the password field to the view model's onPasswordChanged.
     */
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private AuthenticationViewModel value;
        public OnTextChangedImpl1 setValue(AuthenticationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count){
            this.value.onPasswordChanged(s, start, before, count);
        }
    }
    /**
     * Forwards checkbox toggles to the view model's onTermsCheckedChanged.
     */
    public static class OnCheckedChangeListenerImpl implements CompoundButton.OnCheckedChangeListener{
        private AuthenticationViewModel value;
        public OnCheckedChangeListenerImpl setValue(AuthenticationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked){
            this.value.onTermsCheckedChanged(compoundButton, isChecked);
        }
    }
    // Listeners
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 comes from the login text and opens the login page; 2 comes from the sign-up
        // text and registers. A click with no view model does nothing.
        switch(sourceId) {
            case 1: {
                // viewmodel
                com.LanteRix.relief.authentication.AuthenticationViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.startLoginPage();
                }
                break;
            }
            case 2: {
                // viewmodel
                com.LanteRix.relief.authentication.AuthenticationViewModel viewmodel = mViewmodel;
                // viewmodel != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {


                    viewmodel.register();
                }
                break;
            }
        }
    }

    @NonNull
    public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates activity_sign_up through DataBindingUtil, which returns this binding for the
        // inflated root.
        return (ActivitySignUpBinding)DataBindingUtil.<ActivitySignUpBinding>inflate(inflater, R.layout.activity_sign_up, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent view and then checks and binds the result through bind.
        return bind(inflater.inflate(R.layout.activity_sign_up, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySignUpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySignUpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view throws a
        // RuntimeException that names the tag it found.
        if (!"layout/activity_sign_up_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySignUpBinding(bindingComponent, view);
    }
}
