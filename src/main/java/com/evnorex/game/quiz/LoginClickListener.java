/*
 * Click handler for the login form: when both the login and email fields hold text, it starts a
 * new LoginTask on the activity; otherwise it shows a short toast about an empty required field.
 */
package com.evnorex.game.quiz;

import android.view.View;
import android.widget.Toast;

class LoginClickListener implements View.OnClickListener {

    final PreferenceActivity activity;

    LoginClickListener(PreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only emptiness is checked, so a field holding just a space counts as filled.
        final boolean isTextBoxesFilled = (activity.loginEdit.getText() != null && activity.loginEdit.getText()
                .toString().length() != 0) && (activity.emailEdit.getText() != null && activity.emailEdit.getText()
                .toString().length() != 0);
        if (isTextBoxesFilled) {
            try {
                // A fresh task is made on each click because an AsyncTask instance can run only
                // once; it is kept on the activity.
                activity.loginTask = new LoginTask(activity);
                activity.loginTask.execute();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Toast.makeText(activity.getBaseContext(), "Одно из обязательных " +
                    "поле пустое", Toast.LENGTH_SHORT).show();
        }
    }

}
