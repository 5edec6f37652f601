/*
 * Receiver tied to the start screen. It hands each received intent to a CreditsUpdater, which runs
 * on the activity's UI thread to refresh the credits shown.
 */
package com.evnorex.game.quiz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StartActivityReceiver extends BroadcastReceiver {
    final StartActivity activity;

    StartActivityReceiver(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.runOnUiThread(new CreditsUpdater(this, intent));
    }
}
