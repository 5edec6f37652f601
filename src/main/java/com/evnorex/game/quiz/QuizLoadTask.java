/*
 * Loads the quiz list on a background thread. Then, on the main thread, it selects the first quiz
 * and that quiz's first game type in dataStorage, shows their names and enables the pickers and
 * the start button.
 */
package com.evnorex.game.quiz;

import android.os.AsyncTask;
import android.view.View;

class QuizLoadTask extends AsyncTask<Void, Integer, Void> {

    final StartActivity activity;

    QuizLoadTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Appends to quizzes rather than replacing its contents.
        activity.quizzes.addAll(activity.helper.getQuizzes());
        return null;
    }

    @Override
    protected void onPostExecute(Void res) {
        // With no quizzes, nothing is selected or enabled, and the start button keeps whatever
        // state it had.
        if (activity.quizzes != null && activity.quizzes.size() > 0) {
            activity.dataStorage.setQuizzes(activity.quizzes);
            activity.dataStorage.setQuiz(activity.quizzes.get(0));
            activity.quizSpinner.setText(activity.quizzes.get(0).getName());
            activity.quizSpinner.setClickable(true);
            activity.gameTypes.addAll(activity.dataStorage.getQuiz().getGameTypes());
            activity.dataStorage.setGameType(activity.gameTypes.get(0));
            activity.dataStorage.setGameTypes(activity.gameTypes);
            activity.gameTypeSpinner.setText(activity.gameTypes.get(0).getName());
            activity.startButton.setEnabled(true);
            // The quiz picker is shown only when there is more than one quiz: 1 quiz gives GONE, 2
            // give VISIBLE.
            activity.quizSpinner.setVisibility(activity.quizzes.size() > 1 ?
                    View.VISIBLE : View.GONE);
            activity.gameTypeSpinner.setVisibility(View.VISIBLE);
            activity.quizSpinner.setEnabled(true);
            activity.gameTypeSpinner.setEnabled(true);
        }
        super.onPostExecute(res);
    }


}
