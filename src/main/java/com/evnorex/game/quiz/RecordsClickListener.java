/*
 * Click handler for the start screen that opens PersonalRecordsActivity, building the intent from
 * the application context of the held StartActivity.
 */
package com.evnorex.game.quiz;

import android.content.Intent;
import android.view.View;

class RecordsClickListener implements View.OnClickListener {
    final StartActivity activity;

    RecordsClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent myIntent = new Intent(activity.getApplicationContext(), PersonalRecordsActivity.class);
        activity.startActivity(myIntent);
    }
}
