/*
 * Background task for the start screen that reads the saved login and email from the
 * "quiz_preferences" file and passes them to helper.login off the main thread. Afterwards it
 * greets the saved user, or asks the user to log in when no account is saved.
 */
package com.evnorex.game.quiz;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

class LoginLoadTask extends AsyncTask<Void, Integer, Void> {

    String result;
    final StartActivity activity;

    LoginLoadTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {

        activity.prefs = activity.getSharedPreferences("quiz_preferences", Context.MODE_PRIVATE);

        // Both values fall back to "admin" when nothing is saved, and onPostExecute treats that
        // value as no account.
        activity.login = activity.prefs.getString("login", "admin");

        activity.email = activity.prefs.getString("email", "admin");
        result = activity.helper.login(activity.login, activity.email);
        return null;
    }

    @Override
    protected void onPostExecute(Void res) {
        super.onPostExecute(res);
        // A null login result shows no toast at all.
        if (result != null) {
            // The login "admin" means no real account is saved, so the user is asked to log in.
            if (!activity.login.equalsIgnoreCase("admin")) {
                Toast.makeText(activity.getBaseContext(), activity.getString(R
                                .string.hi)
                        + activity.login + "!", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity.getBaseContext(), activity
                        .getString(R.string.login_for_result), Toast
                        .LENGTH_LONG).show();
            }
        }
    }
}
