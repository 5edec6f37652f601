/*
 * Click handler that shows the quiz picker: each click creates a new SelectQuizDialogFragment and
 * shows it through the activity's fragment manager under the tag "SelectQuizDialog".
 */
package com.evnorex.game.quiz;

import android.view.View;

import com.evnorex.game.quiz.dialog.SelectQuizDialogFragment;

class SelectQuizClickListener implements View.OnClickListener {
    final StartActivity activity;

    SelectQuizClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SelectQuizDialogFragment dialog =
                new SelectQuizDialogFragment();
        dialog.show(activity.getFragmentManager(), "SelectQuizDialog");
    }
}
