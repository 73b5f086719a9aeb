/*
 * Owns the dialogs and messages for one Activity: a transparent progress spinner, a connecting
 * dialog whose cancel button disconnects, scanning and loading dialogs, toasts, single alert
 * messages, and a top error banner passed on to BaseAppCompatActivity. The progress, connecting,
 * scanning and loading dialogs are each created on first use and reused afterwards. currentDialog
 * tracks one AlertDialog, and every show method except the toast cancels it first if it is open,
 * so a spinner or a new message never sits on top of it. progressWanted is shared between the
 * calling thread and the UI thread, so that a hide can stop a show that has been posted but has
 * not run yet.
 */
package com.LanteRix.relief.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.LanteRix.relief.R;
import com.LanteRix.relief.managers.connection.ConnectionManager;
import com.LanteRix.relief.managers.connection.ExecutorManager;

public class BaseViewBridge {

    /**
     * Context for every dialog and toast; only showProgressDialog checks it for null and for the
     * activity's state.
     */
    private Activity mActivity;
    public ProgressDialog mProgressDialog;
    public Dialog mScanningDialog;
    public Dialog mLoadingDialog;
    /**
     * The single tracked alert, set by showDialogMessage or setShowDialog; isCanShowDialog and
     * every show method read it.
     */
    private AlertDialog currentDialog;
    private boolean canShowDialog = true;
    /**
     * Volatile because show and hide write it on the calling thread while the posted runnable
     * reads it on the UI thread.
     */
    private volatile boolean progressWanted;
    public Dialog mConnectingProgressDialog;

    public BaseViewBridge(Activity activity) {
        this.mActivity = activity;
    }

