/*
 * Toggles the hint on QuestionActivity from raw touches on a view. Lifting the finger calls
 * setHintVisible(true), while every other action, such as down or move, calls the two-argument
 * form with false and the touched view. Returning false leaves the event to the view's other
 * handlers.
 */
package com.evnorex.game.quiz;

import android.view.MotionEvent;
import android.view.View;

class HintTouchListener implements View.OnTouchListener
{
    final QuestionActivity activity;

    HintTouchListener( final QuestionActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch( final View view, final MotionEvent event )
    {
        switch( event.getAction() )
        {
            case MotionEvent.ACTION_UP:
                activity.setHintVisible(true);
                break;

            default:
                activity.setHintVisible( false, view );
                break;
        }

        return false;
    }
}
