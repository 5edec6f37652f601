/*
 * Quit handler for the question screen: it cancels the game timer, leaves through onBackPressed,
 * then broadcasts the stored credit balance, if there is one, as a "coins" extra.
 */
package com.evnorex.game.quiz;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class QuitClickListener implements View.OnClickListener {

    final QuestionActivity activity;

    QuitClickListener(QuestionActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        if (activity.gameTimer != null) {
            activity.gameTimer.cancel();
        }
        activity.onBackPressed();
        activity.prefs = activity.getSharedPreferences("quiz_preferences", Context.MODE_PRIVATE);
        if (activity.prefs.contains("credits")) {
            Intent intent = new Intent("com.quiz.GAME_FINISHED");
            // Sent as a string because CreditsUpdater reads it with getStringExtra.
            intent.putExtra("coins", String.valueOf(activity.prefs.getInt("credits", 0)));
            activity.sendBroadcast(intent);
        }
    }
}
