/*
 * Handles the answer to a double-score offer made through a CorrectAnswerClickListener, reaching
 * QuestionActivity through its activity field. Accepting switches on the activity's double-score
 * state and stores the passed-in credit balance minus 12. Declining sets only doubleScoreActive,
 * so the offer is not made again.
 */
package com.evnorex.game.quiz;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.HitBuilders;

class DoubleScoreListener implements DialogInterface.OnClickListener
{
    final CorrectAnswerClickListener parent;
    final int credits;

    DoubleScoreListener( final CorrectAnswerClickListener parent, final int credits )
    {
        this.parent = parent;
        this.credits = credits;
    }

    @Override
    public void onClick( final DialogInterface dialog, final int which )
    {
        final SharedPreferences.Editor editor;

        switch( which )
        {
            case 0: // user whishes to double, but has to pay 12 credits
                parent.activity.tracker.send( new HitBuilders.EventBuilder()
                        .setCategory( parent.activity.getString( R.string.category_buy ) )
                        .setAction( parent.activity.getString( R.string.event_buy_x2 ) )
                        .build() );

                parent.activity.doubleScoreActive = true;
                parent.activity.doubleMultiplier = 1;
                // The current score is saved in doubleFromScore together with a starting
                // multiplier of 1.
                parent.activity.doubleFromScore = parent.activity.score;

                editor = parent.activity.prefs.edit();
                // With a snapshot of 20 credits, 8 is stored.
                editor.putInt( "credits", credits - 12 );
                editor.apply();

                break;

            case 1: // user declined, do not ask again
                // Declining sets the same flag as buying but leaves the multiplier, the saved
                // score and the credits untouched.
                parent.activity.doubleScoreActive = true;
                break;

            default: // no reaction here
                break;
        }
    }
}
