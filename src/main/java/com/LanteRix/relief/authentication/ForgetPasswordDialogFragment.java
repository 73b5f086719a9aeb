/*
 * Provides the forget-password dialog, which binds its own AuthenticationViewModel instance to a
 * custom layout. It turns that view model's state into UI: progressDialog drives a transparent
 * spinner, message opens an alert, and cancelBtn or okDialogBtn close the dialog. The observers
 * are registered in onViewCreated, after the binding and view model exist. Because the view model
 * is scoped to this fragment, the email typed here and the reset request are separate from the
 * hosting activity's form.
 */
package com.LanteRix.relief.authentication;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.LanteRix.relief.R;
import com.LanteRix.relief.databinding.CustomDialogFragmentBinding;

import java.util.Objects;

public class ForgetPasswordDialogFragment extends DialogFragment {

    private CustomDialogFragmentBinding binding;
    private AuthenticationViewModel mViewModel;
    private ProgressDialog mProgressDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Set binding and the view model to the dialog fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.custom_dialog_fragment, container, false);
        // Scoping the view model to this fragment gives the dialog a fresh instance each time it
        // is shown, so its validation state starts as null.
        mViewModel = ViewModelProviders.of(this).get(AuthenticationViewModel.class);
        binding.setViewmodel(mViewModel);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initObservers();
        setTransparentToDialogBackground();
    }

    private void setTransparentToDialogBackground() {
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initObservers() {
        mViewModel.progressDialog.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                Log.d("", loading.toString());
                // The Boolean is unboxed here, so the value posted to progressDialog must not be
                // null.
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

        mViewModel.message.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                Log.d("", message);
                // "Done" (reset sent) shows confirm_reset_email; any other message is shown as it is.
                showDialogMessage(message.equals("Done") ? getString(R.string.confirm_reset_email) : message);
            }
        });
        // Any change to cancelBtn closes the dialog, whatever its new value is.
        mViewModel.cancelBtn.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                getDialog().dismiss();
            }
        });
        mViewModel.okDialogBtn.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                // Only a true value closes the dialog. handleForgetPasswordDialog sets this to
                // false before each request, and that change must not close the dialog.
                if (mViewModel.okDialogBtn.get()) {
                    getDialog().dismiss();
                }
            }
        });

    }

    public void showProgressDialog() {
        // A new tinted spinner is built on every call, while the ProgressDialog itself is created
        // once and then reused.
        ProgressBar progressView = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyle);
        progressView.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
        }
        // setContentView is called after show(), so the bare spinner replaces the dialog's default
        // layout on a transparent window.
        mProgressDialog.show();
        mProgressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        mProgressDialog.setContentView(progressView);
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showDialogMessage(String message) {
        TextView messageView;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullHeightDialog);
        builder.setMessage(message)
                .setNegativeButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                    // The handler is empty. A negative button still closes the alert on click, and
                    // the alert cannot be cancelled any other way.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog dialog = builder.setCancelable(false).show();

        // The message view only exists after show() has built the dialog, so the lookup must come
        // after it.
        messageView = dialog.findViewById(android.R.id.message);
        messageView.setGravity(Gravity.CENTER);
    }

}
