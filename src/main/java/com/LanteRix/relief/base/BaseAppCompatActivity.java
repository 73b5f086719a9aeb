/*
 * Gives activities one place for spinners, message dialogs, toasts, a top error toast, a network
 * check and fragment swaps. The show and hide spinner methods first record the state in the two
 * flags, then hand the work to the bridge built in onCreate, so every dialog call needs onCreate
 * to have run first. Dialog and toast calls pass straight through to the bridge, while the top
 * error toast, the network check and fragment swaps are handled here.
 */
package com.LanteRix.relief.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.LanteRix.relief.R;

/**
 * Base for activities that routes dialogs and toasts through a BaseViewBridge, as BaseFragment
 * does for fragments. The two flags record which spinner should be up, so onResume can bring it
 * back.
 */
public class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Set true by show and false by hide; being protected, a subclass that sets one directly
     * changes what onResume re-shows.
     */
    protected boolean showProgress = false;
    protected boolean showConnecting = false;
    private BaseViewBridge baseViewBridge;
    private Toast topErrorToast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here, so calling a dialog or toast method before super.onCreate would meet a null
        // bridge.
        baseViewBridge = new BaseViewBridge(this);
    }

    /**
     * Re-shows whichever spinner was still flagged when the activity left the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (showProgress)
            showProgressDialog();

        if (showConnecting)
            showConnectingDialog();
    }

    protected void showProgressDialog() {
        showProgress = true;
        baseViewBridge.showProgressDialog();
    }

    protected void hideProgressDialog() {
        showProgress = false;
        baseViewBridge.hideProgressDialog();
    }

    protected void showConnectingDialog() {
        showConnecting = true;
        baseViewBridge.showConnectingDialog();
    }

    protected void hideConnectingDialog() {
        showConnecting = false;
        baseViewBridge.hideConnectingDialog();
    }

    protected void showToastMessage(final String message) {
        baseViewBridge.showToastMessage(message);
    }

    protected void showDialogMessage(final String message) {
        baseViewBridge.showDialogMessage(message);
    }

    protected boolean isCanShowDialog() {
        return baseViewBridge.isCanShowDialog();
    }

    protected void setShowDialog(AlertDialog currentDialog) {
        baseViewBridge.setShowDialog(currentDialog);
    }

    protected void cancelCurrentDialog() {
        baseViewBridge.cancelCurrentDialog();
    }

    public boolean isConnectedToInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both count as offline, so this returns
        // false rather than throwing.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    protected void showTopErrorMessage(final String message) {
        // Cancels any earlier top toast first, so a new message replaces the old one at once
        // instead of waiting behind it.
        hideTopErrorMessage();
        topErrorToast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        topErrorToast.setGravity(Gravity.TOP, 0, 0);
        topErrorToast.show();
    }

    protected void hideTopErrorMessage() {
        if (topErrorToast != null) {
            topErrorToast.cancel();
        }
    }

    /**
     * Puts the fragment into the activity's fragment container and adds the step to the back
     * stack, so Back pops it.
     */
    protected void showFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
