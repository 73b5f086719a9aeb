/*
 * Binds the custom_dialog_fragment layout to an AuthenticationViewModel. The EditText and the view
 * model's email ObservableField stay in sync both ways, and the two buttons pass their clicks to
 * the view model. Setters and field-change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits and updates only the views each bit
 * governs. The view model is copied into a local before each use and null is tolerated throughout,
 * so with no view model the text is empty, edits go nowhere and clicks do nothing.
 */
package com.LanteRix.relief.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.LanteRix.relief.R;

/**
 * Implementing the shared click-callback Listener lets both button listeners route into
 * _internalCallbackOnClick, told apart by the source id each was created with.
 */
public class CustomDialogFragmentBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The views listed here have no binding expressions, so they are found by id and placed in
        // slots 4 to 8 of the bindings array; slots 0 to 3 go to the views the layout tags for
        // binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dialog_title, 4);
        sViewsWithIds.put(R.id.dialog_instruction, 5);
        sViewsWithIds.put(R.id.guideline2, 6);
        sViewsWithIds.put(R.id.divider_horizontal, 7);
        sViewsWithIds.put(R.id.divider_vertical, 8);
    }
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.TextView dialogInstruction;
    @NonNull
    public final android.widget.TextView dialogTitle;
    @NonNull
    public final android.view.View dividerHorizontal;
    @NonNull
    public final android.view.View dividerVertical;
    @NonNull
    public final android.widget.EditText editTextDialog;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.Button okButton;
    // variables
    @Nullable
    private com.LanteRix.relief.authentication.AuthenticationViewModel mViewmodel;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * mCallback5 (source id 2) is attached to okButton and mCallback4 (source id 1) to
     * cancelButton.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // Inverse Binding Event Handlers
    private OnTextChangedImpl mViewmodelOnEmailChangedOnTextChanged;
    /**
     * This listener is passed to setTextWatcher, so each edit in editTextDialog is written back
     * into viewmodel.email. If there is no view model or email field, the edit is dropped. A
     * successful set then comes back through onFieldChange as flag 0x1.
     */
    private androidx.databinding.InverseBindingListener editTextDialogandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewmodel.email.get()
            //         is viewmodel.email.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextDialog);
            // localize variables for thread safety
            // viewmodel
            com.LanteRix.relief.authentication.AuthenticationViewModel viewmodel = mViewmodel;
            // viewmodel.email
            androidx.databinding.ObservableField<java.lang.String> viewmodelEmail = null;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.email != null
            boolean viewmodelEmailJavaLangObjectNull = false;



            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelEmail = viewmodel.email;

                viewmodelEmailJavaLangObjectNull = (viewmodelEmail) != (null);
                if (viewmodelEmailJavaLangObjectNull) {




                    viewmodelEmail.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Structure for inner classes
public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{private com.LanteRix.relief.authentication.AuthenticationViewModel value;
/**
 * Returning null for a null view model means setTextWatcher is given no OnTextChanged callback at
 * all.
 */
public OnTextChangedImpl setValue(com.LanteRix.relief.authentication.AuthenticationViewModel value) {
this.value = value;
return value == null ? null : this;
}
@Override
public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
// Forwards the changed text and the start, before and count values unchanged to the view model's
// onEmailChanged.
this.value.onEmailChanged(arg0, arg1, arg2, arg3);
}
}

    public CustomDialogFragmentBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is how many observable fields this binding can watch: only viewmodel.email, under
        // local field id 0.
        super(bindingComponent, root, 1);
        // mapBindings walks the view tree from root and fills 9 slots, placing tagged views by
        // their tag index and the views in sViewsWithIds by the slot mapped to their id.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.cancelButton = (android.widget.Button) bindings[2];
        // Clearing the tag removes the layout's binding marker once the view has been found,
        // freeing the tag for other use.
        this.cancelButton.setTag(null);
        this.dialogInstruction = (android.widget.TextView) bindings[5];
        this.dialogTitle = (android.widget.TextView) bindings[4];
        this.dividerHorizontal = (android.view.View) bindings[7];
        this.dividerVertical = (android.view.View) bindings[8];
        this.editTextDialog = (android.widget.EditText) bindings[1];
        this.editTextDialog.setTag(null);
        this.guideline2 = (androidx.constraintlayout.widget.Guideline) bindings[6];
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.okButton = (android.widget.Button) bindings[3];
        this.okButton.setTag(null);
        // setRootTag stores this binding on the root view so DataBindingUtil can later look it up
        // from that view.
        setRootTag(root);
        // listeners
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting flags with 0x4 and schedules the first pass, which
        // attaches the click listeners and loads the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x4 still matches both the 0x7 and 0x6 masks in executeBindings, so
                // a full invalidation reloads the text, rebuilds the text watcher and re-attaches
                // the click listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while a change has been marked but executeBindings has not yet consumed
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id for the viewmodel variable. Any other id returns false, telling the caller
        // this layout has no such variable.
        if (1 == variableId) {
            setViewmodel((com.LanteRix.relief.authentication.AuthenticationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.LanteRix.relief.authentication.AuthenticationViewModel viewmodel) {
        this.mViewmodel = viewmodel;
        synchronized(this) {
            // Flag 0x2 makes the next pass re-read email and rewire the text watcher. The click
            // listeners are left alone because they read mViewmodel at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.LanteRix.relief.authentication.AuthenticationViewModel getViewmodel() {
        return mViewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is viewmodel.email, registered in executeBindings; no other local ids are
        // ever registered.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelEmail((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelEmail(androidx.databinding.ObservableField<java.lang.String> ViewmodelEmail, int fieldId) {
        // fieldId 0 is what ObservableField.set reports for a whole-value change. Returning true
        // asks the base class to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing the flags under the lock means a change arriving while views are
            // updated sets fresh bits and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewmodel.email.get()
        java.lang.String viewmodelEmailGet = null;
        // viewmodel
        com.LanteRix.relief.authentication.AuthenticationViewModel viewmodel = mViewmodel;
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        // viewmodel.email
        androidx.databinding.ObservableField<java.lang.String> viewmodelEmail = null;
        OnTextChangedImpl viewmodelOnEmailChangedOnTextChangedAndroidDatabindingInverseExprequalsOrNullViewmodelOnEmailChangedOnTextChangedSetValueMViewmodel = null;

        // Example: after setViewmodel the flags are 0x2, which matches 0x7 and 0x6 but not 0x4, so
        // text and watcher update while click listeners stay. After email.set they are 0x1, so
        // only the text is refreshed.
        if ((dirtyFlags & 0x7L) != 0) {
                if ((dirtyFlags & 0x6L) != 0) {

                        if (viewmodel != null) {
                            // reuse the cached text watcher callback
                            if (mViewmodelOnEmailChangedOnTextChanged == (null)) {
                                    mViewmodelOnEmailChangedOnTextChanged = new OnTextChangedImpl();
                            }
                            // When viewmodel is null this stays null, so the watcher installed
                            // below has no OnTextChanged part.
                            viewmodelOnEmailChangedOnTextChangedAndroidDatabindingInverseExprequalsOrNullViewmodelOnEmailChangedOnTextChangedSetValueMViewmodel = mViewmodelOnEmailChangedOnTextChanged.setValue(viewmodel);
                        }

                }


                    viewmodelJavaLangObjectNull = (viewmodel) != (null);
                    if (viewmodelJavaLangObjectNull) {


                        viewmodelEmail = viewmodel.email;
                    }

                // Registers the current email field under local id 0, replacing any earlier one.
                // With no view model null is passed, dropping the old registration so that field
                // no longer triggers this binding.
                updateRegistration(0, viewmodelEmail);


                    if (viewmodelEmail != null) {
                        // read viewmodel.email.get()
                        viewmodelEmailGet = viewmodelEmail.get();
                    }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Click listeners do not depend on the view model, so they are set only when flag 0x4
            // is on: the first pass and after invalidateAll.
            this.cancelButton.setOnClickListener(mCallback4);
            this.okButton.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextDialog, viewmodelEmailGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // One watcher combines onEmailChanged with the inverse listener, and its before- and
            // after-text hooks are null. An email change alone (0x1) does not rebuild it.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextDialog, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)viewmodelOnEmailChangedOnTextChangedAndroidDatabindingInverseExprequalsOrNullViewmodelOnEmailChangedOnTextChangedSetValueMViewmodel, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextDialogandroidTextAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source id 2 (okButton) calls handleForgetPasswordDialog and source id 1
            // (cancelButton) calls clickOnCancelBtn. With no view model the click is ignored.
            case 2: {
                // localize variables for thread safety
                // viewmodel
                com.LanteRix.relief.authentication.AuthenticationViewModel viewmodel = mViewmodel;


                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.handleForgetPasswordDialog();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewmodel
                com.LanteRix.relief.authentication.AuthenticationViewModel viewmodel = mViewmodel;


                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {




                    viewmodel.clickOnCancelBtn();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.email
        flag 1 (0x2L): viewmodel
        flag 2 (0x4L): null
    flag mapping end*/
    @NonNull
    public static CustomDialogFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CustomDialogFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil uses root for layout parameters and attaches the new view to it only
        // when attachToRoot is true.
        return androidx.databinding.DataBindingUtil.<CustomDialogFragmentBinding>inflate(inflater, com.LanteRix.relief.R.layout.custom_dialog_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CustomDialogFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CustomDialogFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then binds the result through the tag-checked bind path.
        return bind(inflater.inflate(com.LanteRix.relief.R.layout.custom_dialog_fragment, null, false), bindingComponent);
    }
    @NonNull
    public static CustomDialogFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CustomDialogFragmentBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's root tag is accepted. Any other view, including the
        // root of a different layout, throws with the tag it actually has.
        if (!"layout/custom_dialog_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CustomDialogFragmentBinding(bindingComponent, view);
    }
}
