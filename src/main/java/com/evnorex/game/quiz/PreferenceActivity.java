/*
 * Loads the stored login and email into the edit fields and passes the login button to
 * LoginClickListener. The account button opens SelectAccountDialogFragment. When an account is
 * chosen, the fragment calls back through SelectAccountDialogListener, and this screen copies the
 * name stored in AppDataStorage into the email field.
 */
package com.evnorex.game.quiz;

import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.evnorex.game.quiz.dialog.SelectAccountDialogFragment;
import com.evnorex.game.quiz.dialog.SelectAccountDialogListener;
import com.evnorex.game.quiz.storage.QuizApi;

/**
 * Login and sign-up with a login and an email; the email can be picked from the device's
 * accounts.
 */
public class PreferenceActivity extends AppCompatActivity implements
        View.OnClickListener,
        SelectAccountDialogListener {

    /**
     * A QuizApi owned by this screen, separate from the ones made by the other screens.
     */
    final QuizApi helper = new QuizApi();

    SharedPreferences prefs;
    EditText loginEdit;
    EditText emailEdit;
    Button loginButton;
    ProgressBar progressBar;
    LoginTask loginTask;
    String loginResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.preference_activity);

        // The same "quiz_preferences" file holds the credits used by the game screens, so login
        // data and credits are stored side by side.
        prefs = getSharedPreferences("quiz_preferences", MODE_PRIVATE);

        loginEdit = (EditText) findViewById(R.id.login_edit);
        emailEdit = (EditText) findViewById(R.id.email_edit);
        // An empty string is the default, so the fields start blank before the first login.
        loginEdit.setText(prefs.getString("login", ""));
        emailEdit.setText(prefs.getString("email", ""));

        loginButton = (Button) findViewById(R.id.login_btn);
        loginButton.setOnClickListener(new LoginClickListener(this));

        findViewById(R.id.account_btn).setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.progress);
    }

    /**
     * The account button opens the account chooser.
     */
    @Override
    public void onClick(View v) {
        // Handles only the account button; the login button has its own listener, so no view check
        // is needed here.
        new SelectAccountDialogFragment().show(getFragmentManager(), "SelectAccountDialog");
    }

    @Override
    public void onAccountSelected(DialogFragment dialog) {
        // The callback carries only the dialog, so the chosen name is read back from
        // AppDataStorage, where the account dialog is expected to have put it.
        emailEdit.setText(((AppDataStorage) getApplication()).getAccountName());
    }

    /**
     * Cancelling leaves whatever was already typed in the email field.
     */
    @Override
    public void onAccountCancelled(DialogFragment dialog) {
    }
}
