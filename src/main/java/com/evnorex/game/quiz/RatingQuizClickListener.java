/*
 * Opens the quiz picker on the rating screen when its button is tapped.
 */
package com.evnorex.game.quiz;

import android.view.View;

import com.evnorex.game.quiz.dialog.SelectQuizDialogFragment;

class RatingQuizClickListener implements View.OnClickListener
{
    final RatingActivity activity;

    RatingQuizClickListener( final RatingActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( final View view )
    {
        // The tag names this fragment in the activity's fragment manager.
        new SelectQuizDialogFragment().show( activity.getFragmentManager(), "SelectQuizDialog" );
    }
}
