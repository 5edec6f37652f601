/*
 * Opens a dialog with the game rules when the help button on the start screen is tapped.
 */
package com.evnorex.game.quiz;

import android.app.AlertDialog;
import android.view.View;

/**
 * Shows the rules of the game.
 */
class HelpClickListener implements View.OnClickListener {
    final StartActivity activity;

    HelpClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The OK button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity, R.style.SelectDialogTheme)
                .setTitle(R.string.help)
                .setMessage(R.string.rules)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
