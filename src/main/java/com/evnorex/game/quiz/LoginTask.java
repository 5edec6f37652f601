/*
 * Background login for the preferences screen. onPreExecute locks the login and email fields and
 * the button and shows the progress bar. doInBackground tries login and then sign-up with the
 * field values. onPostExecute unlocks the form and reacts to the result string in
 * activity.loginResult, saving the login and email only after a successful login or a sent
 * confirmation link.
 */
package com.evnorex.game.quiz;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

class LoginTask extends AsyncTask<Void, Integer, Void> {

    final PreferenceActivity activity;

    LoginTask(PreferenceActivity activity) {
        this.activity = activity;
    }

    // Tries to log in; if that fails, registers the user instead.
    @Override
    protected Void doInBackground(Void... params) {
        activity.loginResult = activity.helper.login(activity.loginEdit.getText().toString(), activity.emailEdit.getText().toString());
        // A non-null login answer is replaced by "success login", so the switch sees one string
        // for every successful login; on null, the answer from signUp is kept.
        activity.loginResult = activity.loginResult == null ? activity.helper.signUp(activity.loginEdit.getText().toString(), activity.emailEdit.getText().toString()) : "success login";
        return null;
    }

    @Override
    protected void onPostExecute(Void res) {
        super.onPostExecute(res);
        // The form is unlocked before the result is checked, so it is usable again after every
        // outcome. An unknown result string falls through the switch and shows no toast.
        activity.loginEdit.setEnabled(true);
        activity.emailEdit.setEnabled(true);
        activity.loginButton.setEnabled(true);
        activity.progressBar.setVisibility(View.GONE);
        if (activity.loginResult != null) {
            switch (activity.loginResult) {
                case "user already exist":
                    Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.login_or_email_is_used), Toast.LENGTH_LONG).show();
                    break;
                case "confirm link was send":
                case "success login":
                    Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.hi) + activity.loginEdit.getText() + "!", Toast.LENGTH_LONG).show();
                    SharedPreferences.Editor editor = activity.prefs.edit();
                    editor.putString("login", activity.loginEdit.getText().toString());
                    editor.putString("email", activity.emailEdit.getText().toString());
                    // commit writes synchronously, so the new login is stored before this method
                    // returns.
                    editor.commit();
                    break;
                case "confirm link not send":
                    Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
                    break;
            }
        } else {
            // Null here means signUp also gave no answer.
            Toast.makeText(activity.getBaseContext(), activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute() {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.loginEdit.setEnabled(false);
        activity.emailEdit.setEnabled(false);
        activity.loginButton.setEnabled(false);
        super.onPreExecute();
    }

}
