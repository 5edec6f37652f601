/*
 * Restart handler for the question screen. It cancels the running load and prepare tasks and the
 * game timer, starts a new QuestionActivity with the game type kept in dataStorage, and then
 * closes the current screen.
 */
package com.evnorex.game.quiz;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

class RestartClickListener implements View.OnClickListener {

    final QuestionActivity activity;

    RestartClickListener(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so its results never
        // reach the screen being closed.
        if (activity.loadTask != null && activity.loadTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            activity.loadTask.cancel(true);
        }
        if (activity.prepareTask != null && activity.prepareTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            activity.prepareTask.cancel(true);
        }
        if (activity.gameTimer != null) {
            activity.gameTimer.cancel();
        }
        Intent startActivity = new Intent(activity.getApplicationContext(), QuestionActivity.class);
        startActivity.putExtra("gameType", activity.dataStorage.getGameType());
        activity.startActivity(startActivity);
        activity.onBackPressed();
    }
}
