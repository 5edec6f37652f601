/*
 * Click handler that shows the game type picker: each click creates a new
 * SelectGameTypeDialogFragment and shows it through the activity's fragment manager under the tag
 * "SelectGameTypeDialog".
 */
package com.evnorex.game.quiz;

import android.view.View;

import com.evnorex.game.quiz.dialog.SelectGameTypeDialogFragment;

class GameTypeClickListener implements View.OnClickListener {
    final StartActivity activity;

    GameTypeClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SelectGameTypeDialogFragment dialog =
                new SelectGameTypeDialogFragment();
        dialog.show(activity.getFragmentManager(), "SelectGameTypeDialog");
    }
}
