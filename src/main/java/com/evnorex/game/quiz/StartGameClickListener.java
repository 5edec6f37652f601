/*
 * Start button handler: it puts the game type selected in dataStorage into a "gameType" extra,
 * calls dataStorage.prepareNewGame, then opens QuestionActivity with that intent.
 */
package com.evnorex.game.quiz;

import android.content.Intent;
import android.view.View;

class StartGameClickListener implements View.OnClickListener {
    final StartActivity activity;

    StartGameClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent myIntent = new Intent(activity.getApplicationContext(), QuestionActivity.class);
        myIntent.putExtra("gameType", activity.dataStorage.getGameType());
        activity.dataStorage.prepareNewGame();

        activity.startActivity(myIntent);
    }
}