    public void showProgressDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.cancel();
        }

        progressWanted = true;
        // The dialog is not shown for a destroyed or finishing activity, and it is built and shown
        // on the UI thread so this may be called from other threads. A hide that runs before the
        // posted show cancels it.
        if (mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!progressWanted) {
                        return;
                    }
                    // Each show builds a new ProgressBar tinted lightGreen, and it becomes the
                    // dialog's whole content.
                    final ProgressBar progressBar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyle);
                    progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(mActivity, R.color.lightGreen), PorterDuff.Mode.SRC_IN);
                    if (mProgressDialog == null) {
                        mProgressDialog = new ProgressDialog(mActivity);
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.setIndeterminate(true);
                    }
                    mProgressDialog.show();
                    // The background and content are set after show(), once the ProgressDialog has
                    // built its own layout, so they replace that layout instead of being
                    // overwritten by it.
                    mProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    mProgressDialog.setContentView(progressBar);
                }
            });
        }
    }

    public void hideKeyboard() {

        // The soft keyboard is hidden only when some view has focus, because the call needs that
        // view's window token.
        View view = mActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void hideProgressDialog() {
        // The flag is cleared first so that a show still queued on the UI thread returns without
        // showing.
        progressWanted = false;
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

    }

    public void hideConnectingDialog() {
        if (mConnectingProgressDialog != null && mConnectingProgressDialog.isShowing()) {
            mConnectingProgressDialog.dismiss();
        }
    }

    public void showConnectingDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.cancel();
        }
        // Built only once; later calls only show the same instance again.
        if (mConnectingProgressDialog == null) {
            mConnectingProgressDialog = new Dialog(mActivity);
            Dialog dialog = mConnectingProgressDialog;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_connecting_dialog);
            dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
            ProgressBar progressBar = dialog.findViewById(R.id.circle_progress_bar);
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(mActivity, R.color.DarkGray), PorterDuff.Mode.SRC_IN);

            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel button dismisses the dialog, then asks ConnectionManager to
                    // disconnect and ExecutorManager to remove its handler.
                    mConnectingProgressDialog.dismiss();
                    ConnectionManager.getInstance().disConnect();
                    ExecutorManager.getInstance().removeHandler();
                }
            });
            progressBar.setVisibility(View.VISIBLE);
            // Not cancelable, so back or an outside touch can't close it; only the cancel button
            // or hideConnectingDialog can.
            dialog.setCancelable(false);
        }
        mConnectingProgressDialog.show();
    }

    //Scanning Dialog
    public void showScanningDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.cancel();
        }
        // Uses custom_scanning_dialog with the "scanning" text and a dark gray spinner, built
        // once.
        if (mScanningDialog == null) {
            mScanningDialog = new Dialog(mActivity);
            Dialog dialog = mScanningDialog;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_scanning_dialog);

            View view = dialog.getWindow().getDecorView();
            TextView textView = view.findViewById(R.id.scan_txt);
            textView.setText(R.string.scanning);

            view.setBackgroundResource(android.R.color.transparent);
            ProgressBar progressBar = dialog.findViewById(R.id.circle_progress_bar);
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(mActivity, R.color.DarkGray), PorterDuff.Mode.SRC_IN);
            progressBar.setVisibility(View.VISIBLE);
            dialog.setCancelable(false);
        }
        mScanningDialog.show();
    }

    public void hideScanningDialog() {
        if (mScanningDialog != null && mScanningDialog.isShowing()) {
            mScanningDialog.dismiss();
        }
    }

    //Loading Dialog
    public void showLoadingDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.cancel();
        }
        // Same layout as the scanning dialog but a separate instance with the "loading" text, so
        // each one is shown and hidden on its own.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(mActivity);
            Dialog dialog = mLoadingDialog;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_scanning_dialog);

            View view = dialog.getWindow().getDecorView();
            TextView textView = view.findViewById(R.id.scan_txt);
            textView.setText(R.string.loading);

            view.setBackgroundResource(android.R.color.transparent);
            ProgressBar progressBar = dialog.findViewById(R.id.circle_progress_bar);
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(mActivity, R.color.DarkGray), PorterDuff.Mode.SRC_IN);
            progressBar.setVisibility(View.VISIBLE);
            dialog.setCancelable(false);
        }
        mLoadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    public void showToastMessage(final String message) {
        final String text;
        // Null or empty input falls back to the general error string: showToastMessage("") shows
        // common_screen_general_error, while "Saved" is shown as is.
        if (message == null || "".equals(message)) {
            text = mActivity.getString(R.string.common_screen_general_error);
        } else {
            text = message;
        }
        Toast.makeText(mActivity, text, Toast.LENGTH_LONG).show();
    }

    public void showDialogMessage(final String message) {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.cancel();
        }
        // Each call creates a new alert and replaces the tracked one. The empty OK listener only
        // lets the button's default dismiss close it, and because the alert is not cancelable, OK
        // is the only way out.
        currentDialog = new AlertDialog.Builder(mActivity, R.style.FullHeightDialog)
                .setMessage(message)
                // Set up OK button
                .setNegativeButton(R.string.ok_text,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                .setCancelable(false)
                .show();

    }

    public boolean isCanShowDialog() {
        // True when nothing is tracked or the tracked alert has closed, for example after its OK
        // button was pressed.
        return this.currentDialog == null || !this.currentDialog.isShowing();
    }

    public void setShowDialog(AlertDialog showDialog) {
        // Lets a caller register its own AlertDialog, so that the show methods here cancel it
        // before showing theirs.
        this.currentDialog = showDialog;
    }

    public boolean isConnectedToInternet() {
        // Only a BaseAppCompatActivity can report connectivity; any other activity is treated as
        // connected.
        if (mActivity instanceof BaseAppCompatActivity) {
            BaseAppCompatActivity appCompatActivity = (BaseAppCompatActivity) mActivity;
            return appCompatActivity.isConnectedToInternet();
        }

        return true;
    }

    public void showTopErrorMessage(final String message) {
        // The banner exists only on a BaseAppCompatActivity; on any other activity this call and
        // hideTopErrorMessage do nothing.
        if (mActivity instanceof BaseAppCompatActivity) {
            BaseAppCompatActivity appCompatActivity = (BaseAppCompatActivity) mActivity;
            appCompatActivity.showTopErrorMessage(message);
        }
    }

    public void hideTopErrorMessage() {
        if (mActivity instanceof BaseAppCompatActivity) {
            BaseAppCompatActivity appCompatActivity = (BaseAppCompatActivity) mActivity;
            appCompatActivity.hideTopErrorMessage();
        }
    }

    public void cancelCurrentDialog() {
        if (currentDialog != null) {
            // The reference is kept after cancel(), so isCanShowDialog returns true once the alert
            // has closed.
            currentDialog.cancel();
        }
    }
}
