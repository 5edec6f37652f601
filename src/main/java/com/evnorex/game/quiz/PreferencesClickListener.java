/*
 * Click handler for the start screen that opens PreferenceActivity, building the intent from the
 * application context of the held StartActivity.
 */
package com.evnorex.game.quiz;

import android.content.Intent;
import android.view.View;

class PreferencesClickListener implements View.OnClickListener {
    final StartActivity activity;

    PreferencesClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent myIntent = new Intent(activity.getApplicationContext(), PreferenceActivity.class);
        activity.startActivity(myIntent);
    }
}
