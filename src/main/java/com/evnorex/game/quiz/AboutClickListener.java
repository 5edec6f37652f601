/*
 * Click handler for the start screen that opens AboutActivity, building the intent from the
 * application context of the held StartActivity.
 */
package com.evnorex.game.quiz;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final StartActivity activity;

    AboutClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent myIntent = new Intent(activity.getApplicationContext(), AboutActivity.class);
        activity.startActivity(myIntent);
    }
}
