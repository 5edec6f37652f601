/*
 * Click handler for the start screen that opens RatingActivity, building the intent from the
 * application context of the held StartActivity.
 */
package com.evnorex.game.quiz;

import android.content.Intent;
import android.view.View;

class RatingClickListener implements View.OnClickListener {
    final StartActivity activity;

    RatingClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent myIntent = new Intent(activity.getApplicationContext(), RatingActivity.class);
        activity.startActivity(myIntent);
    }
}
