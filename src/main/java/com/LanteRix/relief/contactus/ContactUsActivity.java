/*
 * Sends the typed text, with the stored account's key and email, through
 * DatabaseManager.sendMessage, and handles the answer in the MessageResult callbacks, which hide
 * the spinner and show a sent or not-sent dialog.
 */
package com.LanteRix.relief.contactus;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.LanteRix.relief.R;
import com.LanteRix.relief.base.BaseAppCompatActivity;
import com.LanteRix.relief.managers.database.DatabaseManager;
import com.LanteRix.relief.model.UserAccount;
import com.LanteRix.relief.utils.SharedPreferencesManager;

/**
 * Contact screen: the typed message is sent as feedback for the stored account, and the outcome
 * is shown in a dialog.
 */
public class ContactUsActivity extends BaseAppCompatActivity implements MessageResult {

    private EditText messageEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        messageEditText = findViewById(R.id.message_edit_text);
        findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    private void sendMessage() {
        // The account comes from the preferences entry "user_account", the same entry
        // TestApp.signedIn fills.
        UserAccount userAccount = SharedPreferencesManager.getInstance(this).getObject("user_account", UserAccount.class);
        // The spinner goes up before the send so that either callback can take it down.
        showProgressDialog();
        DatabaseManager.getInstance().sendMessage(userAccount.getKey(), this, this, messageEditText.getText().toString(), userAccount.getEmail());
    }

    @Override
    public void onAuthenticationSucceed(String message) {
        hideProgressDialog();
        // The text is cleared only on success, so after a failure the message stays for another
        // try.
        messageEditText.setText("");
        showDialogMessage(getString(R.string.message_sent));
    }

    @Override
    public void onAuthenticationFailed(String errorMessage) {
        hideProgressDialog();
        showDialogMessage(getString(R.string.message_not_sent));
    }
}
