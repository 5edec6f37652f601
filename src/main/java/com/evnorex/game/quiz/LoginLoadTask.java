package com.evnorex.game.quiz;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Logs in with the saved credentials in the background, then greets the user.
 */
class LoginLoadTask extends AsyncTask<Void, Integer, Void> {

    String result;
    final StartActivity activity;

    LoginLoadTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {

        activity.prefs = activity.getSharedPreferences("quiz_preferences", 0);

        // With no saved login or email, both default to "admin".
        activity.label = activity.prefs.getString("login", "admin");

        activity.subtitle = activity.prefs.getString("email", "admin");
        // The network call runs here, off the UI thread. The toasts wait for onPostExecute.
        result = activity.helper.login(activity.label, activity.subtitle);
        return null;
    }

    @Override
    protected void onPostExecute(Void res) {
        super.onPostExecute(res);
        // A null result means the login failed, and no toast is shown.
        if (result != null) {
            // The label "admin" means no real account is saved, so the user is asked to log in.
            if (!activity.label.equalsIgnoreCase("admin")) {
                Toast.makeText(activity.getBaseContext(), activity.getString(R
                                .string.hi)
                        + activity.label + "!", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity.getBaseContext(), activity
                        .getString(R.string.login_for_result), Toast
                        .LENGTH_LONG).show();
            }
        }
    }
}
