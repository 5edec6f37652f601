/*
 * Exit action for ResultActivity. It reloads the quiz_preferences store, broadcasts the stored
 * credit balance, removes the actual_result entry, and then leaves through onBackPressed.
 */
package com.evnorex.game.quiz;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class ResultExitListener implements View.OnClickListener
{
    final ResultActivity activity;

    ResultExitListener(final ResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick( final View view )
    {
        activity.prefs = activity.getSharedPreferences( "quiz_preferences", Context.MODE_PRIVATE );

        // broadcast the current amount of credits
        if( activity.prefs.contains( "credits" ) )
        {
            Intent i = new Intent( "com.quiz.GAME_FINISHED" );
            // The balance goes out as a String under the "coins" extra, so 15 credits becomes
            // "15"; the default of 0 never applies because contains was checked first.
            i.putExtra( "coins", String.valueOf( activity.prefs.getInt( "credits", 0 ) ) );
            activity.sendBroadcast( i );
        }

        if( activity.prefs.contains( "actual_result" ) )
        {
            SharedPreferences.Editor editor = activity.prefs.edit();
            // Only this key is removed; credits and the other preferences stay.
            editor.remove( "actual_result" );
            editor.apply();
        }

        activity.onBackPressed();
    }
}
