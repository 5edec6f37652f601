package com.evnorex.game.quiz;

import android.view.View;

import com.evnorex.game.quiz.dialog.SelectQuizDialogFragment;

class SelectQuizClickListener2 implements View.OnClickListener
{
    final RatingActivity activity;

    SelectQuizClickListener2( final RatingActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( final View view )
    {
        new SelectQuizDialogFragment().show( activity.getFragmentManager(), "SelectQuizDialog" );
    }
}
