package com.evnorex.game.quiz;

import android.view.View;

import com.evnorex.game.quiz.dialog.SelectGameTypeDialogFragment;

class GameTypeClickListener2 implements View.OnClickListener
{
    final RatingActivity activity;

    GameTypeClickListener2( final RatingActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view)
    {
        new SelectGameTypeDialogFragment().show(activity.getFragmentManager(), "ChooseGameTypeDialog");
    }
}
